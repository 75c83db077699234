/*
 * A plain field holder for one element of CouponStatus.couponArrayList, with no logic of its own.
 */
package net.lorralia.colorfil.model;

/** A coupon the user holds: key "time" means value is seconds of ad-free time. */
public class CouponItem {
    public String key;
    public int value;
    public String name;
    public int count;
    public String code;
}
