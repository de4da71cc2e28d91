package lantevik.streambox.utils.net;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The app's one shared OkHttpClient, so that every call reuses its connection pool and threads.
 */
public final class HttpClientProvider {

    private static OkHttpClient client;

    private HttpClientProvider() {}

    public static synchronized OkHttpClient get(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
