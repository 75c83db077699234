/*
 * The stand-in content server's coupons (see ContentServer), in memory: codes that have been
 * issued, and for each uid the coupons it has registered and the end of the time it has running.
 * A code registers once; using a "time" coupon adds its seconds to the running time, and it stays
 * listed as the coupon in use until that time ends.
 */
package contentserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Coupons {

    static class Coupon {
        String key;
        int value;
        String name;
        int count = 1;
        String code;
    }

    static class Status {
        List<Coupon> couponArrayList = new ArrayList<>();
        int useCouponValue;
        int endTime;
        int serverTime;
        transient Coupon inUse;
    }

    private final Map<String, Coupon> issued = new HashMap<>();
    private final Map<String, Status> users = new HashMap<>();
    private final Gson gson = new Gson();

    synchronized String issue(String key, int value, String name) {
        Coupon coupon = new Coupon();
        coupon.key = key;
        coupon.value = value;
        coupon.name = name;
        String hex = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        coupon.code = hex.substring(0, 4) + "-" + hex.substring(4, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16);
        issued.put(coupon.code, coupon);
        return coupon.code;
    }

    private Status status(String uid) {
        Status status = users.computeIfAbsent(uid, key -> new Status());
        status.serverTime = (int) (System.currentTimeMillis() / 1000);
        if (status.endTime <= status.serverTime) {
            status.endTime = 0;
            status.useCouponValue = 0;
            status.couponArrayList.remove(status.inUse);
            status.inUse = null;
        }
        return status;
    }

    synchronized String list(String uid) {
        return gson.toJson(status(uid));
    }

    /** An issued code, once: it joins the uid's coupons. */
    synchronized String register(String uid, String code) {
        Coupon coupon = issued.remove(code);
        if (uid == null || coupon == null) {
            return "{\"sucess\":0}";
        }
        Status status = status(uid);
        status.couponArrayList.add(coupon);
        return "{\"sucess\":1,\"key\":\"" + coupon.key + "\",\"value\":\"" + coupon.value + "\",\"myCouponList\":" + gson.toJson(status) + "}";
    }

    /**
     * One of the uid's coupons, not the one in use: a "time" coupon's seconds are added to its
     * running time.
     */
    synchronized String use(String uid, String code) {
        Status status = status(uid);
        for (Coupon coupon : status.couponArrayList) {
            if (coupon.code.equals(code) && coupon != status.inUse) {
                if (coupon.key.equalsIgnoreCase("time")) {
                    // The coupon it follows leaves the list; its time stays in the running time.
                    status.couponArrayList.remove(status.inUse);
                    status.inUse = coupon;
                    status.endTime = Math.max(status.endTime, status.serverTime) + coupon.value;
                    status.useCouponValue = coupon.value;
                } else if (--coupon.count == 0) {
                    status.couponArrayList.remove(coupon);
                }
                return "{\"sucess\":1,\"myCouponList\":" + gson.toJson(status) + "}";
            }
        }
        return "{\"sucess\":0}";
    }
}
