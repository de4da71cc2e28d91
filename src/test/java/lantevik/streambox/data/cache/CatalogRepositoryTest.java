/*
 * Tests the catalog cache through a repository built on the test's application. Upserting with an
 * existing id replaces the row, and categories come back ordered by name. The per-category queries
 * return id, name and image, sorted by name and paged by a limit and an offset.
 */
package lantevik.streambox.data.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogRepositoryTest {

    private CatalogRepository repo;

    @Before
    public void setUp() {
        repo = new CatalogRepository(RuntimeEnvironment.getApplication());
    }

    @Test
    public void upsertReplacesAndCategoriesComeSortedByName() {
        repo.upsertCategory("live_category", "1", "Sports");
        repo.upsertCategory("live_category", "2", "News");
        // Id 1 again replaces its row, so two categories remain and Arts sorts first.
        repo.upsertCategory("live_category", "1", "Arts");

        List<String[]> cats = repo.getCategories("live_category");
        assertEquals(2, cats.size());
        assertArrayEquals(new String[]{"1", "Arts"}, cats.get(0));
        assertArrayEquals(new String[]{"2", "News"}, cats.get(1));
    }

    @Test
    public void pagedQueriesReturnOneCategorySortedByName() {
        repo.upsertLive("l1", "Charlie", "c.png", "7", "e1");
        repo.upsertLive("l2", "Alpha", "a.png", "7", "e2");
        repo.upsertLive("l3", "Bravo", "b.png", "7", "e3");
        repo.upsertLive("l4", "Aardvark", "x.png", "8", "e4");
        // Re-upserting l2 renames Alpha to Delta, so category 7 sorts Bravo, Charlie, Delta, and
        // l4 in category 8 is left out.
        repo.upsertLive("l2", "Delta", "d.png", "7", "e2");

        // Category 7 with limit 2 and offset 1: skipping Bravo leaves Charlie and Delta.
        List<String[]> page = repo.getLiveByCategory("7", 2, 1);
        assertEquals(2, page.size());
        assertArrayEquals(new String[]{"l1", "Charlie", "c.png"}, page.get(0));
        assertArrayEquals(new String[]{"l2", "Delta", "d.png"}, page.get(1));

        repo.upsertVod("v1", "Zed", "z.png", "5", "2001", "3");
        repo.upsertVod("v2", "Ant", "a.png", "6", "2002", "3");
        repo.upsertVod("v3", "Moon", "m.png", "7", "2003", "4");
        List<String[]> vod = repo.getVodByCategory("3", 10, 0);
        assertEquals(2, vod.size());
        assertArrayEquals(new String[]{"v2", "Ant", "a.png"}, vod.get(0));

        repo.upsertSeries("s1", "Lost", "lost.jpg", "8", "5");
        repo.upsertSeries("s2", "Dark", "dark.jpg", "9", "5");
        // Limit 1 at offset 0 gives the first by name: Dark before Lost.
        List<String[]> series = repo.getSeriesByCategory("5", 1, 0);
        assertEquals(1, series.size());
        assertArrayEquals(new String[]{"s2", "Dark", "dark.jpg"}, series.get(0));
    }
}
