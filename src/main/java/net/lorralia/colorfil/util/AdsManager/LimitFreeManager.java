/*
 * Holds a count limit, 200 by default, and on first getInstance starts one background request that
 * may replace it with the server's value. getLimit returns whatever is current, so early callers
 * can see the default.
 */
package net.lorralia.colorfil.util.AdsManager;

import net.lorralia.colorfil.Server.LimitFreeRequest;

import okhttp3.Response;

public class LimitFreeManager {
    private static LimitFreeManager instance;

    int limit = 200;

    public static LimitFreeManager getInstance() {
        if (instance == null)
            instance = new LimitFreeManager();
        return instance;
    }

    private LimitFreeManager() {
        startLimitFetch();
    }

    private void startLimitFetch() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The server's limit replaces the default when it answers a number.
                    try {
                        Response response = new LimitFreeRequest().execute();
                        // Quotes are stripped before the digit check, so a quoted body of 350
                        // becomes 350; bodies like "-5" or "abc" leave the limit unchanged.
                        String body = response.body().string().replaceAll("\"", "").trim();
                        if (response.isSuccessful() && body.matches("\\d+")) {
                            limit = Integer.parseInt(body);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (InternalError e) {
            e.printStackTrace();
        }
    }
    /* 제한갯수 가져오기 */
    public int getLimit() {
        return limit;
    }
}
