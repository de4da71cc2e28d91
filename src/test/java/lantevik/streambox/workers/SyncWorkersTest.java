/*
 * Robolectric tests run the catalog and EPG sync workers against a MockWebServer that stands in
 * for the panel, then check the worker Result and the rows left in the catalog database. Each test
 * that runs a worker first calls storeLogin, which writes the mock server's base URL and the
 * credentials into shared preferences, and then runs the worker directly through run. The tests
 * expect sync to be scheduled at app start only when such a login is stored.
 */
package lantevik.streambox.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.Executors;

import lantevik.streambox.data.cache.CatalogDbHelper;
import lantevik.streambox.data.cache.CatalogRepository;
import lantevik.streambox.utils.helper.SPHelper;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SyncWorkersTest {

    /**
     * The fixture has one channel and three programmes: one in UTC, one whose start "soon" cannot
     * be read, and one at +0545. It has no closing tag, so each test appends either "</tv>" or a
     * cut-off programme.
     */
    private static final String XMLTV = "<tv><channel id=\"news.tv\"><display-name>News TV</display-name></channel>"
            + "<programme channel=\"news.tv\" start=\"20261217180000 +0000\" stop=\"20261217190000 +0000\">"
            + "<title>Evening News</title><desc>Headlines</desc></programme>"
            + "<programme channel=\"news.tv\" start=\"soon\" stop=\"20261217200000 +0000\"><title>Unknown</title></programme>"
            + "<programme channel=\"news.tv\" start=\"20261217214500 +0545\" stop=\"20261217224500 +0545\"><title>Late</title></programme>";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server, which
     * setUp starts and tearDown shuts down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void storeLogin() {
        String url = server.url("/").toString();
        // commit() writes synchronously, so a worker or onCreate called right after sees the
        // login. The password holds "&" and "=", so the request must encode it for queryParameter
        // to decode it back to "p&ss=1".
        app.getSharedPreferences(SPHelper.PREFS_NAME, 0).edit()
                .putString(SPHelper.KEY_SERVER_URL, url.substring(0, url.length() - 1))
                .putString(SPHelper.KEY_USER_NAME, "demo")
                .putString(SPHelper.KEY_PASSWORD, "p&ss=1")
                .commit();
    }

    private ListenableWorker.Result run(Class<? extends androidx.work.Worker> worker) {
        // doWork() is called directly, so the worker runs on the test thread and its Result comes
        // back without any scheduling.
        return TestWorkerBuilder.from(app, worker, Executors.newSingleThreadExecutor()).build().doWork();
    }

    private int count(String table) {
        SQLiteDatabase db = new CatalogDbHelper(app).getReadableDatabase();
        // The table name is concatenated into the SQL, so only the fixed names used by these tests
        // should be passed.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void appStartSchedulesSyncOnlyWithStoredLogin() throws Exception {
        // The test WorkManager has to exist before app.onCreate(), so that anything the app
        // enqueues goes to it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        WorkManager wm = WorkManager.getInstance(app);
        app.onCreate();
        // With no stored login, onCreate enqueues neither unique work.
        assertTrue(wm.getWorkInfosForUniqueWork(CatalogSyncWorker.UNIQUE_NAME).get().isEmpty());
        assertTrue(wm.getWorkInfosForUniqueWork(EpgSyncWorker.UNIQUE_NAME).get().isEmpty());

        storeLogin();
        app.onCreate();
        // A second onCreate must not add a duplicate. Each unique name still has a single entry,
        // and the catalog entry stays ENQUEUED.
        app.onCreate();
        List<WorkInfo> catalog = wm.getWorkInfosForUniqueWork(CatalogSyncWorker.UNIQUE_NAME).get();
        assertEquals(1, catalog.size());
        assertEquals(WorkInfo.State.ENQUEUED, catalog.get(0).getState());
        assertEquals(1, wm.getWorkInfosForUniqueWork(EpgSyncWorker.UNIQUE_NAME).get().size());
    }

    @Test
    public void catalogSyncStoresThreeListsAndRetriesOnHttpError() throws Exception {
        storeLogin();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A wrong or badly encoded password gets 401, so the success below also proves the
                // encoding.
                if (!"p&ss=1".equals(request.getRequestUrl().queryParameter("password"))) return new MockResponse().setResponseCode(401);
                switch (request.getRequestUrl().queryParameter("action")) {
                    case "get_live_categories":
                        // Live categories come back as a bare array, and the second entry uses
                        // "id"/"name" in place of "category_id"/"category_name". VOD and series
                        // come back wrapped in an object, so the worker has to accept every one of
                        // these shapes.
                        return new MockResponse().setBody("[{\"category_id\":\"1\",\"category_name\":\"News\"},{\"id\":\"2\",\"name\":\"Kids\"}]");
                    case "get_vod_categories":
                        return new MockResponse().setBody("{\"movie_categories\":[{\"category_id\":\"10\",\"category_name\":\"Action\"}]}");
                    default:
                        return new MockResponse().setBody("{\"series_categories\":[{\"category_id\":\"20\",\"category_name\":\"Drama\"}]}");
                }
            }
        });
        assertEquals(ListenableWorker.Result.success(), run(CatalogSyncWorker.class));

        CatalogRepository repo = new CatalogRepository(app);
        List<String[]> live = repo.getCategories("live_category");
        assertEquals(2, live.size());
        // "Kids" is expected first with id "2", even though "News" was sent first.
        assertEquals("Kids", live.get(0)[1]);
        assertEquals("2", live.get(0)[0]);
        assertEquals("Action", repo.getCategories("movie_category").get(0)[1]);
        assertEquals("Drama", repo.getCategories("series_category").get(0)[1]);

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request now fails with 500, and the worker is expected to ask for a retry
                // instead of failing.
                return new MockResponse().setResponseCode(500);
            }
        });
        assertEquals(ListenableWorker.Result.retry(), run(CatalogSyncWorker.class));
    }

    @Test
    public void epgSyncReadsGzipAndPlainAndSkipsUnreadableTimes() throws Exception {
        storeLogin();
        Buffer gzip = new Buffer();
        // The gzip trailer is written only when the sink closes, so the body is complete only
        // after this block.
        try (okio.BufferedSink sink = okio.Okio.buffer(new okio.GzipSink(gzip))) {
            sink.writeUtf8(XMLTV + "</tv>");
        }
        server.enqueue(new MockResponse().setHeader("Content-Encoding", "gzip").setBody(gzip));
        assertEquals(ListenableWorker.Result.success(), run(EpgSyncWorker.class));
        // The worker must have sent "Accept-Encoding: gzip" itself for the server to answer with a
        // compressed body.
        assertEquals("gzip", server.takeRequest().getHeader("Accept-Encoding"));
        assertEquals(1, count("epg_channels"));
        // Three programmes were sent, but the one with start "soon" is skipped and leaves two
        // rows.
        assertEquals(2, count("epg_programs"));
        try (Cursor c = new CatalogDbHelper(app).getReadableDatabase()
                .rawQuery("SELECT start FROM epg_programs WHERE title = ?", new String[]{"Late"})) {
            c.moveToFirst();
            // 21:45 at +0545 is 21:45 minus 5h45, which gives 16:00 UTC. The start is stored as
            // epoch milliseconds.
            assertEquals(Instant.parse("2026-12-17T16:00:00Z").toEpochMilli(), c.getLong(0));
        }

        server.enqueue(new MockResponse().setBody(XMLTV + "</tv>"));
        assertEquals(ListenableWorker.Result.success(), run(EpgSyncWorker.class));
        // A plain body syncs too, and the two new programmes are added to the two already stored,
        // giving four rows.
        assertEquals(4, count("epg_programs"));
    }

    @Test
    public void epgSyncRollsBackBrokenDocument() {
        storeLogin();
        // The document breaks inside a programme tag, after the channel and two readable
        // programmes. Since both tables stay empty, rows parsed before the error must not remain.
        server.enqueue(new MockResponse().setBody(XMLTV + "<programme channel=\"news.tv\" start=\"2026"));
        assertEquals(ListenableWorker.Result.retry(), run(EpgSyncWorker.class));
        assertEquals(0, count("epg_channels"));
        assertEquals(0, count("epg_programs"));
    }
}
