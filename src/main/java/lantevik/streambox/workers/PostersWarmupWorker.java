package lantevik.streambox.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Prefetch posters into Glide cache in small batches.
 */
public class PostersWarmupWorker extends Worker {

    public static final String KEY_URLS = "urls";
    public static final String KEY_W = "w";
    public static final String KEY_H = "h";

    public PostersWarmupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String[] urls = getInputData().getStringArray(KEY_URLS);
        // Both dimensions default to 256 when the input data does not set them.
        int w = getInputData().getInt(KEY_W, 256);
        int h = getInputData().getInt(KEY_H, 256);

        if (urls == null || urls.length == 0) return Result.success();

        // Fetch into cache
        for (String u : urls) {
            if (u == null || u.isEmpty()) continue;
            try {
                FutureTarget<?> t = Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(u)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(w, h)
                        .submit(w, h);
                // Blocks this background thread until the image has been loaded and written to the
                // cache.
                t.get(); // Wait to finish
                // Frees the in-memory target. The resized copy stays in the disk cache.
                Glide.with(getApplicationContext()).clear(t);
            } catch (InterruptedException e) {
                // Stopped or cancelled: the rest of the batch is left for a later run.
                Thread.currentThread().interrupt();
                return Result.retry();
            } catch (Throwable ignored) {
                // If any image fails, continue with others.
            }
        }
        return Result.success();
    }

    /** Enqueue warmup */
    public static void enqueue(Context ctx, List<String> allUrls, int targetWidth, int targetHeight) {
        if (allUrls == null || allUrls.isEmpty()) return;

        // WorkManager limits the size of input Data to Data.MAX_DATA_BYTES, so the URLs are split
        // across several requests: 150 each, or fewer when the longest URL would not fit 150 times.
        int longest = 1;
        for (String u : allUrls) if (u != null) longest = Math.max(longest, u.getBytes(StandardCharsets.UTF_8).length);
        final int BATCH = Math.max(1, Math.min(150, (Data.MAX_DATA_BYTES - 1024) / (longest + 8))); // keep small
        int n = allUrls.size();
        // For example, 320 URLs of at most 50 bytes give 3 batches: 0–149, 150–299 and 300–319.
        int batches = (int) Math.ceil(n / (double) BATCH);

        for (int b = 0; b < batches; b++) {
            int start = b * BATCH;
            int end = Math.min(n, start + BATCH);
            List<String> slice = allUrls.subList(start, end);

            Data input = new Data.Builder()
                    .putStringArray(KEY_URLS, slice.toArray(new String[0]))
                    .putInt(KEY_W, targetWidth)
                    .putInt(KEY_H, targetHeight)
                    .build();

            OneTimeWorkRequest req = new OneTimeWorkRequest.Builder(PostersWarmupWorker.class)
                    .setInputData(input)
                    .build();

            // Each batch index has its own unique name. With KEEP, a call made while a batch with
            // the same index is pending or running leaves that batch unchanged.
            WorkManager.getInstance(ctx).enqueueUniqueWork("posters_warmup_" + b, ExistingWorkPolicy.KEEP, req);
        }
    }
}
