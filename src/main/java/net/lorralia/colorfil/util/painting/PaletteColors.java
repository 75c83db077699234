/*
 * Holds the app's color palettes as a lazily created singleton: six generated hue palettes, four
 * generated original palettes, ten custom rows and four favorite rows read from app properties,
 * and display names looked up from string resources. Construction generates the hue rows, then
 * loadPalettes fills the rest, then selectOriginal resets the originals. Selecting an original
 * palette by its check name regenerates the originals and moves the matched row to position 1,
 * leaving row 0 in place. Custom edits are written back to properties cell by cell as they happen.
 */
package net.lorralia.colorfil.util.painting;

import android.graphics.Color;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;

public class PaletteColors {
    private static PaletteColors instance;
    private int[][] originalColors;
    private String[] originalNames = new String[25 + 2];
    private String[] originalCheckNames = new String[25 + 2];

    /** The hue palettes: eleven shades, light to dark, of red, orange, yellow, green, blue and purple. */
    private int[][] emptyColors = new int[6][11];

    private String[] hueNames = new String[10 * 2];

    private int[][] customColors = new int[10][11];
    private String[] customNames = new String[10];

    private int[] emptyColorList = new int[]{};

    // My color
    private int[][] favoriteColors = new int[4][11];
    private String[] myNames = new String[5];

    // Name of the original palette that was moved to the front
    private String selectedName = null;

    private PaletteColors() {
        float[] hues = {0, 30, 55, 120, 210, 280};
        for (int row = 0; row < hues.length; row++) {
            for (int col = 0; col < 11; col++) {
                // Saturation rises and brightness falls along a row: column 0 gives 0.15 and 1.0,
                // column 10 gives 1.0 and 0.5.
                emptyColors[row][col] = Color.HSVToColor(new float[]{hues[row], 0.15f + 0.085f * col, 1f - 0.05f * col});
            }
        }
        loadPalettes();
        // selectedName is still null here, so this only takes the reset branch.
        selectOriginal(selectedName);
    }

    /**
     * The shipped palettes: the basic one, then one for each creator. A swap only reorders this
     * fresh copy.
     */
    private void clearOriginalColors() {
        originalColors = new int[4][11];
        for (int row = 0; row < originalColors.length; row++) {
            for (int col = 0; col < 11; col++) {
                // Hue steps 33 degrees per column and 12 per row, wrapping at 360: row 1, column
                // 10 gives 342. Each lower row is less saturated and darker, reaching 0.45 and 0.8
                // at row 3.
                originalColors[row][col] = Color.HSVToColor(new float[]{(col * 33 + row * 12) % 360, 0.9f - 0.15f * row, 0.95f - 0.05f * row});
            }
        }
    }

    private void loadPalettes() {
        clearOriginalColors();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 11; j++) {
                String propKey = "Palette:Custom:" + i + ":" + j;
                // Each custom cell is its own property keyed by row and column, the same keys
                // setCustomColor and addCustomColor write.
                customColors[i][j] = AppProperty.getInstance().getInt(propKey);
            }
        }

        loadFavoriteColors();

        loadStringResources(originalNames, "palette_original");
        loadStringResources(originalCheckNames, "palette_original_check");
        loadStringResources(hueNames, "palette_hue");
        loadCustomNames(customNames, "palette_custom");
        loadCustomNames(myNames, "palette_my");
    }

    public static PaletteColors getInstance() {
        if (instance == null) {
            instance = new PaletteColors();
        }
        return instance;
    }

    public void selectOriginal(String name) {
        if (name != null) {
            int idx = findCheckIndex(originalNames, "palette_original", name);
            // findCheckIndex returns -1 for no match and 0 for a match on check resource 1; both
            // leave the originals in generated order, and selectedName keeps its earlier value.
            if (name == null || name.length() <= 0 || idx <= 0) {
                clearOriginalColors();
                loadStringResources(originalNames, "palette_original");
                return;
            }

            // Regenerating before swapping undoes any earlier selection, so each call starts from
            // the generated order.
            clearOriginalColors();
            loadStringResources(originalNames, "palette_original");

            selectedName = name;
            // Example: a name matching palette_original_check_3 gives idx 2, so rows 1 and 2 of
            // both colors and names trade places.
            swapColors(originalColors, 1, idx);
            swapNames(originalNames, 1, idx);
        } else {
            clearOriginalColors();
            loadStringResources(originalNames, "palette_original");
        }
    }

    private void swapNames(String[] array, int left, int right) {
        String temp = array[left];
        array[left] = array[right];
        array[right] = temp;
    }

    private void swapColors(int[][] array, int left, int right) {
        // Swaps the row references, not their contents.
        int[] temp = array[left];
        array[left] = array[right];
        array[right] = temp;
    }

    private void loadStringResources(String[] out, String key) {
        for (int i = 0; i < out.length; i++) {
            // Resource names are numbered from 1, so out[0] comes from key_1; an entry with no
            // matching resource keeps its previous value.
            String curKey = String.format("%d", i + 1);
            int resKey = App.getContext().getResources().getIdentifier(key + "_" + curKey, "string", App.getContext().getPackageName());
            if (resKey != 0) {
                out[i] = App.getContext().getString(resKey);
            }
        }
    }

    private void loadCustomNames(String[] out, String key) {
        int resKey = App.getContext().getResources().getIdentifier(key, "string", App.getContext().getPackageName());
        if (resKey != 0) {
            String base = App.getContext().getString(resKey);
            for (int i = 0; i < out.length; i++) {
                String curKey = String.format("%d", i + 1);
                // Every entry shares one base string with a 1-based suffix, e.g. out[2] is base +
                // " 3"; if the base resource is missing the array is left unchanged.
                out[i] = base + " " + curKey;
            }
        }
    }

    private int findCheckIndex(String[] out, String key, String name) {
        for (int i = 0; i < out.length; i++) {
            // Check resources are numbered from 0 and the result is shifted down by one, so a
            // match on key_check_2 returns 1.
            String curKey = String.format("%d", i);
            int resKey = App.getContext().getResources().getIdentifier(key + "_check_" + curKey, "string", App.getContext().getPackageName());
            if (resKey != 0) {
                String strCmp = App.getContext().getString(resKey);
                if (strCmp.equalsIgnoreCase(name)) {
                    return i - 1;
                }
            }
        }
        return -1;
    }

    public void setCustomColor(int row, int col, int color) {
        customColors[row][col] = color;
        String propKey = "Palette:Custom:" + row + ":" + col;
        // Persisted at once under the same key loadPalettes reads back.
        AppProperty.getInstance().saveInt(propKey, color);
    }

    public void addCustomColor(int color) {
        // Walks row 0 from the end so each cell is copied before being overwritten; the old column
        // 10 value is dropped and every shifted cell is saved.
        for (int i = customColors[0].length - 1; i > 0; i--) {
            customColors[0][i] = customColors[0][i - 1];
            String propKey = "Palette:Custom:0:" + i;
            AppProperty.getInstance().saveInt(propKey, customColors[0][i - 1]);
        }
        customColors[0][0] = color;
        String propKey = "Palette:Custom:0:0";
        AppProperty.getInstance().saveInt(propKey, color);
    }

    /**
     * Returns the live array, so later changes from selectOriginal show through it.
     */
    public int[][] getOriginalColors() {
        return originalColors;
    }

    public int[][] getEmptyColors() {
        return emptyColors;
    }

    public int[][] getCustomColors() {
        return customColors;
    }

    public int[][] getFavoriteColors() {
        return favoriteColors;
    }

    public int[] getEmptyColorList() {
        return emptyColorList;
    }

    public String[] getOriginalNames() {
        return originalNames;
    }

    public String[] getHueNames() {
        return hueNames;
    }

    public String[] getCustomNames() {
        return customNames;
    }

    public String[] getMyNames() {
        return myNames;
    }

    public void loadFavoriteColors() {
        // Public and callable at any time to re-read the four favorite rows from properties,
        // overwriting each cell.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 11; j++) {
                String propKey = "Palette:Favorite:" + i + ":" + j;
                favoriteColors[i][j] = AppProperty.getInstance().getInt(propKey);
            }
        }
    }
}
