/*
 * A value holder filled by one constructor call. All its fields stay public and mutable, so any
 * code holding an item can change them afterwards.
 */
package net.lorralia.colorfil.model.Filter;

/**
 * One entry of the filter screen's strips: its icon and name, its type, the resource or colour it
 * applies, and its neutral value.
 */
public class FilterItem {
    public int icon;
    public String name;
    public int type;
    public int resId;
    public float value;

    public FilterItem(int icon, String name, int type, int resId, float value) {
        this.icon = icon;
        this.name = name;
        this.type = type;
        this.resId = resId;
        this.value = value;
    }
}
