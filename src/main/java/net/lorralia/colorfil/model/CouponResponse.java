/*
 * A plain field holder for a coupon answer, with a CouponStatus carried in myCouponList.
 */
package net.lorralia.colorfil.model;

/** The answer to registering or using a coupon: sucess 1 when it was done. */
public class CouponResponse {
    public int sucess;
    public CouponStatus myCouponList;
    public String key;
    public String value;
}
