/*
 * A single-field holder that the palette listeners fill with a picked color before passing it on.
 */
package net.lorralia.colorfil.model;

/**
 * One of the recently used colours, stored as JSON under the key "color".
 */
public class SaveColors {
    public int color;
}
