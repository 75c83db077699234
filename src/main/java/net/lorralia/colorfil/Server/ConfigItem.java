/*
 * Holds the server config reply as Gson maps it from JSON. RequestURL.parseConfig joins most path
 * fields onto base_url, and joins the coin and coupon fields onto base_coin_url when that is
 * given. A non-null message inherited from BasicResult marks the whole reply as unusable.
 */
package net.lorralia.colorfil.Server;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.lorralia.colorfil.model.BasicResult;

public class ConfigItem extends BasicResult implements Serializable {

    @SerializedName("version")
    public String version;

    @SerializedName("base_url")
    public String baseUrl;

    /**
     * The JSON key is spelled categroy_list, and the annotation must keep matching the server's
     * key rather than the field name.
     */
    @SerializedName("categroy_list")
    public String categoryList;

    @SerializedName("items")
    public String items;

    @SerializedName("popular")
    public String popular;

    @SerializedName("support")
    public String support;

    /**
     * This is a nested object, and parseConfig reads only its android entry.
     */
    @SerializedName("need_update")
    public NeedUpdate needUpdate;

    @SerializedName("sale_purchase")
    public String salePurchase;

    @SerializedName("limit_free")
    public String limitFree;

    /**
     * parseConfig uses this as a whole address and does not prefix it with base_url.
     */
    @SerializedName("painting_count")
    public String paintingCount;

    // 코인 관련 처리
    @SerializedName("base_coin_url")
    public String baseCoinUrl;

    @SerializedName("user_info")
    public String userInfo;

    @SerializedName("coin_price_type")
    public String coinPriceType;

    @SerializedName("coin_plus")
    public String coinPlus;

    @SerializedName("coin_minus")
    public String coinMinus;

    @SerializedName("coupon_list")
    public String couponList;

    @SerializedName("coupon_register")
    public String couponRegister;

    @SerializedName("coupon_use")
    public String couponUse;
}
