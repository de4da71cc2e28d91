/*
 * Tests the image helpers against a MockWebServer that returns one 400 x 300 PNG for any path
 * except /missing, which gets a 404. It covers Picasso loads sized by PicassoOptimizations, with
 * the placeholder and clear. It covers the posters warmup worker, which splits URLs into numbered
 * unique works and fills Glide's disk cache. It also covers scroll preloading through Preloaders
 * and the RecyclerViewTuner settings. Loads run on the libraries' own threads, so the tests poll
 * the main looper or block on separate executors with timeouts.
 */
package lantevik.streambox.utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import lantevik.streambox.R;
import lantevik.streambox.workers.PostersWarmupWorker;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ImageHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started before and shut down after each test, so each test gets its own port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // A 400 x 300 PNG for every path but /missing.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/missing")) return new MockResponse().setResponseCode(404);
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Polls up to 500 rounds, each advancing the looper's clock by 50 ms and sleeping 10 ms of
     * real time, and returns the first bitmap that is neither the given placeholder nor the
     * loading drawable.
     */
    private static Bitmap loaded(ImageView view, Drawable placeholder) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Picasso batches its results on a 200 ms delay of the device's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable && d != placeholder
                    && shadowOf(d).getCreatedFromResId() != R.drawable.bg_card_item_load) {
                return ((BitmapDrawable) d).getBitmap();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("image not loaded");
    }

    /** Picasso's scaling may round a side down by a pixel. */
    private static void assertSize(float w, float h, Bitmap bitmap) {
        assertEquals(w, bitmap.getWidth(), 1);
        assertEquals(h, bitmap.getHeight(), 1);
    }

    @Test
    public void picassoLoadsDownscaledImagesPlaceholderAndClear() throws Exception {
        // Android creates the manifest's providers when the app starts; Robolectric's tests leave it to them.
        Robolectric.setupContentProvider(PicassoProvider.class);
        float density = app.getResources().getDisplayMetrics().density;
        ImageView view = new ImageView(app);

        // Fitting 400 x 300 into 100 x 60 while keeping the ratio gives 80 x 60, with the height
        // as the limit.
        PicassoOptimizations.loadLogo(view, url("/logo"), 100, 60);
        assertSize(80, 60, loaded(view, null));
        // With a width of 0 the logo comes out at 64 x 48 dp, which the 4:3 image fills exactly.
        PicassoOptimizations.loadLogo(view, url("/logo-default"), 0, 60);
        assertSize(64 * density, 48 * density, loaded(view, null));

        // With true the image fills the whole 90 x 135 box despite its 4:3 shape; with false and
        // no size it comes out at 120 x 90 dp.
        PicassoOptimizations.loadPoster(view, url("/poster-crop"), 90, 135, true);
        assertSize(90, 135, loaded(view, null));
        PicassoOptimizations.loadPoster(view, url("/poster-inside"), 0, 0, false);
        assertSize(120 * density, 90 * density, loaded(view, null));

        // Empty and null URLs must show the loading drawable without any request reaching the
        // server.
        int requests = server.getRequestCount();
        PicassoOptimizations.loadPoster(view, "", 90, 135, true);
        assertEquals(R.drawable.bg_card_item_load, shadowOf(view.getDrawable()).getCreatedFromResId());
        PicassoOptimizations.loadLogo(view, null, 90, 135);
        assertEquals(R.drawable.bg_card_item_load, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals(requests, server.getRequestCount());

        // clear leaves the view with no drawable.
        PicassoOptimizations.clear(view);
        assertNull(view.getDrawable());
    }

    @Test
    public void postersWarmupBatchesAndFillsGlideDiskCache() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        // 301 URLs must land in exactly three unique works, posters_warmup_0 to _2, each holding
        // one work.
        List<String> urls = new ArrayList<>(Collections.nCopies(301, url("/p")));
        PostersWarmupWorker.enqueue(app, urls, 64, 64);
        WorkManager wm = WorkManager.getInstance(app);
        for (int b = 0; b < 3; b++) {
            List<WorkInfo> infos = wm.getWorkInfosForUniqueWork("posters_warmup_" + b).get();
            assertEquals(1, infos.size());
        }
        assertTrue(wm.getWorkInfosForUniqueWork("posters_warmup_3").get().isEmpty());

        // A 404, an empty URL and one good URL: the worker has to get past the first two so the
        // good image still lands in the cache.
        Data input = new Data.Builder()
                .putStringArray(PostersWarmupWorker.KEY_URLS, new String[]{url("/missing"), "", url("/a.png")})
                .putInt(PostersWarmupWorker.KEY_W, 64).putInt(PostersWarmupWorker.KEY_H, 48).build();
        PostersWarmupWorker worker = TestWorkerBuilder.from(app, PostersWarmupWorker.class, Executors.newSingleThreadExecutor())
                .setInputData(input).build();
        // Glide blocks only off the main thread, where WorkManager runs workers.
        Executors.newSingleThreadExecutor().submit(worker::doWork).get(30, TimeUnit.SECONDS);

        // b.png was never requested, so its miss shows the lookup only finds warmed entries.
        assertNotNull(fromCache(url("/a.png")));
        assertNull(fromCache(url("/b.png")));
    }

    @Test
    public void postersWarmupFitsLongUrlsInWorkManagerData() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        List<String> urls = new ArrayList<>();
        // Zero-padded 50-digit names make each URL long, so all 150 would weigh a lot in one Data
        // object; reading each batch's stored input back in order must rebuild the exact list.
        for (int i = 0; i < 150; i++) urls.add(url(String.format("/posters/series/%050d.jpg", i)));
        PostersWarmupWorker.enqueue(app, urls, 64, 64);

        WorkSpecDao specs = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao();
        List<String> queued = new ArrayList<>();
        List<WorkInfo> batch;
        // Walks batch indices from 0 until one has no work, so the batch names must be
        // consecutive.
        for (int b = 0; !(batch = WorkManager.getInstance(app).getWorkInfosForUniqueWork("posters_warmup_" + b).get()).isEmpty(); b++) {
            queued.addAll(Arrays.asList(specs.getWorkSpec(batch.get(0).getId().toString()).input.getStringArray(PostersWarmupWorker.KEY_URLS)));
        }
        assertEquals(urls, queued);
    }

    /**
     * Glide's get() blocks, so the lookup runs on its own thread; onlyRetrieveFromCache turns a
     * miss into a failure, which becomes null. The 64 x 48 size matches the size given to the
     * worker above.
     */
    private Bitmap fromCache(String url) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> {
            try {
                return Glide.with(app).asBitmap().load(url).onlyRetrieveFromCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(64, 48).submit(64, 48).get();
            } catch (Exception e) {
                return null;
            }
        }).get(30, TimeUnit.SECONDS);
    }

    @Test
    public void preloadersRequestRowsAheadOnScroll() throws Exception {
        // 50 rows of 100 px in a 500 px viewport, so rows 0 to 4 show before scrolling.
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 500, 500);

        View sized = new View(app);
        sized.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
        // Asks for 3 rows ahead, with the 50 x 50 view fixing the requested size.
        Preloaders.attach(rv, position -> Arrays.asList(url("/row" + position)), 3, new ViewPreloadSizeProvider<>(sized));
        rv.scrollBy(0, 100);

        Set<String> paths = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(request);
            paths.add(request.getPath());
        }
        // Rows 5 to 7 are the three rows just past those shown before the scroll.
        assertTrue(paths.toString(), paths.containsAll(Arrays.asList("/row5", "/row6", "/row7")));
    }

    @Test
    public void tunerSetsStableIdsBeforeAttachAndPrefetch() {
        RecyclerView grid = new RecyclerView(app);
        GridLayoutManager glm = new GridLayoutManager(app, 3);
        // Prefetch is switched off first, so the assertions show that the tuner turns it on.
        glm.setItemPrefetchEnabled(false);
        grid.setLayoutManager(glm);
        // Not yet attached, so the tuner can turn on stable ids; RecyclerView only allows that
        // before the adapter has observers.
        RecyclerView.Adapter<?> adapter = new lantevik.streambox.adapter.AdapterCategories(false, null, p -> { });
        RecyclerViewTuner.tune(grid, adapter, true);
        assertTrue(adapter.hasStableIds());
        assertTrue(grid.hasFixedSize());
        assertTrue(glm.isItemPrefetchEnabled());
        // This 3-column grid is expected to get an initial prefetch count of 10.
        assertEquals(10, glm.getInitialPrefetchItemCount());

        RecyclerView list = new RecyclerView(app);
        LinearLayoutManager llm = new LinearLayoutManager(app);
        llm.setItemPrefetchEnabled(false);
        list.setLayoutManager(llm);
        RecyclerView.Adapter<?> attached = new lantevik.streambox.adapter.AdapterCategories(false, null, p -> { });
        list.setAdapter(attached);
        RecyclerViewTuner.tune(list, attached, true);
        // Already attached: stable ids stay off, since RecyclerView rejects that change once the
        // adapter has observers, yet prefetch is still turned on.
        assertFalse(attached.hasStableIds());
        assertTrue(llm.isItemPrefetchEnabled());
    }
}
