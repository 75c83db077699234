package net.lorralia.colorfil.util.AdsManager;

public class LimitFreeManager {
    private static LimitFreeManager instance;

    /**
     * Default returned by getLimit.
     */
    int limit = 200;

    public static LimitFreeManager getInstance() {
        if (instance == null)
            instance = new LimitFreeManager();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance; it is created on first use.
     */
    private LimitFreeManager() {
        startLimitFetch();
    }

    private void startLimitFetch() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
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
