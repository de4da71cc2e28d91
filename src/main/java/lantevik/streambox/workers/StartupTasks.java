package lantevik.streambox.workers;

import android.content.Context;

import lantevik.streambox.utils.helper.SPHelper;

/**
 * One call to schedule essential sync jobs.
 */
public final class StartupTasks {

    public static void run(Context ctx) {
        SPHelper sp = new SPHelper(ctx);
        // Basic config validation to avoid hitting API when missing
        if (sp.getServerURL() == null || sp.getUserName() == null || sp.getPassword() == null) return;

        // Both workers use KEEP, so repeated calls do not stack jobs.
        CatalogSyncWorker.enqueue(ctx);
        EpgSyncWorker.enqueue(ctx);
    }

    private StartupTasks() {}
}
