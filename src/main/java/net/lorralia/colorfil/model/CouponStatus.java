/*
 * A plain holder grouping the coupon items with their timing values; CouponResponse.myCouponList
 * is of this type.
 */
package net.lorralia.colorfil.model;

import java.util.ArrayList;

/** The user's coupons and the running coupon's value and end, in the server's seconds. */
public class CouponStatus {
    public ArrayList<CouponItem> couponArrayList;
    public int useCouponValue;
    public int endTime;
    public int serverTime;
}
