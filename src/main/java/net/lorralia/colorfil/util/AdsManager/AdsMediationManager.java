/*
 * Wraps a single rewarded video ad behind a process-wide instance. Callers set the listener and
 * activity, then call init, which builds the ad object, attaches callbacks and starts the first
 * load; without an activity no ad object exists and the other calls do nothing. Ad events are
 * forwarded to the listener, rewards also schedule an hour-long time check through
 * AdTimeCheckManager, and a closed ad triggers the next load. showAdForType can defer showing
 * until a load completes.
 */
package net.lorralia.colorfil.util.AdsManager;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import net.lorralia.colorfil.App;

public class AdsMediationManager {
    private static AdsMediationManager instance;
    private Activity activity;
    private RewardedVideoAd rewardedVideoAd;

    onAdsListener listener;
    /**
     * Type waiting for an ad to finish loading; -1 means nothing is waiting.
     */
    int pendingAdType =-1;


    public static AdsMediationManager getInstance() {
        if (instance == null)
            instance = new AdsMediationManager();
        return instance;
    }
    /* 리스너 설정 */
    public void setListener(onAdsListener listener){
        this.listener = listener;
    }
    /* 광고 보여줄 엑티비티 설정 */
    public void setActivity(Activity activity) {
        // Passing null also drops the ad object, so pause, resume, load and show do nothing until
        // an activity is set and init runs again.
        this.activity = activity;
        if(activity == null) {
            rewardedVideoAd = null;
        }
    }
    /* 광고 잠시 중단 */
    public void pauseAd() {
        if (activity != null) {
            if (rewardedVideoAd != null)
                rewardedVideoAd.pause(activity);
        }
    }
    /* 광고 다시 시작 */
    public void resumeAd() {
        if (activity != null) {
            if (rewardedVideoAd != null)
                rewardedVideoAd.resume(activity);
        }
    }
    /* 광고 객체 생성*/
    public void init() {
        createRewardedVideoAd();
    }
    /* 광고 객체 생성*/
    private void createRewardedVideoAd() {

        if (activity != null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {


                @Override
                public void onRewarded(RewardItem rewardItem) {
                        // The reward type string must parse as an int, because it becomes the
                        // alarm's request code.
                        if (listener != null) listener.onAdRewarded(rewardItem.getAmount());
                        AdTimeCheckManager  adTimeCheckManager = new AdTimeCheckManager(App.getContext());
                        adTimeCheckManager.scheduleAdTimeCheck(rewardItem.getType());
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if (listener != null) listener.onAdClosed(false);
                    // Reloads right away so the next show request finds a loaded ad.
                    loadAd();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                }
                @Override
                public void onRewardedVideoAdLoaded() {
                    if (listener != null) listener.onRewardedVideoLoaded();
                    // Replays a deferred showAdForType request; since isLoaded is now true it
                    // shows at once and clears the pending type.
                    if(pendingAdType != -1)
                        showAdForType(pendingAdType);
                }
                @Override
                public void onRewardedVideoAdOpened() {
                    if (listener != null) listener.onAdShown();
                }
                @Override
                public void onRewardedVideoStarted() {
                }
                @Override
                public void onRewardedVideoCompleted() {
                    // Completion reports an amount of 1 and schedules the check under item "0",
                    // apart from the onRewarded path.
                    if (listener != null) listener.onAdRewarded(1);
                    AdTimeCheckManager  adTimeCheckManager = new AdTimeCheckManager(App.getContext());
                    adTimeCheckManager.scheduleAdTimeCheck("0");
                }
            });

            loadAd();
        }
    }
/* 광고 로드 */
    public void loadAd() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", App.createAdRequest());
        }
    }
/* 광고 보여주기...*/
    public void showAd() {
        // Clears any deferred request so a later load does not show an ad the caller is no longer
        // waiting for.
        pendingAdType=-1;
        if (rewardedVideoAd != null) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            }
        }
    }
/* 보상별 광고 보여주기 준비*/
    public void showAdForType(int type){
        // E.g. called with 2 while nothing is loaded: pendingAdType stays 2 and the ad shows on
        // the next onRewardedVideoAdLoaded; if already loaded it shows now and the pending type
        // returns to -1.
        pendingAdType= type;
        if (rewardedVideoAd != null) {
            if (rewardedVideoAd.isLoaded()) {
                pendingAdType = -1;
                rewardedVideoAd.show();
            }
        }
    }

/* 콜백 */
    public interface onAdsListener {
        void onRewardedVideoLoaded();
        void onAdRewarded(int type);
        void onAdClosed(boolean b);
        void onAdShown();
    }

}
