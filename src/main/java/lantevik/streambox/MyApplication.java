package lantevik.streambox;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import lantevik.streambox.workers.StartupTasks;

/**
 * The app's start: schedules the sync jobs. WorkManager takes its configuration from here on
 * demand, since it is first used before the manifest's providers exist.
 */
public class MyApplication extends Application implements Configuration.Provider {

    @Override
    public void onCreate() {
        super.onCreate();
        StartupTasks.run(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
