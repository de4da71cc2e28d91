package lantevik.streambox.utils.helper;

import android.app.Activity;
import android.content.Intent;

public final class ThemeHelper {

    private ThemeHelper() {}

    /** The project has no home screen of its own, so this opens the device's home. */
    public static void openHomeActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
