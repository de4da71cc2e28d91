/*
 * Tests the three category list adapters and the generated row binding. Each adapter is attached
 * to a RecyclerView laid out at a fixed 1080 x 1920, and the tests read the bound row views.
 * Filtering completes through a callback, so filter() waits for that callback and lays the list
 * out again before any row is read. Clicks from every adapter are recorded into one shared list
 * through the listener each one receives. The checks cover labels with item counts, selection
 * colours and indicators, phone and television views, margins, filtering and clearing a filter.
 */
package lantevik.streambox.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lantevik.streambox.R;
import lantevik.streambox.databinding.RowCategoryBinding;
import lantevik.streambox.item.ItemCat;
import lantevik.streambox.item.ItemMovies;
import lantevik.streambox.item.ItemSeries;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdaptersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Receives the positions the adapters report on click, in order.
     */
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * Read from resources so the colour assertions follow the resource values.
     */
    private final int selectColor = ContextCompat.getColor(app, R.color.color_select);
    private final int white = ContextCompat.getColor(app, R.color.white);

    /**
     * Attaches and lays out at once, so view holders for the visible positions exist right away.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        rv.setAdapter(adapter);
        layout(rv);
        return rv;
    }

    /**
     * Needed again after every data or selection change, because RecyclerView creates and binds
     * rows during layout.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /**
     * Only positions laid out within the 1920 px height have a view holder.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 s in all, idling the main looper each round
     * so the filter's results can be published; fails if the callback never came.
     */
    private static void filter(Filter filter, RecyclerView rv, String query) throws InterruptedException {
        boolean[] done = {false};
        filter.filter(query, count -> done[0] = true);
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        layout(rv);
    }

    /**
     * Takes alternating id and name arguments: cats("1", "Sports", "2", "News") gives two items,
     * so the count must be even.
     */
    private static List<ItemCat> cats(String... idsAndNames) {
        List<ItemCat> list = new ArrayList<>();
        for (int i = 0; i < idsAndNames.length; i += 2) list.add(new ItemCat(idsAndNames[i], idsAndNames[i + 1]));
        return list;
    }

    @Test
    public void categoriesShowNamesFolderLogoFilterAndClick() throws Exception {
        // true shows the folder logo; false hides it, as checked at the end of this test.
        AdapterCategories adapter = new AdapterCategories(true, cats("1", "Sports", "2", "News", "3", "Sport Extra"), clicks::add);
        RecyclerView rv = show(adapter);

        assertEquals(3, adapter.getItemCount());
        assertEquals("News", label(rv, 1, R.id.tv_cat_mob));
        View first = row(rv, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_cat_mob).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_cat_tv).getVisibility());
        View logo = first.findViewById(R.id.iv_catch_up);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(R.drawable.ic_folders, shadowOf(((android.widget.ImageView) logo).getDrawable()).getCreatedFromResId());
        // The top margin is 8 dp, converted to pixels by the display density.
        int px = (int) (8 * app.getResources().getDisplayMetrics().density);
        assertEquals(px, ((ViewGroup.MarginLayoutParams) first.getLayoutParams()).topMargin);

        // The uppercase query matches Sports and Sport Extra, so matching ignores case; clicking
        // the second filtered row reports 1, its position in the filtered list.
        filter(adapter.getFilter(), rv, "SPORT");
        assertEquals(2, adapter.getItemCount());
        assertEquals("Sport Extra", label(rv, 1, R.id.tv_cat_mob));
        row(rv, 1).findViewById(R.id.rl_cat).performClick();
        assertEquals(Arrays.asList(1), clicks);

        // An empty query brings back all three categories.
        filter(adapter.getFilter(), rv, "");
        assertEquals(3, adapter.getItemCount());

        AdapterCategories notPage = new AdapterCategories(false, cats("1", "Sports"), clicks::add);
        assertEquals(View.GONE, row(show(notPage), 0).findViewById(R.id.iv_catch_up).getVisibility());
    }

    @Test
    public void televisionShowsTvLabelsAndIndicators() {
        // Declaring the television feature switches rows to the TV label and indicator views.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEVISION, true);

        RecyclerView rv = show(new AdapterCategories(false, cats("1", "Sports"), clicks::add));
        View row = row(rv, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cat_tv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.vw_cat_tv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_cat_mob).getVisibility());
        assertTrue(row.findViewById(R.id.tv_cat_tv).isSelected());
        // TV rows use a 16 dp bottom margin.
        int px = (int) (16 * app.getResources().getDisplayMetrics().density);
        assertEquals(px, ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).bottomMargin);

        AdapterCategoryMovies movies = new AdapterCategoryMovies(app, cats("1", "Drama"), new ArrayList<>(), clicks::add);
        rv = show(movies);
        // Selecting row 0 and laying out again shows the TV indicator rather than the phone one.
        movies.select(0);
        layout(rv);
        row = row(rv, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cat_tv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_cat_mob).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.vw_cat_tv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.vw_cat_mob).getVisibility());
    }

    @Test
    public void movieCategoriesCountHighlightAndFilter() throws Exception {
        // Two movies carry category 1 and one carries 2, which has no row; the All row still
        // counts all three.
        List<ItemMovies> movies = Arrays.asList(new ItemMovies("1"), new ItemMovies("1"), new ItemMovies("2"));
        AdapterCategoryMovies adapter = new AdapterCategoryMovies(app,
                cats("-999", "All", "1", "Action", "3", "Favorito", "4", "Drama", "5", " "), movies, clicks::add);
        RecyclerView rv = show(adapter);

        // Action counts its two movies and Drama shows (0). Favorito shows no count. The blank
        // name is shown as Uncategorized.
        assertEquals("All (3)", label(rv, 0, R.id.tv_cat_mob));
        assertEquals("Action (2)", label(rv, 1, R.id.tv_cat_mob));
        assertEquals("Favorito", label(rv, 2, R.id.tv_cat_mob));
        assertEquals("Drama (0)", label(rv, 3, R.id.tv_cat_mob));
        assertEquals("Uncategorized (0)", label(rv, 4, R.id.tv_cat_mob));

        // Clicking reports the row and highlights it in the select colour with its phone
        // indicator, leaving the other rows white.
        row(rv, 1).findViewById(R.id.tv_cat_mob).performClick();
        layout(rv);
        assertEquals(Arrays.asList(1), clicks);
        assertEquals(selectColor, ((TextView) row(rv, 1).findViewById(R.id.tv_cat_mob)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.vw_cat_mob).getVisibility());
        assertEquals(white, ((TextView) row(rv, 0).findViewById(R.id.tv_cat_mob)).getCurrentTextColor());

        // Lowercase act matches Action, and the count suffix plays no part in the match.
        filter(adapter.getFilter(), rv, "act");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Action (2)", label(rv, 0, R.id.tv_cat_mob));
        filter(adapter.getFilter(), rv, "");
        assertEquals(5, adapter.getItemCount());
    }

    @Test
    public void seriesCategoriesCountHighlightAndFilter() throws Exception {
        // Counts come from the series' category ids: two in 1 and one in 2.
        List<ItemSeries> series = Arrays.asList(new ItemSeries("1"), new ItemSeries("2"), new ItemSeries("1"));
        AdapterCategorySeries adapter = new AdapterCategorySeries(app,
                cats("-999", "All", "1", "Crime", "4", "Drama", "5", ""), series, clicks::add);
        RecyclerView rv = show(adapter);

        // Here Drama, which has no series, and the empty-named row show no count, unlike the movie
        // adapter's (0).
        assertEquals("All (3)", label(rv, 0, R.id.tv_cat_mob));
        assertEquals("Crime (2)", label(rv, 1, R.id.tv_cat_mob));
        assertEquals("Drama", label(rv, 2, R.id.tv_cat_mob));
        assertEquals("Uncategorized", label(rv, 3, R.id.tv_cat_mob));

        // select moves the highlight from code; the later click moves it again, so only one row
        // stays highlighted.
        adapter.select(2);
        layout(rv);
        assertEquals(selectColor, ((TextView) row(rv, 2).findViewById(R.id.tv_cat_mob)).getCurrentTextColor());
        row(rv, 0).findViewById(R.id.tv_cat_mob).performClick();
        layout(rv);
        assertEquals(Arrays.asList(0), clicks);
        assertEquals(selectColor, ((TextView) row(rv, 0).findViewById(R.id.tv_cat_mob)).getCurrentTextColor());
        assertEquals(white, ((TextView) row(rv, 2).findViewById(R.id.tv_cat_mob)).getCurrentTextColor());

        filter(adapter.getFilter(), rv, "CRI");
        assertEquals(1, adapter.getItemCount());
        filter(adapter.getFilter(), rv, "");
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void rowBindingBindsRowAndNamesMissingView() {
        // Attaching to the parent adds the row root to it, and that root is rl_cat itself.
        FrameLayout parent = new FrameLayout(app);
        RowCategoryBinding binding = RowCategoryBinding.inflate(LayoutInflater.from(app), parent, true);
        assertSame(binding.getRoot(), parent.getChildAt(0));
        assertSame(binding.rlCat, binding.getRoot());
        assertEquals(R.id.tv_cat_tv, binding.tvCatTv.getId());

        // With a required child removed, bind throws NullPointerException naming the missing view
        // by its full resource name.
        binding.getRoot().removeView(binding.tvCatMob);
        try {
            RowCategoryBinding.bind(binding.getRoot());
            throw new AssertionError("bind should fail");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: lantevik.streambox:id/tv_cat_mob", e.getMessage());
        }
    }
}
