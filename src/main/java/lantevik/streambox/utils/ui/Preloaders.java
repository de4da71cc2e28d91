/*
 * Wires Glide's RecyclerViewPreloader to a RecyclerView so images for upcoming positions are
 * fetched before they scroll into view. attach builds a model provider that asks the caller's
 * UrlsProvider for each position's URLs and turns each URL into a Glide request, then registers
 * the preloader as a scroll listener, so preloading starts only once the list scrolls.
 */
package lantevik.streambox.utils.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;

import java.util.Collections;
import java.util.List;

public final class Preloaders {
    private Preloaders() {}

    public interface UrlsProvider {
        List<String> getUrls(int position);
    }

    public static void attach(RecyclerView rv,
                              final UrlsProvider urlsProvider,
                              int maxPreload,
                              final ViewPreloadSizeProvider<String> sizeProvider) {

        ListPreloader.PreloadModelProvider<String> modelProvider = new ListPreloader.PreloadModelProvider<String>() {
            @Override
            public List<String> getPreloadItems(int position) {
                try {
                    // A null result or a throwing provider becomes an empty list, so that position
                    // is skipped rather than crashing the scroll callback.
                    List<String> urls = urlsProvider.getUrls(position);
                    return urls == null ? Collections.emptyList() : urls;
                } catch (Exception e) {
                    return Collections.emptyList();
                }
            }

            @Override
            public RequestBuilder<?> getPreloadRequestBuilder(String url) {
                return Glide.with(rv).load(url);
            }
        };

        // maxPreload sets how many positions ahead are loaded, sized by sizeProvider.
        RecyclerViewPreloader<String> preloader = new RecyclerViewPreloader<>(Glide.with(rv), modelProvider, sizeProvider, maxPreload);
        rv.addOnScrollListener(preloader);
    }
}
