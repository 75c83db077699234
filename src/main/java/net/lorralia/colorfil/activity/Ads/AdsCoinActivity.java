/*
 * Runs the coin and rewarded-ad screen. On open it registers itself with the shared ads manager,
 * then fetches the balance and the coin price on a worker thread. The watch button is enabled once
 * a video has loaded. A reward or a coin spend then leads, by type, to a balance update, to a
 * painting unlock, or to a finish that names the palette. Network calls always run on worker
 * threads, and every exit goes through finishWith, which posts to the UI thread.
 */
package net.lorralia.colorfil.activity.Ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.Server.CoinMinusRequest;
import net.lorralia.colorfil.Server.CoinPlusRequest;
import net.lorralia.colorfil.Server.CoinPriceInfoRequest;
import net.lorralia.colorfil.Server.UserInfoRequest;
import net.lorralia.colorfil.activity.BaseActivity;
import net.lorralia.colorfil.model.User.UserInfo;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.util.AdsManager.AdsMediationManager;
import net.lorralia.colorfil.util.Network.NetworkUtil;
import net.lorralia.colorfil.util.Network.PostRequest;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * The coin and rewarded-ad screen. "type" 1 shows the coin balance, and a watched ad earns coins;
 * 2 unlocks the painting in "item"/"id" for an hour by an ad or by coins; 3 rewards a palette
 * ("palleteType") by an ad. Every result carries the balance as "adCoinChange" once it is known.
 */
public class AdsCoinActivity extends BaseActivity {
    private int type;
    private PaintingItem item;
    private String id;
    private int adState;
    private int palleteType;
    /**
     * -1 means the balance is not known yet; finishWith leaves out adCoinChange until a coin
     * request has succeeded.
     */
    private int coins = -1;
    private TextView coinText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_coin);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        item = (PaintingItem) intent.getSerializableExtra("item");
        id = intent.getStringExtra("id");
        adState = intent.getIntExtra("adState", 0);
        palleteType = intent.getIntExtra("palleteType", -1);

        coinText = (TextView) findViewById(R.id.tv_coin);
        final View watch = findViewById(R.id.btn_watch_ad);
        View useCoins = findViewById(R.id.btn_use_coin);
        useCoins.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // The watch button stays off until onRewardedVideoLoaded reports a ready video.
        watch.setEnabled(false);
        watch.setOnClickListener(v -> AdsMediationManager.getInstance().showAdForType(type));
        // The spend runs on a worker thread because coinRequest does network I/O; a refused or
        // failed spend leaves the screen open.
        useCoins.setOnClickListener(v -> new Thread(() -> {
            if (coinRequest(new CoinMinusRequest(2))) {
                unlock();
            }
        }).start());
        findViewById(R.id.btn_close).setOnClickListener(v -> finishWith(RESULT_CANCELED, new Intent()));

        AdsMediationManager ads = AdsMediationManager.getInstance();
        // The manager is a shared singleton, so onDestroy has to clear this activity and this
        // listener again.
        ads.setActivity(this);
        ads.setListener(new AdsMediationManager.onAdsListener() {
            @Override
            public void onRewardedVideoLoaded() {
                watch.setEnabled(true);
            }

            @Override
            public void onAdRewarded(int amount) {
                // rewarded() may make network calls, so it moves off the callback's thread.
                new Thread(() -> rewarded()).start();
            }

            @Override
            public void onAdClosed(boolean watched) {
            }

            @Override
            public void onAdShown() {
            }
        });
        ads.init();

        // coinRequest catches its own errors, so the price is still fetched when the balance
        // fails; a price error is only printed.
        new Thread(() -> {
            try {
                coinRequest(new UserInfoRequest());
                Response response = new CoinPriceInfoRequest().execute();
                final int price = new JSONObject(response.body().string()).getInt("price");
                runOnUiThread(() -> ((TextView) findViewById(R.id.tv_price)).setText(getString(R.string.ads_coin_price, price)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Sends a coin request; on success the balance it answers is shown. Runs off the UI thread.
     */
    private boolean coinRequest(PostRequest request) {
        try {
            Response response = request.execute();
            UserInfo info = new Gson().fromJson(response.body().string(), UserInfo.class);
            // Any answer without code 100, or a body that parses to null, puts the not-enough text
            // in the price label and reports false.
            if (info == null || info.code != 100) {
                runOnUiThread(() -> ((TextView) findViewById(R.id.tv_price)).setText(R.string.ads_coin_not_enough));
                return false;
            }
            // The balance the server answers replaces the cached one, so later results carry the
            // newest count.
            coins = info.user.coins;
            runOnUiThread(() -> coinText.setText(String.valueOf(coins)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void rewarded() {
        // Type 1 keeps the screen open and only refreshes the balance, and type 2 unlocks. Any
        // other type, such as 3, finishes with the palette type, which is -1 if none was passed.
        if (type == 1) {
            coinRequest(new CoinPlusRequest(1));
        } else if (type == 2) {
            unlock();
        } else {
            finishWith(RESULT_OK, new Intent().putExtra("palleteType", palleteType));
        }
    }

    /**
     * The painting is open for an hour from the server's time.
     */
    private void unlock() {
        long serverTime = NetworkUtil.getNetworkTime();
        // With no item, or with a server time of 0 or less, nothing is saved and the screen stays
        // open.
        if (item != null && serverTime > 0) {
            item.adTime = serverTime;
            // A negative adState that was passed in is stored as 0.
            item.adState = adState > 0 ? adState : 0;
            item.saveWithoutVersionCheck();
            finishWith(RESULT_OK, new Intent().putExtra("item", item).putExtra("id", id));
        }
    }

    /**
     * Posts to the UI thread so that worker threads may call it. For example, while coins is still
     * -1 the result carries no adCoinChange; with a balance of 40 it carries 40.
     */
    private void finishWith(final int result, final Intent data) {
        runOnUiThread(() -> {
            if (coins >= 0) {
                data.putExtra("adCoinChange", coins);
            }
            setResult(result, data);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Back also goes through finishWith, so a known balance still reaches the caller.
        finishWith(RESULT_CANCELED, new Intent());
    }

    @Override
    protected void onDestroy() {
        // Detaching here keeps the singleton from calling back into, or holding, a finished
        // activity.
        AdsMediationManager.getInstance().setListener(null);
        AdsMediationManager.getInstance().setActivity(null);
        super.onDestroy();
    }
}
