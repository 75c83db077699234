/*
 * Checks which paintings each main page lists, and that creator tiles switch the pager to a tab.
 * The ids helper gathers the painting ids of a page's adapter, and pages are found by category
 * through MainTabsTest.page. Each page is reached by setting the pager's item and waiting until
 * the pager reports that index. After the first creator tap the pager is moved back to Creators,
 * because the tap leaves it on another tab.
 */
package net.lorralia.colorfil.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.model.painting.PaintingItem;

@RunWith(RobolectricTestRunner.class)
public class MainListsTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    private static Set<String> ids(RecyclerView page) {
        PageRecyclerViewAdapter adapter = (PageRecyclerViewAdapter) page.getAdapter();
        // A TreeSet compares the ids as sorted strings, so order is ignored. String order puts
        // "12" before "3", which is why the expected Coa set is written "12", "3", "6", "9".
        Set<String> ids = new TreeSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only rows of view type 0 are treated as paintings and cast to PaintingItem; other
            // row types are skipped.
            if (adapter.getItemViewType(i) == 0) {
                ids.add(((PaintingItem) adapter.getItem(i)).id);
            }
        }
        return ids;
    }

    @Test
    public void pagesListTheirPaintingsAndCreatorTilesLeadToTabs() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();

        // The pager has not been moved yet, so the category -6 page must already be one of its
        // children, otherwise page() throws.
        assertEquals(new TreeSet<>(java.util.Arrays.asList("1", "2")), ids(MainTabsTest.page(main, -6)));

        main.mPager.setCurrentItem(5);
        Flow.until("the Coa page", () -> main.mPager.getCurrentItem() == 5);
        RecyclerView coa = MainTabsTest.page(main, 3);
        assertEquals(new TreeSet<>(java.util.Arrays.asList("12", "3", "6", "9")), ids(coa));
        // Waits until the first row's image has a drawable, so the pay mark is read from a bound
        // row.
        Flow.until("thumbnails", () -> coa.getChildCount() > 0
                && ((android.widget.ImageView) coa.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        assertEquals("selling paintings carry the pay mark", View.VISIBLE,
                coa.getChildAt(0).findViewById(R.id.paymark).getVisibility());

        main.mPager.setCurrentItem(1);
        Flow.until("the Creators page", () -> main.mPager.getCurrentItem() == 1);
        RecyclerView creators = MainTabsTest.page(main, -5);
        Flow.until("creator tiles", () -> creators.getChildCount() > 2);
        // The tile at position 2 must lead to Sleep, pager index 4, and the tile at position 0 to
        // Recommended, index 2.
        creators.getChildAt(2).findViewById(R.id.layout).performClick();
        Flow.until("the Sleep tab", () -> main.mPager.getCurrentItem() == 4);

        main.mPager.setCurrentItem(1);
        Flow.until("the Creators page", () -> main.mPager.getCurrentItem() == 1);
        // Gives a plain assertion failure, rather than a NullPointerException, if the Creators
        // page has no child laid out after returning to it.
        assertNotNull(creators.getChildAt(0));
        creators.getChildAt(0).findViewById(R.id.layout).performClick();
        Flow.until("the Recommend tab", () -> main.mPager.getCurrentItem() == 2);
    }
}
