/*
 * A horizontally scrolling row of tab labels that follows a ViewPager. setViewPager builds one
 * TextView per adapter page inside the private TabStrip and registers a PageListener on the pager.
 * A tap on a tab only asks the pager to change page. The pager's onPageSelected then calls select,
 * which marks the tab, moves the strip's selected index, redraws the underline and scrolls the tab
 * into view. Page events are passed on to the optional outside listener. distributeEvenly and the
 * colours are read from fields, so distributeEvenly must be set before setViewPager to affect the
 * tabs.
 */
package net.lorralia.colorfil.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of tabs, one a page of the ViewPager it is given, titled with the adapter's
 * page titles. A tab tap selects its page; the selected tab is underlined and scrolled into view.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the scroll view's width, so tabs with
        // weight 1 can share the full width when they are distributed evenly.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Only colors[0] is used; calling this with no colours throws ArrayIndexOutOfBoundsException.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorPaint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        tabStrip.dividerPaint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    /**
     * This listener gets every pager event through PageListener, and for onPageSelected it gets it
     * after the tabs have been updated.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * The pager must already have its adapter, because getAdapter() is used without a null check.
     * Tabs are built once from the adapter's count and titles, so later adapter changes show only
     * after another call to this method.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new PageListener());
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 12 dp converted to pixels. For example, a density of 2.0 gives 24 px of padding on
            // each side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is not marked here; setCurrentItem leads to onPageSelected, which
                    // calls select.
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share. Otherwise each tab is only as
            // wide as its title.
            if (distributeEvenly) {
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            } else {
                tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        select(viewPager.getCurrentItem());
    }

    /**
     * Marks only the child at position as selected, stores position for TabStrip.onDraw and
     * scrolls the tab's left edge to the left of the view. If position has no tab, nothing scrolls
     * and no underline is drawn.
     */
    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.selected = position;
        tabStrip.invalidate();
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Holds the tab views, draws the dividers between them and the underline under the selected
     * tab, using the paints and index that SlidingTabLayout sets.
     */
    private static class TabStrip extends LinearLayout {
        final Paint indicatorPaint = new Paint();
        final Paint dividerPaint = new Paint();
        int selected;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; without this line no divider or underline
            // appears.
            setWillNotDraw(false);
            indicatorPaint.setColor(0xFF33B5E5);
            dividerPaint.setColor(0x20000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            float density = getResources().getDisplayMetrics().density;
            // Dividers go after every tab except the last. Each is one dp wide and covers the
            // middle half of the height; for example, a height of 48 gives 12 to 36.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                canvas.drawRect(child.getRight(), height / 4f, child.getRight() + density, height * 3 / 4f, dividerPaint);
            }
            View tab = getChildAt(selected);
            if (tab != null) {
                // The underline is 3 dp tall at the bottom edge, spanning the selected tab. For
                // example, density 2 and height 96 draw it from y 90 to 96.
                canvas.drawRect(tab.getLeft(), height - 3 * density, tab.getRight(), height, indicatorPaint);
            }
        }
    }
}
