/*
 * Builds one ViewPager page per entry of SETS, computing every colour in colors(); each page is a
 * vertical stack of four weighted rows of eleven plain coloured views. The pager reports the page
 * on show through setPrimaryItem. reset() turns that page's 44 colours into ColorRecommend
 * entries, stores them with AppProperty and has PaletteColors reload them.
 */
package net.lorralia.colorfil.activity.painting;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lorralia.colorfil.model.painting.ColorRecommend;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.painting.PaletteColors;

/**
 * The recommended colour sets, a tab each: four rows of eleven colours around a range of hues.
 * reset() makes the set on show the recommend palette.
 */
public class ColorTabsPagerAdapter extends PagerAdapter {
    /**
     * TITLES and SETS are matched by index, so both must keep the same length; getCount counts
     * SETS.
     */
    private static final String[] TITLES = {"Warm", "Cool", "Pastel", "Earth"};
    private static final float[][] SETS = {
            // first hue, last hue, saturation, value
            {0, 60, 0.85f, 0.95f}, {170, 270, 0.75f, 0.9f}, {0, 330, 0.3f, 1f}, {15, 45, 0.6f, 0.55f}};

    private final PaintingActivity activity;
    /**
     * Starts at 0, so a reset before any page has been shown uses the first set.
     */
    private int current;

    public ColorTabsPagerAdapter(PaintingActivity activity) {
        this.activity = activity;
    }

    /**
     * Spreads the hue evenly from first to last over the eleven columns and darkens each row by
     * 18% of the set's value. For example, Warm column 5 gives hue 0 + 60 × 5 / 10 = 30, and row 3
     * gives value 0.95 × 0.46 = 0.437.
     */
    static int[][] colors(int position) {
        float[] set = SETS[position];
        int[][] rows = new int[4][11];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 11; col++) {
                float hue = set[0] + (set[1] - set[0]) * col / 10f;
                rows[row][col] = Color.HSVToColor(new float[]{hue, set[2], set[3] * (1f - row * 0.18f)});
            }
        }
        return rows;
    }

    @Override
    public int getCount() {
        return SETS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        for (int[] row : colors(position)) {
            LinearLayout line = new LinearLayout(activity);
            for (int color : row) {
                View swatch = new View(activity);
                swatch.setBackgroundColor(color);
                // A width of 0 with weight 1 splits each row into eleven equal swatches, and the
                // rows split the page height four ways in the same manner.
                line.addView(swatch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            page.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // The page has to be added to the container here and also returned, since isViewFromObject
        // compares the view with this returned object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only the index is recorded, and reset() reads it later.
        current = position;
    }

    /**
     * Stores the set on show as the recommend palette's colours and reloads them.
     */
    public void reset() {
        // Colours are added row by row, 44 in all, in the order colors() returns them.
        List<ColorRecommend> chosen = new ArrayList<>();
        for (int[] row : colors(current)) {
            for (int color : row) {
                ColorRecommend recommend = new ColorRecommend();
                recommend.color = color;
                chosen.add(recommend);
            }
        }
        AppProperty.getInstance().setFavoriteColors(chosen);
        PaletteColors.getInstance().loadFavoriteColors();
    }
}
