/*
 * A plain data record for one painting; items are ordered by id alone.
 */
package net.lorralia.colorfil.Server;

/**
 * One painting of the items list, ordered by id.
 */
public class Item implements Comparable<Item> {
    public int id;
    public String imgUrl;
    public String paintingUrl;
    public String thumbUrl;
    public long version;
    public int state;
    public int category;
    public int check;
    public String link;
    public long updateTime;

    @Override
    public int compareTo(Item other) {
        // Integer.compare cannot overflow the way subtracting ids could, and two items with the
        // same id compare as 0.
        return Integer.compare(id, other.id);
    }
}
