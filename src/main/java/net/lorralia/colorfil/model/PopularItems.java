/*
 * A process-wide singleton holding one list reference. setItems replaces it wholesale, and
 * getItemIds returns that same list, which is null until setItems is first called; there is no
 * copying or locking.
 */
package net.lorralia.colorfil.model;

import java.util.ArrayList;

/**
 * The ids of the popular paintings, in the server's order.
 */
public class PopularItems {
    private static final PopularItems instance = new PopularItems();
    private ArrayList<Integer> itemIds;

    public static PopularItems getInstance() {
        return instance;
    }

    public void setItems(ArrayList<Integer> itemIds) {
        this.itemIds = itemIds;
    }

    public ArrayList<Integer> getItemIds() {
        return itemIds;
    }
}
