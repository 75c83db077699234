/*
 * Bundles a boolean array with an x, y position and a width and height; the constructor stores the
 * array reference as given.
 */
package net.lorralia.colorfil.model.painting;

public class PaintArea {
    public boolean[] paints;
    public int posX;
    public int posY;
    public int width;
    public int height;

    public PaintArea(boolean[] paints, int x, int y, int width, int height) {
        this.paints = paints;
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
    }
}
