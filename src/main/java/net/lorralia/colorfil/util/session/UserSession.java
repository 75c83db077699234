/*
 * Reads and writes two keys of one private preferences file through a lazily made singleton. Each
 * setter commits at once, so the value is on disk when it returns.
 */
package net.lorralia.colorfil.util.session;

import android.content.Context;
import android.content.SharedPreferences;

import net.lorralia.colorfil.App;

/**
 * The signed-in user's uid and the end of the coupon time it has running, kept in the
 * "UserSession" preferences.
 */
public class UserSession {
    private static UserSession instance = null;

    private SharedPreferences preferences;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private UserSession() {
        preferences = App.getContext().getSharedPreferences("UserSession", Context.MODE_PRIVATE);
    }

    public String getUid() {
        // Null until setUid has stored one.
        return preferences.getString("uid", null);
    }

    public void setUid(String uid) {
        preferences.edit().putString("uid", uid).commit();
    }

    /** remain: the running coupon's seconds left from now. */
    public void setCouponUse(int remain) {
        // The seconds become an absolute end time, so the time left can be found later from the
        // clock: remain 3600 gives now plus 3,600,000 ms. The long multiply keeps large remain
        // values from overflowing int.
        preferences.edit().putLong("couponEnd", System.currentTimeMillis() + remain * 1000L).commit();
    }

    public void removeCouponUse() {
        preferences.edit().remove("couponEnd").commit();
    }

    /** When the running coupon's time ends, in milliseconds; 0 without one. */
    public long getCouponEnd() {
        return preferences.getLong("couponEnd", 0);
    }
}
