/*
 * A plain holder for a single int color value, with no logic of its own.
 */
package net.lorralia.colorfil.model.painting;

public class ColorRecommend {
    public int color;
}
