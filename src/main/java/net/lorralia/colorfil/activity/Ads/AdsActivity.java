/*
 * Shows a painting's image with a button that plays a rewarded video ad. When the reward arrives,
 * the painting is stamped with the server's time and adState, saved and returned as RESULT_OK. The
 * painting, its id and adState arrive as intent extras, and without a painting the screen closes
 * at once. Loading and showing the ad go through the shared AdsManager, which loadRewardedAd
 * configures and onDestroy clears. Closing returns RESULT_CANCELED but is ignored for the first
 * second, and the resumed flag keeps dialogs from appearing while the screen is not in the
 * foreground.
 */
package net.lorralia.colorfil.activity.Ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;

import dmax.dialog.SpotsDialog;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.BaseActivity;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.util.AdsManager.AdsManager;
import net.lorralia.colorfil.util.Network.NetworkUtil;

public class AdsActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    ImageView mIVimage;

    @BindView(R.id.tv_title)
    TextView mTVtitle;

    @BindView(R.id.btn_ad_free)
    RelativeLayout mRLad;

    @BindView(R.id.tv_ad)
    TextView mTVad;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;


    /**
     * Comes from the "item" extra; when it is null, onCreate finishes the screen and onAdCompleted
     * does nothing.
     */
    PaintingItem paintingItem;
    String itemId;
    private SpotsDialog progressDialog;
    /**
     * True between onResume and onPause, and dialogs are shown only while it holds.
     */
    private boolean resumed = false;

    /**
     * A timer sets this true one second after onCreate, whatever the ad does, and close and the
     * back key do nothing until then.
     */
    boolean adWatched = false;

    /**
     * Comes from the "adState" extra with a default of 0; the value 1 shows the title and, after a
     * reward, stops the local push.
     */
    int adState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        // A failure in the screen report is caught so it cannot stop the screen from opening.
        try {
            App app = (App) getApplication();
            app.sendScreen("AdsActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            paintingItem = (PaintingItem) intent.getSerializableExtra("item");
            itemId = intent.getStringExtra("id");
            adState = intent.getIntExtra("adState", 0);
        }

        if (adState == 1) {
            mTVtitle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the title but keeps its space in the layout.
            mTVtitle.setVisibility(View.INVISIBLE);
        }

        if (paintingItem != null) {
            String url = null;
            File image = null;
            // A thumbUrl containing http is loaded from the network; otherwise the local thumb
            // file is used, or the full image file when the thumb file does not exist.
            if (paintingItem.thumbUrl != null && paintingItem.thumbUrl.contains("http")) {
                url = paintingItem.thumbUrl;
            } else {
                if (paintingItem.thumb.exists()) {
                    image = paintingItem.thumb;
                } else {
                    image = paintingItem.img;
                }
            }

            if (url == null) {
                Glide.with(this).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIVimage);
            } else {
                Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIVimage);
            }

            // The ad is loaded only when there is a painting, because the reward path needs one to
            // stamp.
            loadRewardedAd();
        } else {
            finish();
        }
        // close 버튼은 1초 뒤부터 동작
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adWatched = true;
            }
        }, 1000);
    }

    @OnClick(R.id.btn_close)
    void close() {
        if (adWatched) {
            Intent intent = new Intent();
            // The empty intent carries no painting, so the caller sees only RESULT_CANCELED.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routing through close makes the back key obey the same one-second delay and return the
        // same cancelled result.
        close();
    }

    @Override
    protected void onDestroy() {
        // On success, finish is called while the waiting dialog is still up, so it is dismissed
        // here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // These calls undo the setListener and setActivity calls of loadRewardedAd, so the shared
        // manager no longer holds this screen or its listener.
        AdsManager.getInstance().setListener(null);
        AdsManager.getInstance().setActivity(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @OnClick(R.id.btn_ad_free)
    void onAdClick() {
        try {
            // The network is checked before the ad is shown; without one, only an OK dialog
            // appears and nothing else changes.
            if (NetworkUtil.isNetworkAvailable(this)) {
                AdsManager manager = AdsManager.getInstance();
                manager.showAd();

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                        .setMessage(App.getContext().getString(R.string.need_network))
                        .setPositiveButton(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                try {
                    // The dialog is shown only in the foreground, and a BadTokenException from a
                    // closing window is caught and ignored.
                    if (resumed) {
                        alertDialog.show();
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other failure is printed and, when Fabric is set up, reported to Crashlytics,
            // leaving the screen as it was.
            e.printStackTrace();
            if (Fabric.isInitialized()) {
                Crashlytics.logException(e);
            }
        }
    }


    /**
     * Disables the ad button and shows the spinner. It then gives the shared AdsManager this
     * activity, ad type 1, the rewardedVideo placement and a listener, all before loadAd starts
     * loading.
     */
    private void loadRewardedAd() {
        mTVad.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mRLad.setClickable(false);
        AdsManager manager = AdsManager.getInstance();
        manager.setActivity(this);
        manager.setAdType(1);
        manager.setPlacement("rewardedVideo");
        manager.setListener(new AdsManager.onAdsListener() {
            @Override
            public void onRewarded() {
                // The reward is passed to the UI thread because onAdCompleted creates and shows a
                // dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAdCompleted();
                    }
                });
            }

            @Override
            public void onLoaded(boolean success) {
                // The button is re-enabled whatever the success value, so it becomes clickable
                // again after any load attempt.
                mTVad.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mRLad.setClickable(true);
            }
        });
        manager.loadAd();
    }

    /**
     * Does nothing without a painting; otherwise it starts the save, which finishes the screen on
     * success.
     */
    final void onAdCompleted() {
        if (paintingItem != null) {
            saveItemAndFinish(paintingItem);
        }
    }


    /**
     * Shows a waiting dialog, then on a new thread fetches the network time. It either stamps,
     * saves and finishes, or reports that a connection is needed.
     */
    private void saveItemAndFinish(final PaintingItem item) {
        progressDialog = new SpotsDialog(this,
                R.style.spotsDialogCheckWaiting);

        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network time is a network call and runs off the UI thread; a value of 0 or
                // less counts as failure.
                long serverTime = NetworkUtil.getNetworkTime();
                if (serverTime > 0) {
                    long currentTime = serverTime;
                    item.adTime = currentTime;
                    // A positive adState is copied and anything else is stored as 0, so 2 stays 2
                    // and -1 becomes 0.
                    if (adState > 0) {
                        item.adState = adState;
                    } else {
                        item.adState = 0;
                    }

                    // The painting is persisted with its new adTime and adState before the result
                    // intent is built.
                    item.saveWithoutVersionCheck();
                    Intent intent = new Intent();
                    // This is the same object as item, since onAdCompleted passes paintingItem.
                    intent.putExtra("item", paintingItem);
                    intent.putExtra("id", itemId);
                    setResult(RESULT_OK, intent);

                    if (adState == 1) {
                        // The local push is stopped only for adState 1.
                        App.stopLocalPush();
                    }
                    // The waiting dialog stays up until onDestroy dismisses it.
                    finish();
                } else {
                    // Without the server's time nothing is stamped: the spinner goes and the user
                    // is asked for a connection, as before an ad.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            if (resumed) {
                                new AlertDialog.Builder(AdsActivity.this, R.style.MyAlertDialogStyle)
                                        .setMessage(App.getContext().getString(R.string.need_network))
                                        .setPositiveButton(App.getContext().getString(R.string.ok), null).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
