package lantevik.streambox.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the login that the sign-in screen keeps in the app's SharedPreferences. Each getter
 * returns null when no login is stored.
 */
public class SPHelper {

    public static final String PREFS_NAME = "login";
    public static final String KEY_SERVER_URL = "server_url";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_PASSWORD = "password";

    private final SharedPreferences sharedPreferences;

    public SPHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getServerURL() {
        return sharedPreferences.getString(KEY_SERVER_URL, null);
    }

    public String getUserName() {
        return sharedPreferences.getString(KEY_USER_NAME, null);
    }

    public String getPassword() {
        return sharedPreferences.getString(KEY_PASSWORD, null);
    }
}
