package lantevik.streambox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import lantevik.streambox.activity.YouTubePlayerActivity;
import lantevik.streambox.activity.YouTubePlayerActivityTest;
import lantevik.streambox.data.cache.CatalogDbHelper;
import lantevik.streambox.utils.helper.SPHelper;
import lantevik.streambox.workers.CatalogSyncWorker;
import lantevik.streambox.workers.EpgSyncWorker;
import xtream.XtreamPanel;

/**
 * Starts the app the way its users run it, with Robolectric as its host (see README):
 *   mvn -B -q test -Dtest=StartApp -Dstream_id=VIDEO_ID
 * Not a test: the README's test command does not run it. It starts the panel stand-in from
 * stubs/xtream, stores a login pointing at it where the sign-in screen keeps it, relaunches the app
 * so that its own start schedules the sync, lets WorkManager's test driver stand in for the
 * device's scheduler and network, opens the YouTube player screen and stands in for YouTube's page
 * as the player's test does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Path catalog = Paths.get("stubs", "xtream", "catalog.txt");
        String[] account = Files.readAllLines(catalog).stream().filter(l -> l.startsWith("account="))
                .findFirst().orElseThrow().substring("account=".length()).split("\\|");
        XtreamPanel panel = new XtreamPanel(catalog);
        int port = panel.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(SPHelper.PREFS_NAME, 0).edit()
                    .putString(SPHelper.KEY_SERVER_URL, "http://127.0.0.1:" + port)
                    .putString(SPHelper.KEY_USER_NAME, account[0])
                    .putString(SPHelper.KEY_PASSWORD, account[1])
                    .commit();

            WorkManagerTestInitHelper.initializeTestWorkManager(app,
                    new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
            app.onCreate();
            TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
            WorkManager wm = WorkManager.getInstance(app);
            for (String name : new String[]{CatalogSyncWorker.UNIQUE_NAME, EpgSyncWorker.UNIQUE_NAME}) {
                for (WorkInfo info : wm.getWorkInfosForUniqueWork(name).get()) {
                    driver.setAllConstraintsMet(info.getId());
                    System.out.println(name + ": " + wm.getWorkInfoById(info.getId()).get().getState());
                }
            }

            SQLiteDatabase db = new CatalogDbHelper(app).getReadableDatabase();
            for (String table : new String[]{"live_category", "movie_category", "series_category", "epg_channels", "epg_programs"}) {
                try (Cursor c = db.rawQuery("SELECT * FROM " + table, null)) {
                    while (c.moveToNext()) {
                        StringBuilder row = new StringBuilder(table).append(':');
                        for (int i = 0; i < c.getColumnCount(); i++) row.append(' ').append(c.getString(i));
                        System.out.println(row);
                    }
                }
            }

            String streamId = System.getProperty("stream_id", "");
            Intent intent = new Intent(app, YouTubePlayerActivity.class).putExtra("stream_id", streamId);
            YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
            WebView web = YouTubePlayerActivityTest.pageReady(activity);
            System.out.println("youtube player: " + shadowOf(web).getLastLoadedUrl());
        } finally {
            panel.stop();
        }
    }
}
