/*
 * Downloads the live, movie and series category lists from the server's player_api.php and hands
 * each category's id and name to CatalogRepository.upsertCategory, tagged with a table name for
 * each list. doWork reads the server URL and credentials from SPHelper, then runs the three
 * fetches in order with one client and one repository. If any step throws, the whole run ends with
 * Result.retry, and upserts already made in that run are not undone here. enqueue schedules a
 * single run that needs a network connection, under a unique name.
 */
package lantevik.streambox.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.net.URLEncoder;

import lantevik.streambox.data.cache.CatalogRepository;
import lantevik.streambox.utils.helper.SPHelper;
import lantevik.streambox.utils.net.HttpClientProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads live/vod/series categories from the Xtream API and stores them locally.
 */
public class CatalogSyncWorker extends Worker {

    /**
     * Work name passed to enqueueUniqueWork; with the KEEP policy, a second enqueue is ignored
     * while a run with this name is still queued or running.
     */
    public static final String UNIQUE_NAME = "catalog_sync";

    public CatalogSyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Context ctx = getApplicationContext();
            SPHelper sp = new SPHelper(ctx);

            // The paths below are appended directly after this value, each starting with a slash.
            String baseUrl = sp.getServerURL();
            // The user name and password are URL-encoded as UTF-8 so characters such as & or = in
            // them cannot break the query string.
            String user = URLEncoder.encode(sp.getUserName(), "UTF-8");
            String pass = URLEncoder.encode(sp.getPassword(), "UTF-8");

            OkHttpClient client = HttpClientProvider.get(ctx);
            CatalogRepository repo = new CatalogRepository(ctx);

            // live
            fetchCategories(client, baseUrl + "/player_api.php?username=" + user + "&password=" + pass + "&action=get_live_categories", repo, "live_category");
            // vod
            fetchCategories(client, baseUrl + "/player_api.php?username=" + user + "&password=" + pass + "&action=get_vod_categories", repo, "movie_category");
            // series
            fetchCategories(client, baseUrl + "/player_api.php?username=" + user + "&password=" + pass + "&action=get_series_categories", repo, "series_category");

            // Reached when all three fetches returned without throwing, including a fetch that
            // found no category array and stored nothing.
            return Result.success();
        } catch (Exception e) {
            // Any failure, such as an encoding error, an HTTP error status, malformed JSON or an
            // exception from the repository, is reported as retry, so WorkManager runs the job
            // again later with its backoff.
            return Result.retry();
        }
    }

    /**
     * Makes a synchronous GET on the worker thread, parses the body as JSON and upserts each
     * category element into the given table, throwing on any HTTP or parse error.
     */
    private void fetchCategories(OkHttpClient client, String url, CatalogRepository repo, String table) throws Exception {
        Request req = new Request.Builder().url(url).build();
        // try-with-resources closes the response and frees its connection even when parsing or an
        // upsert throws.
        try (Response res = client.newCall(req).execute()) {
            // isSuccessful covers only 2xx codes; a 401, for example, throws "HTTP 401", which
            // doWork turns into a retry.
            if (!res.isSuccessful()) throw new RuntimeException("HTTP " + res.code());
            String body = res.body().string();
            // A bare array, as most panels send, is read as the "categories" list.
            JSONObject obj = body.trim().startsWith("[") ? new JSONObject().put("categories", new JSONArray(body)) : new JSONObject(body);

            // Categories may sit under one of several keys
            JSONArray arr = obj.optJSONArray("categories");
            // Fallback keys are checked in this order, and the first array found is used.
            if (arr == null) arr = obj.optJSONArray("movie_categories");
            if (arr == null) arr = obj.optJSONArray("series_categories");

            if (arr == null) {
                // No known category array; nothing to store
                return;
            }
            for (int i = 0; i < arr.length(); i++) {
                // getJSONObject throws if an element is not an object, which aborts this fetch and
                // the rest of the run.
                JSONObject c = arr.getJSONObject(i);
                // category_id wins over id; if neither is present, optString yields an empty
                // string, which is still passed on. For example, {"id":7,"name":"News"} stores id
                // "7" and name "News".
                String id = c.optString("category_id", c.optString("id"));
                String name = c.optString("category_name", c.optString("name"));
                repo.upsertCategory(table, id, name);
            }
        }
    }

    /** Enqueue helper */
    public static void enqueue(Context ctx) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest req = new OneTimeWorkRequest.Builder(CatalogSyncWorker.class)
                .setConstraints(constraints)
                .build();
        // KEEP leaves an existing pending or running sync in place instead of replacing it.
        WorkManager.getInstance(ctx).enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.KEEP, req);
    }
}
