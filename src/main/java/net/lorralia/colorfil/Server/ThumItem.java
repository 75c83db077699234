/*
 * A plain data record that pairs a painting id with its thumbnail address.
 */
package net.lorralia.colorfil.Server;

/**
 * One entry of the thumbnail list.
 */
public class ThumItem {
    public int id;
    public String thumbUrl;
}
