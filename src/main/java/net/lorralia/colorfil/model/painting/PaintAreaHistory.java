/*
 * Records a paint area with the color applied and the color it had before.
 */
package net.lorralia.colorfil.model.painting;

public class PaintAreaHistory {
    public PaintArea paintArea;
    public int color;
    public int beforeColor;
}
