/*
 * Hosts four palette displays, each paired with a pager of blank pages tagged with their
 * positions, and shows only the pair chosen by currentType (0 to 3), plus an optional ad overlay.
 * Each pager's page transformer passes every page's scroll offset to its PaletteView through
 * setRowOffset, and each page selection updates that view's page. The pager therefore drives the
 * palette's scrolling, while the PaletteView holds the colours that set the page count. Touches
 * are copied to the active PaletteView in onInterceptTouchEvent before normal interception, unless
 * that type's ad is showing. setPaletteColors, nextPage and previousPage act on whichever type is
 * current, so setType should come before feeding colours.
 */
package net.lorralia.colorfil.view.palette;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.Click.OnOneClickListener;
import net.lorralia.colorfil.util.ViewPager.ViewPagerCustomDuration;

public class PalettePagerView extends RelativeLayout {

    /**
     * One pager per palette type, each paired with the PaletteView of the same type; a pager only
     * ever holds blank pages whose tags are their positions.
     */
    private ViewPagerCustomDuration palettePager;
    private ViewPagerCustomDuration huesPager;
    private ViewPagerCustomDuration recommendPager;
    private ViewPagerCustomDuration customPager;
    private Context context;
    private RelativeLayout adLayout;
    private ProgressBar progressBar;
    private ProgressBar dummyProgressBar;

    /**
     * The view that draws the colours for each type; the length of its colour array is the page
     * count of the matching pager.
     */
    public PaletteView palettePaletteView;
    public PaletteView huesPaletteView;
    public PaletteView customPaletteView;
    public PaletteView recommendPaletteView;
    /**
     * Which pair is shown: 0 palette, 1 hues, 2 custom, 3 recommend. Any other value makes
     * updateVisibility, touch forwarding, setPaletteColors and paging do nothing.
     */
    int currentType = 0;
    /**
     * Per-type ad flags; hues has none, so type 1 never shows the ad layout.
     */
    private boolean paletteAdVisible = false;
    private boolean customAdVisible = false;
    private boolean recommendAdVisible = false;

    public PalettePagerView(Context context) {
        super(context);
        init(context);
    }

    public PalettePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PalettePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi
    public PalettePagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called by every constructor. It inflates the layout into this view and wires each pager to
     * its PaletteView, so all view fields are set once construction ends. The four wiring blocks
     * differ only in the pair of views, except that hues alone gets a scroll duration factor.
     */
    private void init(Context _context) {
        context = _context;
        View adapterView = LayoutInflater.from(context).inflate(R.layout.view_palette_layout, this, true);

        palettePaletteView = (PaletteView) adapterView.findViewById(R.id.palette_view_palette);
        palettePager = (ViewPagerCustomDuration) adapterView.findViewById(R.id.pager_palette);
        adLayout = (RelativeLayout) adapterView.findViewById(R.id.ll_ad);
        progressBar = (ProgressBar) adapterView.findViewById(R.id.progressBar);
        dummyProgressBar = (ProgressBar) adapterView.findViewById(R.id.dummy_progressBar);

        palettePager.setAdapter(new PalettePagerAdapter(palettePaletteView));
        // Keeps up to five pages on each side attached, so transformPage keeps reporting offsets
        // for those rows and not only the visible one.
        palettePager.setOffscreenPageLimit(5);
        palettePager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The tag is the position set in instantiateItem. position is the page's offset
                // from the current page in page widths (0 when centred, -1 one page to the left),
                // which PaletteView uses to shift that row.
                palettePaletteView.setRowOffset((Integer) page.getTag(), position);
            }
        });
        palettePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the PaletteView's page in step with the pager; nextPage and previousPage
                // read it back through getPage.
                palettePaletteView.setPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        huesPaletteView = (PaletteView) adapterView.findViewById(R.id.palette_view_hues);
        huesPager = (ViewPagerCustomDuration) adapterView.findViewById(R.id.pager_hues);
        // Sets the hues pager's duration factor to 10; resetScrollSpeed puts it back to 1, and
        // setTuto's animated moves run with whichever factor is set at the time.
        huesPager.setScrollDurationFactor(10);
        huesPager.setAdapter(new PalettePagerAdapter(huesPaletteView));
        huesPager.setOffscreenPageLimit(5);
        huesPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                huesPaletteView.setRowOffset((Integer) page.getTag(), position);
            }
        });
        huesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                huesPaletteView.setPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        customPaletteView = (PaletteView) adapterView.findViewById(R.id.palette_view_custom);
        customPager = (ViewPagerCustomDuration) adapterView.findViewById(R.id.pager_custom);
        customPager.setAdapter(new PalettePagerAdapter(customPaletteView));
        customPager.setOffscreenPageLimit(5);
        customPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                customPaletteView.setRowOffset((Integer) page.getTag(), position);
            }
        });
        customPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                customPaletteView.setPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        recommendPaletteView = (PaletteView) adapterView.findViewById(R.id.palette_view_recommend);
        recommendPager = (ViewPagerCustomDuration) adapterView.findViewById(R.id.pager_recommend);
        recommendPager.setAdapter(new PalettePagerAdapter(recommendPaletteView));
        recommendPager.setOffscreenPageLimit(5);
        recommendPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                recommendPaletteView.setRowOffset((Integer) page.getTag(), position);
            }
        });
        recommendPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                recommendPaletteView.setPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs while currentType is still 0 and no ad flag is set, so only the palette pair starts
        // visible.
        updateVisibility();

        // Passes the type shown at click time; a click with no listener set does nothing.
        adLayout.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (recommendListener != null) {
                    recommendListener.onAdClick(currentType);
                }
            }
        });
    }

    /**
     * Feeds every touch event to the visible PaletteView and still lets normal interception
     * decide, so the pager keeps swiping while the palette sees the same gesture. When the current
     * type's ad is visible, the event is neither forwarded nor intercepted here, which leaves it
     * for the children such as the ad layout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (currentType == 0) {
            if (paletteAdVisible) {

                return false;
            }
            palettePaletteView.onTouchEvent(ev);
        } else if (currentType == 1) {
            huesPaletteView.onTouchEvent(ev);
        } else if (currentType == 2) {
            if (customAdVisible) {

                return false;
            }
            customPaletteView.onTouchEvent(ev);

        } else if (currentType == 3) {

            if (recommendAdVisible) {

                return false;
            }
            recommendPaletteView.onTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Shows exactly one pager/PaletteView pair for the current type and hides the other three. The
     * ad layout is shown only for types 0, 2 and 3, and only when that type's flag is set.
     */
    private void updateVisibility() {
        if (currentType == 0) {
            palettePager.setVisibility(VISIBLE);
            palettePaletteView.setVisibility(VISIBLE);

            huesPager.setVisibility(GONE);
            huesPaletteView.setVisibility(GONE);

            customPager.setVisibility(GONE);
            customPaletteView.setVisibility(GONE);

            recommendPager.setVisibility(GONE);
            recommendPaletteView.setVisibility(GONE);
            adLayout.setVisibility(GONE);
            if (paletteAdVisible) {
                adLayout.setVisibility(VISIBLE);
            }else{
                adLayout.setVisibility(GONE);
            }

        } else if (currentType == 1) {
            huesPager.setVisibility(VISIBLE);
            huesPaletteView.setVisibility(VISIBLE);

            palettePager.setVisibility(GONE);
            palettePaletteView.setVisibility(GONE);

            customPager.setVisibility(GONE);
            customPaletteView.setVisibility(GONE);

            recommendPager.setVisibility(GONE);
            recommendPaletteView.setVisibility(GONE);
            adLayout.setVisibility(GONE);

        } else if (currentType == 2) {
            customPager.setVisibility(VISIBLE);
            customPaletteView.setVisibility(VISIBLE);

            huesPager.setVisibility(GONE);
            huesPaletteView.setVisibility(GONE);

            palettePager.setVisibility(GONE);
            palettePaletteView.setVisibility(GONE);

            recommendPager.setVisibility(GONE);
            recommendPaletteView.setVisibility(GONE);
            adLayout.setVisibility(GONE);
            if (customAdVisible) {

                adLayout.setVisibility(VISIBLE);
            }else{
                adLayout.setVisibility(GONE);
            }
        } else if (currentType == 3) {
            recommendPager.setVisibility(VISIBLE);
            recommendPaletteView.setVisibility(VISIBLE);

            huesPager.setVisibility(GONE);
            huesPaletteView.setVisibility(GONE);

            palettePager.setVisibility(GONE);
            palettePaletteView.setVisibility(GONE);

            customPager.setVisibility(GONE);
            customPaletteView.setVisibility(GONE);

            if (recommendAdVisible) {

                adLayout.setVisibility(VISIBLE);
            } else {
                adLayout.setVisibility(GONE);
            }
        }
    }


    /**
     * Types 0, 2 and 3 set that type's flag and 4 sets all three at once; any other value changes
     * nothing but still refreshes. The ad layout changes at once only when the flag belongs to the
     * current type, otherwise on the next setType.
     */
    public void setAdVisible(int type, boolean show) {

        if(type == 0){
            paletteAdVisible = show;
        }else if(type == 3){
            recommendAdVisible = show;
        }else if (type == 2){
            customAdVisible = show;
        }else if (type == 4){
            paletteAdVisible = show;
            recommendAdVisible = show;
            customAdVisible = show;
        }
        updateVisibility();
    }

    /**
     * Both progress bars always share one visibility.
     */
    public void setVisibleProgressbar(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
        dummyProgressBar.setVisibility(visible ? VISIBLE : GONE);

    }

    /**
     * Only the visible type's PaletteView takes the colours. notifyDataSetChanged makes its pager
     * re-read getCount, which is the number of rows in paletteColors; for example, a 6-row array
     * gives 6 pages. With any other type value the array is dropped.
     */
    public void setPaletteColors(int[][] paletteColors) {
        if (currentType == 0) {
            palettePaletteView.setColorPalette(paletteColors);
            palettePager.getAdapter().notifyDataSetChanged();
        } else if (currentType == 1) {
            huesPaletteView.setColorPalette(paletteColors);
            huesPager.getAdapter().notifyDataSetChanged();
        } else if (currentType == 2) {
            customPaletteView.setColorPalette(paletteColors);
            customPager.getAdapter().notifyDataSetChanged();
        } else if (currentType == 3) {
            recommendPaletteView.setColorPalette(paletteColors);
            recommendPager.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Sets the PaletteView's page before moving the pager without animation; if the page actually
     * changes, the move also fires onPageSelected with 0.
     */
    public void resetRecommendPage(){
        recommendPaletteView.setPage(0);
        recommendPager.setCurrentItem(0);
    }

    /**
     * Sets the hues PaletteView's page first, so it already matches when the animated scroll to
     * page i starts.
     */
    public void setTuto(int i) {

        huesPaletteView.setPage(i);
        huesPager.setCurrentItem(i, true);
    }

    public void resetScrollSpeed(){

        huesPager.setScrollDurationFactor(1);
    }

    /**
     * Moves only the palette pager; its PaletteView follows through onPageSelected.
     */
    public void setPagerPage(int page){
        if(palettePager != null) {
            palettePager.setCurrentItem(page);
        }
    }

    /**
     * Steps the current type's pager one page forward from the page its PaletteView reports. Past
     * the last page, ViewPager clamps the index, so the pager stays put. A currentType outside 0
     * to 3 moves nothing.
     */
    public void nextPage() {
        PaletteView tempView = null;
        ViewPagerCustomDuration tempPager = null;
        if(currentType == 0){
            tempView = palettePaletteView;
            tempPager = palettePager;
        }else if (currentType == 1){
            tempView = huesPaletteView;
            tempPager = huesPager;
        }else if (currentType == 2){
            tempView = customPaletteView;
            tempPager = customPager;
        }else if (currentType == 3){
            tempView = recommendPaletteView;
            tempPager = recommendPager;
        }

        if(tempView!=null && tempPager != null) {
            tempPager.setCurrentItem(tempView.getPage() + 1, true);
        }
    }
    public void previousPage() {
        PaletteView tempView = null;
        ViewPagerCustomDuration tempPager = null;
        if(currentType == 0){
            tempView = palettePaletteView;
            tempPager = palettePager;
        }else if (currentType == 1){
            tempView = huesPaletteView;
            tempPager = huesPager;
        }else if (currentType == 2){
            tempView = customPaletteView;
            tempPager = customPager;
        }else if (currentType == 3){
            tempView = recommendPaletteView;
            tempPager = recommendPager;
        }

        if(tempView!=null && tempPager != null) {
            // Stops at page 0 rather than asking for page -1.
            if(tempView.getPage() > 0) {
                tempPager.setCurrentItem(tempView.getPage() - 1, true);
            }
        }
    }

    /**
     * The same listener goes on all four pagers, so it also hears page changes of hidden types,
     * for example from setTuto or setPagerPage.
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        palettePager.addOnPageChangeListener(listener);
        huesPager.addOnPageChangeListener(listener);
        customPager.addOnPageChangeListener(listener);
        recommendPager.addOnPageChangeListener(listener);
    }

    /**
     * Only switches which pair is visible; each type keeps its own pages, colours and selection.
     */
    public void setType(int type) {
        currentType = type;
        updateVisibility();
    }

    /**
     * Skipped entirely if any of the four views was not found in the layout.
     */
    public void clearSelection() {
        if (palettePaletteView != null &&
                huesPaletteView != null &&
                customPaletteView != null &&
                recommendPaletteView != null) {
            palettePaletteView.clearSelection();
            huesPaletteView.clearSelection();
            customPaletteView.clearSelection();
            recommendPaletteView.clearSelection();
        }
    }

    /**
     * Clears the selection on the three PaletteViews other than paletteView; a view that is not
     * one of the four leaves every selection as it is.
     */
    public void setClearSelectedExcept(PaletteView paletteView){

        if(palettePaletteView != null &&
        huesPaletteView != null &&
        customPaletteView != null &&
        recommendPaletteView != null){
            if(paletteView == palettePaletteView){
                huesPaletteView.clearSelection();
                customPaletteView.clearSelection();
                recommendPaletteView.clearSelection();
            }else if (paletteView == huesPaletteView){
                palettePaletteView.clearSelection();
                customPaletteView.clearSelection();
                recommendPaletteView.clearSelection();
            }else if (paletteView == customPaletteView){
                huesPaletteView.clearSelection();
                palettePaletteView.clearSelection();
                recommendPaletteView.clearSelection();
            }else if (paletteView == recommendPaletteView){
                huesPaletteView.clearSelection();
                palettePaletteView.clearSelection();
                customPaletteView.clearSelection();
            }
        }
    }

    /**
     * Drops the drawing cache of all four PaletteViews, or of none if any is missing.
     */
    public void destroyDrawingCaches() {
        if (palettePaletteView != null &&
                huesPaletteView != null &&
                customPaletteView != null &&
                recommendPaletteView != null) {
            palettePaletteView.destroyDrawingCache();
            huesPaletteView.destroyDrawingCache();
            customPaletteView.destroyDrawingCache();
            recommendPaletteView.destroyDrawingCache();
        }
    }

    /**
     * Pages are blank full-size Views tagged with their position. They draw nothing and exist only
     * so the pager scrolls and reports offsets to the shared PaletteView through the transformer.
     */
    private class PalettePagerAdapter extends PagerAdapter {

        private PaletteView palette;

        PalettePagerAdapter(PaletteView palette) {
            this.palette = palette;
        }

        @Override
        public int getCount() {
            // Page count is the outer length of the colour array, so a palette of 8 rows gives 8
            // pages; getColorPalette must return an array whenever the pager asks.
            return palette.getColorPalette().length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = new View(context);
            view.setTag(position);
            view.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages act as their own keys, since instantiateItem returns the View it added.
            return object == view;
        }
    }

    /**
     * Receives ad clicks from adLayout; it stays null until setOnRecommendListener is called.
     */
    PalettePagerView.onAdListener recommendListener;

    public void setOnRecommendListener(PalettePagerView.onAdListener listener) {
        this.recommendListener = listener;
    }
    public interface onAdListener {

        // type: 0 - 기본, 1 - 채도, 2 - 커스텀, 3 - 추천
        void onAdClick(int type);
    }
}
