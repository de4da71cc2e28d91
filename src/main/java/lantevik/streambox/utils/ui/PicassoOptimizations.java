package lantevik.streambox.utils.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import lantevik.streambox.R;

public final class PicassoOptimizations {

    private PicassoOptimizations() {}

    /**
     * Load a small thumbnail/logo (RGB_565, downscale-only)
     * @param target ImageView to load into
     * @param url    image URL
     * @param widthPx target width in pixels (if width or height is not >0, falls back to 80dp x 48dp)
     * @param heightPx target height in pixels (if width or height is not >0, falls back to 80dp x 48dp)
     */
    public static void loadLogo(
            ImageView target,
            String url,
            int widthPx,
            int heightPx
    ) {
        Picasso picasso = Picasso.get();
        // Cancel first so a recycled view cannot later receive the bitmap from its previous
        // request after the view is cleared.
        picasso.cancelRequest(target);
        target.setImageDrawable(null);

        // A null or empty url shows the placeholder and starts no request.
        if (url == null || url.isEmpty()) {
            target.setImageResource(R.drawable.bg_card_item_load);
            return;
        }

        int w = widthPx;
        int h = heightPx;
        // If either size is not positive, both are replaced, so a valid width is dropped when only
        // the height is missing.
        if (w <= 0 || h <= 0) {
            w = dpToPx(target, 80);  // ~80dp default
            h = dpToPx(target, 48);  // ~48dp default
        }

        picasso.load(url)
                .resize(w, h)
                .onlyScaleDown()
                .centerInside()
                .config(Bitmap.Config.RGB_565)
                .noFade()
                .placeholder(R.drawable.bg_card_item_load)
                .error(R.drawable.bg_card_item_load)
                .into(target);
    }

    /**
     * Load a poster (RGB_565, downscale-only)
     * @param target ImageView
     * @param url    image url
     * @param widthPx  desired target width
     * @param heightPx desired target height
     * @param forCrop true = centerCrop (fill mode)
     */
    public static void loadPoster(
            ImageView target,
            String url,
            int widthPx,
            int heightPx,
            boolean forCrop
    ) {
        Picasso picasso = Picasso.get();
        picasso.cancelRequest(target);
        target.setImageDrawable(null);

        if (url == null || url.isEmpty()) {
            target.setImageResource(R.drawable.bg_card_item_load);
            return;
        }

        int w = widthPx;
        int h = heightPx;
        if (w <= 0 || h <= 0) {
            w = dpToPx(target, 120); // ~120dp W
            // Keeps a 2:3 poster shape. For example, 120dp at density 2 gives 240 x 360 px.
            h = (int) (w * 1.5f);    // ~2:3 portrait
        }

        RequestCreator creator = picasso.load(url)
                .resize(w, h)
                .onlyScaleDown()
                .config(Bitmap.Config.RGB_565)
                .noFade()
                .placeholder(R.drawable.bg_card_item_load)
                .error(R.drawable.bg_card_item_load);

        // A crop fills the whole box and trims the edges. Inside keeps the whole image, which may
        // leave empty space.
        if (forCrop) {
            creator.centerCrop();
        } else {
            creator.centerInside();
        }
        creator.into(target);
    }

    /** Cancel any in-flight loads and clear view */
    public static void clear(ImageView target) {
        // Any exception here is swallowed, so clear never throws.
        try {
            Picasso.get().cancelRequest(target);
            target.setImageDrawable(null);
        } catch (Exception ignored) {}
    }

    public static int dpToPx(View v, int dp) {
        float d = v.getResources().getDisplayMetrics().density;
        // The result is truncated and kept at least 1, so resize is never given zero. For example,
        // 1dp at density 0.75 gives 1, not 0.
        return Math.max(1, (int) (dp * d));
    }

}
