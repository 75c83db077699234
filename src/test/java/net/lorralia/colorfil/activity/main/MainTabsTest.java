/*
 * Checks the main screen's tab titles and their order, that Recommended is selected at start, that
 * the banner shows only on the first tab, and that the grid changes its column count from portrait
 * to landscape. The page helper is also used by the other main-screen tests: it searches the
 * pager's current child views for the RecyclerView whose adapter has the given category.
 */
package net.lorralia.colorfil.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    /**
     * Only pages currently attached as pager children are searched. Instead of returning null, it
     * throws an AssertionError naming the category, so callers can use the result directly.
     */
    static RecyclerView page(MainActivity main, int category) {
        for (int i = 0; i < main.mPager.getChildCount(); i++) {
            View child = main.mPager.getChildAt(i);
            // The cast assumes every RecyclerView page in the pager uses a
            // PageRecyclerViewAdapter.
            if (child instanceof RecyclerView && ((PageRecyclerViewAdapter) ((RecyclerView) child).getAdapter()).category == category) {
                return (RecyclerView) child;
            }
        }
        throw new AssertionError("no page for category " + category);
    }

    @Test
    public void tabsShowTheirPagesAndTheBannerOnlyOnTheFirst() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.tabsAdapter.getCount(); i++) {
            titles.add(main.tabsAdapter.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("My Gallery", "Creators", "Recommended", "Ddotty", "Sleep", "Coa"), titles);
        // Index 2 is "Recommended" in the title list above.
        assertEquals("Recommend comes first", 2, main.mPager.getCurrentItem());

        // The TabLayout's first child is its strip of tab views; child 3 is the Ddotty tab.
        ViewGroup strip = (ViewGroup) main.mTabLayout.getChildAt(0);
        strip.getChildAt(3).performClick();
        Flow.until("the Ddotty page", () -> main.mPager.getCurrentItem() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.ll_banner).getVisibility());
        // The column count is checked through the span size of the first item: 6 upright here, 4
        // sideways below.
        assertEquals("two columns upright", 6, ((GridLayoutManager) page(main, 1).getLayoutManager()).getSpanSizeLookup().getSpanSize(0));

        main.mPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_banner).getVisibility());

        Intent intent = main.getIntent();
        // The "+land" qualifier and the 90-degree display rotation together make both resources
        // and the display report landscape. A new activity is built from the same intent because
        // the existing one keeps its portrait configuration.
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // setup takes the new activity through create, start and resume, so its pager and pages
        // exist before the item is set.
        MainActivity turned = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        turned.mPager.setCurrentItem(3);
        Flow.until("the Ddotty page", () -> turned.mPager.getCurrentItem() == 3);
        assertEquals("three columns sideways", 4, ((GridLayoutManager) page(turned, 1).getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
    }
}
