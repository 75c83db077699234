/*
 * Checks the coin count and the daily bonus dialog shown when the main screen opens with the
 * content server, and that the toolbar's home icon selects the Creators tab. The day helper binds
 * a single row of the bonus list so rows can be inspected.
 */
package net.lorralia.colorfil.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;

@RunWith(RobolectricTestRunner.class)
public class MainToolbarCoinsTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @SuppressWarnings("unchecked")
    private static View day(RecyclerView days, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = days.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(days, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void coinsAndTodaysBonusComeFromTheServer() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        Flow.until("the daily bonus", () -> ShadowDialog.getLatestDialog() instanceof DailyBonusDialog);

        // The coin text has two leading spaces before the count of 10.
        assertEquals("  10", main.mTVcoin.getText().toString());
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(bonus.isShowing());
        RecyclerView days = (RecyclerView) bonus.findViewById(R.id.recycler_daily);
        // Seven days are listed; position 0 is today, labelled "Day 1" and selected, while
        // position 1 is not selected.
        assertEquals(7, days.getAdapter().getItemCount());
        View today = day(days, 0);
        assertEquals("Day 1", ((TextView) today.findViewById(R.id.tv_day)).getText().toString());
        assertTrue("today is marked", today.findViewById(R.id.tv_day).isSelected());
        assertFalse(day(days, 1).findViewById(R.id.tv_day).isSelected());

        // Clicking the coin button must close the dialog.
        bonus.findViewById(R.id.btn_coin).performClick();
        assertFalse(bonus.isShowing());
    }

    @Test
    public void toolbarHomeShowsCreators() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        main.findViewById(R.id.iv_toolbar_navi).performClick();
        // Pager index 1 is Creators.
        assertEquals(1, main.mPager.getCurrentItem());
    }
}
