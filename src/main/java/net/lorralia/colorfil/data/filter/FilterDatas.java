/*
 * Holds a fixed catalogue of filters, textures and adjustments as three arrays of FilterItem. Each
 * item is built from an icon drawable id, a label read from string resources, an integer code, a
 * resource id or value, and a float. Every label is resolved through App.getContext() when a
 * FilterDatas object is constructed. Construction therefore needs the application context in
 * place, and the labels follow the locale of that moment.
 */
package net.lorralia.colorfil.data.filter;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.model.Filter.FilterItem;

/**
 * Plain data holder with no methods. All its state is the three public, non-final arrays, filled
 * by field initialisers each time an instance is created.
 */
public class FilterDatas
{
    /**
     * Nine filter entries. The third argument is 0 at index 00, which also passes resource 0. It
     * is 1 for entries whose fourth argument is an R.raw resource (blue, lighter, vivid), and 2
     * for drawable images (dot, rainbow). It is 3 for entries whose fourth argument is a hex
     * literal such as 0xc1c1c1 instead of a resource id. The float is 0 throughout. From index 04
     * on, the icon and string suffixes run two ahead of the index, for example ib_filter_06 at 04.
     * Use the markers, not the resource names, to find a position.
     */
    public FilterItem filters[] = new FilterItem[]{
            /*   00   */
            new FilterItem(R.drawable.ib_filter_01_none,
                    App.getContext().getString(R.string.filter_01),
                    0,
                    0,
                    0),
            /*   01   */
            new FilterItem(R.drawable.ib_filter_02_blue,
                    App.getContext().getString(R.string.filter_02),
                    1,
                    R.raw.blue,
                    0),
            /*   02   */
            new FilterItem(R.drawable.ib_filter_03_dot,
                    App.getContext().getString(R.string.filter_03),
                    2,
                    R.drawable.img_filter_dot,
                    0),
            /*   03   */
            new FilterItem(R.drawable.ib_filter_04_lighter,
                    App.getContext().getString(R.string.filter_04),
                    1,
                    R.raw.lighter,
                    0),
            /*   04   */
            new FilterItem(R.drawable.ib_filter_06_rainbow,
                    App.getContext().getString(R.string.filter_06),
                    2,
                    R.drawable.img_filter_rainbow,
                    0),
            /*   05   */
            new FilterItem(R.drawable.ib_filter_07_vivid,
                    App.getContext().getString(R.string.filter_07),
                    1,
                    R.raw.vivid,
                    0),
            /*   06   */
            new FilterItem(R.drawable.ib_filter_08_white,
                    App.getContext().getString(R.string.filter_08),
                    3,
                    0xFFFFFF,
                    0),
            /*   07   */
            new FilterItem(R.drawable.ib_filter_09_lightgray,
                    App.getContext().getString(R.string.filter_09),
                    3,
                    0xc1c1c1,
                    0),
            /*   08   */
            new FilterItem(R.drawable.ib_filter_10_deepgray,
                    App.getContext().getString(R.string.filter_10),
                    3,
                    0x747474,
                    0),
    };
    /**
     * Thirteen texture entries whose string suffix is the index plus one, for example
     * filter_texture_05 at index 04. Entry 00 passes code 4 with resource 0. Entries 01 through 12
     * each pass a texture drawable, with code 5, except index 09, which passes 8. Inserting or
     * reordering an entry changes the index of every later one, so the markers must be renumbered
     * with it.
     */
    public FilterItem textures[] = new FilterItem[]{
            /*   00   */
            new FilterItem(R.drawable.ib_texture_00_none,
                    App.getContext().getString(R.string.filter_texture_01),
                    4,
                    0,
                    0),
            /*   01   */
            new FilterItem(R.drawable.ib_texture_01_basket,
                    App.getContext().getString(R.string.filter_texture_02),
                    5,
                    R.drawable.img_texture_basket,
                    0),
            /*   02   */
            new FilterItem(R.drawable.ib_texture_02_brush,
                    App.getContext().getString(R.string.filter_texture_03),
                    5,
                    R.drawable.img_texture_brush,
                    0),
            /*   03   */
            new FilterItem(R.drawable.ib_texture_03_drop,
                    App.getContext().getString(R.string.filter_texture_04),
                    5,
                    R.drawable.img_texture_drop,
                    0),
            /*   04   */
            new FilterItem(R.drawable.ib_texture_04_jean,
                    App.getContext().getString(R.string.filter_texture_05),
                    5,
                    R.drawable.img_texture_jean,
                    0),
            /*   05   */
            new FilterItem(R.drawable.ib_texture_05_leather,
                    App.getContext().getString(R.string.filter_texture_06),
                    5,
                    R.drawable.img_texture_leather,
                    0),
            /*   06   */
            new FilterItem(R.drawable.ib_texture_06_metal,
                    App.getContext().getString(R.string.filter_texture_07),
                    5,
                    R.drawable.img_texture_metal,
                    0),
            /*   07   */
            new FilterItem(R.drawable.ib_texture_07_paper,
                    App.getContext().getString(R.string.filter_texture_08),
                    5,
                    R.drawable.img_texture_paper,
                    0),
            /*   08   */
            new FilterItem(R.drawable.ib_texture_08_pool,
                    App.getContext().getString(R.string.filter_texture_09),
                    5,
                    R.drawable.img_texture_pool,
                    0),
            /*   09   */
            new FilterItem(R.drawable.ib_texture_09_stone,
                    App.getContext().getString(R.string.filter_texture_10),
                    8,
                    R.drawable.img_texture_stone,
                    0),
            /*   10   */
            new FilterItem(R.drawable.ib_texture_10_brick,
                    App.getContext().getString(R.string.filter_texture_11),
                    5,
                    R.drawable.img_texture_brick,
                    0),
            /*   11   */
            new FilterItem(R.drawable.ib_texture_11_wall,
                    App.getContext().getString(R.string.filter_texture_12),
                    5,
                    R.drawable.img_texture_wall,
                    0),
            /*   12   */
            new FilterItem(R.drawable.ib_texture_12_wood,
                    App.getContext().getString(R.string.filter_texture_13),
                    5,
                    R.drawable.img_texture_wood,
                    0),

    };
    /**
     * Five adjustment entries, all with code 6 and resource 0. They differ only in icon, label and
     * the float, which runs 1.0f, 1.5f, 2.0f, 90.0f and 0.0f in order. No entry outside this array
     * passes a non-zero float.
     */
    public FilterItem adjustments[] = new FilterItem[]{
            /*   00   */
            new FilterItem(R.drawable.ib_edit_01_satuation,
                    App.getContext().getString(R.string.filter_edit_01),
                    6,
                    0,
                    1.0f),
            /*   01   */
            new FilterItem(R.drawable.ib_edit_02_brightness,
                    App.getContext().getString(R.string.filter_edit_02),
                    6,
                    0,
                    1.5f),
            /*   02   */
            new FilterItem(R.drawable.ib_edit_03_contrast,
                    App.getContext().getString(R.string.filter_edit_03),
                    6,
                    0,
                    2.0f),
            /*   03   */
            new FilterItem(R.drawable.ib_edit_04_hue,
                    App.getContext().getString(R.string.filter_edit_04),
                    6,
                    0,
                    90.0f),
            /*   04   */
            new FilterItem(R.drawable.ib_edit_05_vignette,
                    App.getContext().getString(R.string.filter_edit_05),
                    6,
                    0,
                    0.0f),
    };
}
