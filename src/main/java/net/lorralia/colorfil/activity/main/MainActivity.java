/*
 * Runs the app's main screen: a tabbed pager of paintings, a coin counter, a navigation drawer of
 * settings and links, and a pop-up action menu for a chosen painting. Opening a painting flows
 * from showItemMenu or a menu button into openPaintingById. From there it either detours through
 * the purchase or ad-coin screens, whose answers come back through onActivityResult, or goes to
 * checkPaintingAndOpen → verifyPaintingFiles → download or unzip → loadPreview. The resumed flag
 * gates every dialog and screen launch, and progressDialog is the one shared spinner that later
 * steps dismiss. onCreate must bind views and build the drawer before the toggles and tabs are
 * wired.
 */
package net.lorralia.colorfil.activity.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.javiersantos.appupdater.AppUpdater;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kobakei.ratethisapp.RateThisApp;

import dmax.dialog.SpotsDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.Server.DailyBonus;
import net.lorralia.colorfil.activity.Ads.AdsCoinActivity;
import net.lorralia.colorfil.activity.BaseActivity;
import net.lorralia.colorfil.activity.purchase.PurchaseActivity;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;
import net.lorralia.colorfil.util.AdsManager.AdTimeCheckMainBroadcastReceiver;
import net.lorralia.colorfil.util.AdsManager.AdsMediationManager;
import net.lorralia.colorfil.util.AdsManager.LimitFreeManager;
import net.lorralia.colorfil.util.AppInfo;
import net.lorralia.colorfil.util.Display;
import net.lorralia.colorfil.util.DynamicHeightImageView;
import net.lorralia.colorfil.util.MozbiManager.MozibiManager;
import net.lorralia.colorfil.util.Network.NetworkUtil;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;
import net.lorralia.colorfil.view.OnOffButton;
import net.lorralia.colorfil.view.slidingtab.SlidingTabLayout;

public class MainActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * which screen is answering.
     */
    private static final int REQ_COIN_MEDIATION = 12;
    private static final int REQ_COIN = 13;
    static final int REQ_PURCHASE = 14;
    static final int REQ_PREVIEW = 15;
    /**
     * True only between onResume and onPause; purchase launches, the preview load and several
     * dialogs check it so nothing is shown while the window is not in front.
     */
    boolean resumed = false;
    boolean menuPending = false;
    /**
     * Dismissed by updateCoinUi once the coin total arrives, and again in onDestroy if still
     * showing.
     */
    SpotsDialog loadingDialog;
    @BindView(R.id.tv_coin)
    TextView mTVcoin;
    @BindView(R.id.rl_coin)
    RelativeLayout mRLcoin;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.ll_banner)
    LinearLayout mLLbanner;
    @BindView(R.id.recycler_banner)
    RecyclerView mBannerRecyclerView;
    @BindView(R.id.menu)
    LinearLayout menu;
    @BindView(R.id.btn_continue)
    TextView btnContinue;
    @BindView(R.id.btn_duplicate)
    TextView btnDuplicate;
    @BindView(R.id.btn_new)
    TextView btnNew;
    @BindView(R.id.btn_share)
    TextView btnShare;
    @BindView(R.id.btn_gallery_save)
    TextView btnGallerySave;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.iv_store)
    ImageView mIVstore;
    /**
     * Built in setupTabs; later code null-checks it before removing, updating or refreshing
     * paintings in the tab lists.
     */
    TabsPagerAdapter tabsAdapter;
    InterstitialAd interstitialAd;
    OnOffButton notificationToggle;
    OnOffButton junipenToggle;
    /**
     * Shared spinner: checkPaintingAndOpen, downloadAndOpen and openWithAd each assign a new one,
     * and verifyPaintingFiles or handleUnzipFinished dismiss whichever is current.
     */
    SpotsDialog progressDialog;
    LinearLayout notificationLayout;
    LinearLayout junipenLayout;
    LinearLayout helpLayout;
    LinearLayout sendFeedbackLayout;
    LinearLayout websiteLayout;
    LinearLayout storeLayout;
    LinearLayout instagramLayout;
    LinearLayout facebookLayout;
    LinearLayout subscribeLayout;
    LinearLayout subscribeInfoLayout;
    DynamicHeightImageView purchaseBanner;
    TextView versionText;
    LinearLayout appInfoLayout;
    LinearLayout line1Layout;
    /**
     * Last id handed to openPaintingById, which is either a saved copy's id or the base painting
     * id.
     */
    String currentId;
    /**
     * Item the action menu acts on; every menu button handler reads it, so showItemMenu must set
     * it before the menu is shown.
     */
    PaintingItem selectedItem;
    private PaintingFileManager fileManager;
    /**
     * Lets onBackPressed close the action menu instead of leaving the screen; it is set in
     * showItemMenu and cleared in closeMenu.
     */
    private boolean menuShown = false;
    /**
     * Created at most once by registerAdTimeReceiver and unregistered in onDestroy.
     */
    private AdTimeCheckMainBroadcastReceiver adTimeReceiver;
    /**
     * Kept so onDestroy can dismiss the daily bonus dialog if it is still up.
     */
    private DailyBonusDialog dailyBonusDialog;

    /**
     * Dispatches on the request code. Coin results update the counter and may reopen a painting.
     * Purchase results either unlock the subscription, fall back to an ad slot, or reopen the
     * painting. Preview results just refresh the tabs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_COIN_MEDIATION && resultCode == RESULT_OK) {
            if (data != null) {
                // -1 is the default when the extra is absent, so only a real count of zero or more
                // updates the counter.
                int coinChangeMediation = data.getIntExtra("adCoinChange", -1);
                if (coinChangeMediation >= 0) {
                    setCoinCount(coinChangeMediation);
                }
                String id = data.getStringExtra("id");
                // A full-screen prompt is considered only for a non-subscriber after at least two
                // counted events; see shouldShowAd.
                if (shouldShowAd(id)) {
                    // If the sale screen has not been shown for 12 hours, it replaces the
                    // interstitial. Both the counter reset and the new timestamp are written
                    // first, so the next result starts a fresh 12-hour window.
                    if (isPurchaseTimeExpired()) {
                        AppProperty.getInstance().setFullAd(0);
                        AppProperty.getInstance().setSaleShowCheck(System.currentTimeMillis());
                        startActivityForResult(new Intent(this, PurchaseActivity.class), REQ_PURCHASE);
                    }
                    else {
                        showInterstitialIfLoaded();
                    }
                }
                else {
                    // When no full-screen prompt is due, or no data came back, the rate dialog
                    // gets its chance instead.
                    RateThisApp.onStart(this);
                    RateThisApp.showRateDialogIfNeeded(this, R.style.MyAlertDialogStyle);
                }
            }
            else {
                RateThisApp.onStart(this);
                RateThisApp.showRateDialogIfNeeded(this, R.style.MyAlertDialogStyle);
            }

            // Rebuilds the tab pages so coin and lock state shown on the items reflect the
            // finished coin screen.
            if (mPager != null) mPager.getAdapter().notifyDataSetChanged();
        }
        else if (requestCode == REQ_COIN) {
            if (data != null) {
                // The coin count is applied before the result code is checked, so a cancelled coin
                // screen still updates the counter.
                int coinChange = data.getIntExtra("adCoinChange", -1);
                if (coinChange >= 0) {
                    setCoinCount(coinChange);
                }
                if (resultCode == RESULT_OK) {
                    final PaintingItem item = (PaintingItem) data.getSerializableExtra("item");
                    final String id = data.getStringExtra("id");
                    if (item != null && id != null) {
                        // Posted, so the open runs once this screen has resumed.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                checkPaintingAndOpen(id, item);
                            }
                        });
                        // Removed from the tab lists as soon as the open is posted.
                        if (tabsAdapter != null) tabsAdapter.removePainting(item);
                    }
                }
            }
        }
        else if (requestCode == REQ_PURCHASE) {
            // A successful purchase marks the app subscribed, redraws the lists, hides the
            // subscribe entries, resumes local push and shows the coin bar.
            if (resultCode == RESULT_OK) {
                if (tabsAdapter != null) {
                    // The subscription flag is only set when the tab adapter exists, because the
                    // refresh that follows needs it.
                    App.hasSubscription = true;
                    tabsAdapter.refreshAll();
                    updateSubscribeVisibility();
                    App.resumeLocalPush();
                    showCoinBar();
                }
            }
            else if (resultCode == RESULT_CANCELED) {
                // Declining the purchase screen for a specific painting falls back to the ad
                // route, but only while hasFreeSlot reports room. adState 2 is then passed to the
                // coin screen.
                if (data != null) {
                    PaintingItem item = (PaintingItem) data.getSerializableExtra("item");
                    String id = data.getStringExtra("id");
                    if (item != null && id != null) {
                        if (hasFreeSlot()) {
                            openWithAd(item, id, 2);
                        }
                    }
                }
            }
            else if (resultCode == 22) {
                if (data != null) {
                    final PaintingItem item = (PaintingItem) data.getSerializableExtra("item");
                    final String id = data.getStringExtra("id");
                    if (item != null && id != null) {
                        // The 500 ms delay gives this screen time to come back to the front before
                        // the spinner and download start.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPaintingAndOpen(id, item);
                            }
                        }, 500);
                        if (tabsAdapter != null) tabsAdapter.removePainting(item);
                    }
                }
            }
        }
        else if (requestCode == REQ_PREVIEW) {
            // The preview screen reporting success means painting files may have changed, so the
            // pages are rebuilt.
            if (resultCode == RESULT_OK) {
                if (mPager != null) mPager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Request code 0 is the READ_PHONE_STATE request made by the filter toggle in
     * setupNotificationToggles.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, as when the request is interrupted, leaves the setting
        // untouched; only an explicit denial switches the filter off both in storage and on the
        // toggle.
        if (requestCode == 0 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AppProperty.getInstance().setMozbiEnabled(false);
                junipenToggle.setOn(false);
            }
        }
    }

    /**
     * Binds the views, then wires the tabs, rating, updater, drawer, toggles and ads in order, and
     * finally shows the coin bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            App application = (App) getApplication();
            application.sendScreen("MainActivity");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Views must be bound before setupTabs and the drawer setup, which use mPager, mTabLayout
        // and navigationView.
        ButterKnife.bind(this);
        fileManager = PaintingFileManager.getInstance();

        setupTabs();
        setupRateApp();
        setupAppUpdater();
        // The drawer must be set up before setupNotificationToggles, because it looks up
        // notificationToggle and junipenToggle from the drawer header.
        setupNavigationDrawer();
        setupNotificationToggles();
        setupInterstitialAd();
        checkPendingAds();
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            registerAdTimeReceiver();
        }
        else {
            setStoreBackground();
        }
        showCoinBar();

        FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Shows the coin counter in place of the store icon and starts the daily bonus request. It
     * runs again after a purchase succeeds.
     */
    private void showCoinBar() {
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            mRLcoin.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the icon's space in the toolbar, so the layout does
            // not shift.
            mIVstore.setVisibility(View.INVISIBLE);
            requestDailyBonus();
        }
    }

    /**
     * Left-pads the count to four characters so the counter keeps its width: 7 gives "   7", 42
     * gives "  42", 999 gives " 999", and anything above 999, such as 1000, shows "999+".
     */
    final void setCoinCount(final int value) {
        String coin = String.valueOf(value);

        if (value > 999) {
            coin = "999+";
        }
        else if (coin.length() <= 1) {
            coin = "   " + coin;
        }
        else if (coin.length() <= 2) {
            coin = "  " + coin;
        }
        else if (coin.length() <= 3) {
            coin = " " + coin;
        }

        mTVcoin.setText(coin);
    }

    /**
     * Registers one receiver for the ad-time broadcast; each broadcast rebuilds the tab pages so
     * countdown state on items is redrawn.
     */
    private void registerAdTimeReceiver() {
        if (adTimeReceiver == null) {
            IntentFilter filter = new IntentFilter("net.lorralia.sandboxColor.adTimeCheck");
            adTimeReceiver = new AdTimeCheckMainBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mPager != null) mPager.getAdapter().notifyDataSetChanged();
                }
            };
            // Registered with the activity context, so onDestroy must unregister it to avoid
            // leaking this activity.
            registerReceiver(adTimeReceiver, filter);
        }
    }

    private void setStoreBackground() {
        mIVstore.setBackgroundResource(R.drawable.ib_toolbar_ebook);
    }

    /**
     * Opens the coin screen in type 1; its answer arrives under REQ_COIN, which updates the
     * counter and may open a painting.
     */
    @OnClick(R.id.rl_coin)
    void goCoin() {
        Intent intent = new Intent(this, AdsCoinActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQ_COIN);
    }

    @OnClick(R.id.iv_toolbar_navi)
    void goHome() {
        // The toolbar logo jumps to page 1 and logs an analytics event.
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            mPager.setCurrentItem(1);
            App application = (App) getApplication();
            application.sendEvent("툴바", "상단로고", null, null);
        }
    }

    /**
     * Picks the store address from a string resource, logs the tap, and opens it in a viewer.
     */
    @OnClick(R.id.iv_store)
    void goStore() {
        String url;
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            url = App.getContext().getString(R.string.toolbar_store);
            App application = (App) getApplication();
            application.sendEvent("툴바", "샌드박스스토어", null, null);
        }
        else {
            if (App.hasSubscription) {
                url = "http://www.paintbook.example/ebook2017";
            }
            else {
                url = "http://www.paintbook.example/ebook";
            }
            App application = (App) getApplication();
            application.sendEvent("툴바", "ebook", url, null);
        }
        if (url != null) {
            try {
                // With no app able to view the address, ActivityNotFoundException is caught and
                // the tap does nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                // do nothing
            }
        }
    }

    /**
     * Takes a category position, not a page index; the adapter maps it to its page. The banner is
     * hidden because it belongs to page 0 only.
     */
    public void showTabAt(int position) {
        App application = (App) getApplication();
        application.sendEvent("크리에이터", "" + position, null, null);
        mLLbanner.setVisibility(View.GONE);
        if (mPager != null && tabsAdapter != null) {
            mPager.setCurrentItem(tabsAdapter.indexOfCategory(position));
        }
    }

    /**
     * Jumps to the page the adapter reports for its special category, and logs the choice.
     */
    public void showRecommendedTab() {
        App application = (App) getApplication();
        application.sendEvent("크리에이터", "추천", null, null);
        if (mPager != null && tabsAdapter != null) mPager.setCurrentItem(tabsAdapter.indexOfSpecialCategory());
    }

    /**
     * For a non-subscriber whose last save check is under 30 minutes old, paintings left with
     * adTime -1 and adState 1 are reset to 0 and 0 and saved again.
     */
    private void checkPendingAds() {
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            return;
        }
        if (App.hasSubscription) return;

        long lastCheck = AppProperty.getInstance().getSaveCheck();
        // 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes.
        if (System.currentTimeMillis() - lastCheck < 30 * 60 * 1000) {
            Realm realm = Realm.getDefaultInstance();
            // The query returns Realm rows; each is rebuilt into a PaintingItem from its base name
            // before being reset.
            final RealmResults<PaintingItemForRealm> adWaitingPaintings = realm.where(PaintingItemForRealm.class).equalTo("adTime", -1).equalTo("adState", 1).findAll();
            if (adWaitingPaintings.size() > 0) {
                // The reset runs 1800 ms later on the UI thread, after the rest of onCreate has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (PaintingItemForRealm paintingItemForRealm : adWaitingPaintings) {
                            PaintingItem item = new PaintingItem.Builder().build(fileManager.getBaseName(paintingItemForRealm.realmGet$id()));
                            item.adTime = 0;
                            item.adState = 0;
                            item.saveWithoutVersionCheck();
                        }
                    }
                }, 1800);
            }
        }
    }

    /**
     * Subscribers get no interstitial. Otherwise one is created and loaded at once.
     */
    private void setupInterstitialAd() {
        if (!App.hasSubscription) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Reloading on close keeps the next interstitial ready for showInterstitialIfLoaded.
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }
    }

    /**
     * Any exception thrown by the load is printed and swallowed, so ad trouble cannot stop the
     * caller.
     */
    final void loadInterstitialAd() {
        AdRequest adRequest = App.createAdRequest();
        try {
            interstitialAd.loadAd(adRequest);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the user is not subscribed, id is non-null, and id is neither "" nor "_" (the
     * only strings "_" contains). The stored full-ad counter must also be 2 or more; with a
     * counter of 1 it returns false.
     */
    private boolean shouldShowAd(String id) {
        return !App.hasSubscription && id != null && !"_".contains(id) && AppProperty.getInstance().getFullAd() >= 2;
    }

    /**
     * True when no sale screen was ever recorded (-1), or when the last one is over 12 hours old
     * (12 * 60 * 60 * 1000 = 43,200,000 ms).
     */
    private boolean isPurchaseTimeExpired() {
        long lastCheck = AppProperty.getInstance().getSaleShowCheck();
        return lastCheck == -1 || System.currentTimeMillis() - lastCheck > 12 * 60 * 60 * 1000;
    }

    /**
     * The counter is reset only when an ad actually shows, so an unloaded ad leaves it for the
     * next attempt.
     */
    private void showInterstitialIfLoaded() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            AppProperty.getInstance().setFullAd(0);
        }
    }

    /**
     * Marks the window as in front so gated dialogs and launches may proceed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Cleared here so later callbacks skip showing dialogs or starting screens on a hidden window.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Releases the manager, the receiver and the dialogs, then clears this activity from shared
     * singletons before the superclass call.
     */
    @Override
    protected void onDestroy() {
        MozibiManager.getInstance().release();
        try {
            // Everything below sits in one try block, so an exception in an early step skips the
            // later clean-up steps.
            if (adTimeReceiver != null) {
                unregisterReceiver(adTimeReceiver);
            }
            // Dismissing a showing dialog before the window is destroyed avoids leaking the
            // window.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (dailyBonusDialog != null && dailyBonusDialog.isShowing()) {
                dailyBonusDialog.dismiss();
                dailyBonusDialog = null;
            }
            // The rating library, ad mediation manager and file manager are singletons; clearing
            // their activity and listeners drops their hold on this instance.
            RateThisApp.setCallback(null);
            AdsMediationManager.getInstance().setActivity(null);
            AdsMediationManager.getInstance().setListener(null);
            PaintingFileManager.getInstance().setListener(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mPager == null) return;
    }

    /**
     * Two columns, or three when the screen_type resource is "tablet10".
     */
    private int getSmallColumnCount() {
        String type = App.getContext().getString(R.string.screen_type);
        if (!"tablet10".equals(type)) {
            return 2;
        }
        else return 3;
    }

    /**
     * Three columns, or four on a "tablet10" screen.
     */
    private int getLargeColumnCount() {
        String type = App.getContext().getString(R.string.screen_type);
        if (!"tablet10".equals(type)) {
            return 3;
        }
        else return 4;
    }

    /**
     * Picks the grid column count from rotation, builds the pager and its tabs, and chooses the
     * first page.
     */
    private void setupTabs() {
        final boolean shouldAdaptSize = Display.isOrientationMismatch(this);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int columnCount;
        // At ROTATION_0 with no orientation mismatch the small count is used; any other rotation
        // uses the large count, and a mismatch swaps them. A phone at ROTATION_90 without mismatch
        // gets 3 columns.
        if (rotation == Surface.ROTATION_0) {
            columnCount = shouldAdaptSize ? getLargeColumnCount() : getSmallColumnCount();
        }
        else {
            columnCount = shouldAdaptSize ? getSmallColumnCount() : getLargeColumnCount();
        }

        tabsAdapter = new TabsPagerAdapter(this, columnCount);
        mPager.setAdapter(tabsAdapter);
        mTabLayout.setViewPager(mPager);

        mTabLayout.setSelectedIndicatorColors(App.getContext().getResources().getColor(R.color.tab_indicator));
        mTabLayout.setDividerColors(App.getContext().getResources().getColor(R.color.transparent));

        // The banner row belongs to page 0 only, so it is shown there and hidden on every other
        // page.
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mLLbanner.setVisibility(View.VISIBLE);
                }
                else {
                    mLLbanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on page 1 and then, once the pager has laid out, moves to the recommended
        // category.
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            mPager.setCurrentItem(1);
            // Posted so the adapter's page mapping is used only after the pager has attached it.
            mPager.post(new Runnable() {
                @Override
                public void run() {
                    showRecommendedTab();
                }
            });
        }
        else {
            mPager.setCurrentItem(1);
            if (AppProperty.getInstance().isFirstInstall()) {
                mPager.post(new Runnable() {
                    @Override
                    public void run() {
                        showRecommendedTab();
                    }
                });
                AppProperty.getInstance().setFirstInstall(false);
            }
            else {
                // Existing painting files send a returning user to page 0; with no files, or a
                // null list, the recommended tab is shown instead.
                String[] fileNames = fileManager.listPaintingNames();
                if (fileNames == null || fileNames.length <= 0) {
                    mPager.post(new Runnable() {
                        @Override
                        public void run() {
                            showRecommendedTab();
                        }
                    });
                }
                else {
                    mPager.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * RateThisApp.Config(1, 8) sets the install-days and launch-count thresholds the rate dialog
     * waits for.
     */
    private void setupRateApp() {
        RateThisApp.Config config = new RateThisApp.Config(1, 8);
        config.setTitle(R.string.rta_dialog_love);
        RateThisApp.init(config);
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
            }

            @Override
            public void onNoClicked() {
            }

            @Override
            public void onCancelClicked() {
            }
        });
    }

    /**
     * Checks for a newer app version and, if one is found, reports it in a dialog.
     */
    private void setupAppUpdater() {
        AppUpdater appUpdater = new AppUpdater(this, R.style.MyAlertDialogStyle);
        appUpdater.setDisplay(com.github.javiersantos.appupdater.enums.Display.DIALOG);
        appUpdater.start();
    }

    /**
     * Installs the toolbar and drawer toggle, looks up the header rows, wires their clicks, and
     * hides the rows that do not apply.
     */
    private void setupNavigationDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle syncs the toolbar icon with the drawer and logs each open and close.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "오픈", null, null);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "클로즈", null, null);
            }
        };
        // syncState sets the icon to match the drawer's current state; without it the icon can
        // show the wrong state at startup.
        drawer.setDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(App.getContext().getResources().getColor(R.color.toggle));
        toggle.syncState();

        // All rows live in header view 0 of the navigation view, not in the activity layout, so
        // they are found through it.
        View view = navigationView.getHeaderView(0);
        if ("release".equalsIgnoreCase("standy")) {
            TextView textView = (TextView) view.findViewById(R.id.tv_notification);
            textView.setText("Standy");
        }
        notificationLayout = (LinearLayout) view.findViewById(R.id.notification);
        junipenLayout = (LinearLayout) view.findViewById(R.id.junipen);
        helpLayout = (LinearLayout) view.findViewById(R.id.help);
        sendFeedbackLayout = (LinearLayout) view.findViewById(R.id.send_feedback);
        websiteLayout = (LinearLayout) view.findViewById(R.id.our_website);

        instagramLayout = (LinearLayout) view.findViewById(R.id.instagram);
        facebookLayout = (LinearLayout) view.findViewById(R.id.facebook);
        notificationToggle = (OnOffButton) view.findViewById(R.id.notification_toggle);
        junipenToggle = (OnOffButton) view.findViewById(R.id.junipen_toggle);
        storeLayout = (LinearLayout) view.findViewById(R.id.store);
        line1Layout = (LinearLayout) view.findViewById(R.id.ll_line_1);

        // The subscribe, info, version and banner views are only looked up here; elsewhere they
        // stay null, which is why updateSubscribeVisibility null-checks them.
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            subscribeLayout = (LinearLayout) view.findViewById(R.id.ll_subcribe);
            subscribeInfoLayout = (LinearLayout) view.findViewById(R.id.ll_subcribe_info);
            versionText = (TextView) view.findViewById(R.id.tv_version);
            purchaseBanner = (DynamicHeightImageView) view.findViewById(R.id.iv_purchase);
            appInfoLayout = (LinearLayout) view.findViewById(R.id.ll_app_info);
            // The banner's height follows its width at a 0.1785 ratio.
            purchaseBanner.setHeightRatio(0.1785);
            // getDisplayLanguage() renders in the default locale, so it equals the Korean name
            // only on a Korean device; every other language gets the English banner.
            if (!"한국어".equals(Locale.getDefault().getDisplayLanguage())) {
                purchaseBanner.setBackgroundResource(R.drawable.img_sidebar_banner_en);
            }
            purchaseBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(MainActivity.this, PurchaseActivity.class), REQ_PURCHASE);
                    App application = (App) getApplication();
                    application.sendEvent("구매", "광고배너", null, null);
                }
            });
            String versionInfo = "v." + AppInfo.getVersionName();
            versionText.setText(versionInfo);

            subscribeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(MainActivity.this, PurchaseActivity.class), REQ_PURCHASE);
                    App application = (App) getApplication();
                    application.sendEvent("구매", "메뉴구독바", null, null);
                }
            });
            subscribeInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.paintbook.example/filter/#buy"));
                    startActivity(intent);
                    App application = (App) getApplication();
                    application.sendEvent("구매", "메뉴구독안내바", "http://www.paintbook.example/filter/#buy", null);
                }
            });
            // Opens the testing page on the store and logs the tap.
            appInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("sandbox".equalsIgnoreCase("sandbox")) {
                        Uri uri = Uri.parse("https://play.google.com/apps/testing/net.lorralia.sandboxColor");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                    else {
                        Uri uri = Uri.parse(getString(R.string.application_page_url));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                    App application = (App) getApplication();
                    application.sendEvent("네비게이션드로어", "컬러톡버전정보", null, null);
                }
            });
        }

        // Tapping the whole row clicks the toggle, so the row and the switch share one toggle
        // listener.
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "공지사항", null, null);
                notificationToggle.performClick();
            }
        });

        junipenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "준펜", null, null);
                junipenToggle.performClick();
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "도움말", null, null);
                Uri uri = Uri.parse("http://www.paintbook.example/help");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Builds a mail intent with a fixed subject and the device report from buildDeviceInfo as
        // the body, and lets the user pick the mail app.
        sendFeedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "의견보내기", null, null);
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@paintbook.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "[colortalk : 의견보내기]");
                intent.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo());
                startActivity(Intent.createChooser(intent, "Send email..."));
            }
        });
        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "홈페이지", null, null);
                Uri uri = Uri.parse("http://www.paintbook.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // goStore already logs and opens the store. This handler rebuilds the same address so the
        // drawer event carries it, so the two address choices must be kept in sync.
        storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goStore();
                String url = null;
                if ("sandbox".equalsIgnoreCase("sandbox")) {
                    url = getString(R.string.toolbar_store);
                }
                else {
                    if (App.hasSubscription) {
                        url = "http://www.paintbook.example/ebook2017";
                    }
                    else {
                        url = "http://www.paintbook.example/ebook";
                    }
                }
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "스토어 " + url, null, null);
            }
        });

        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example/")));
                }
                catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "인스타그램", null, null);
            }
        });

        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example")));
                }
                catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                App application = (App) getApplication();
                application.sendEvent("네비게이션드로어", "페이스북", null, null);
            }
        });
        // Social rows are hidden and subscribe state applied; in the other case the store row and
        // its divider are hidden.
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            facebookLayout.setVisibility(View.GONE);
            instagramLayout.setVisibility(View.GONE);
            updateSubscribeVisibility();
        }
        else {
            storeLayout.setVisibility(View.GONE);
            line1Layout.setVisibility(View.GONE);
        }
    }

    /**
     * A subscriber loses both the purchase banner and the subscribe row; a non-subscriber gets the
     * banner back, but the subscribe row is never re-shown here.
     */
    final void updateSubscribeVisibility() {
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            if (App.hasSubscription) {
                if (purchaseBanner != null) {
                    purchaseBanner.setVisibility(View.GONE);
                }
                if (subscribeLayout != null) {
                    subscribeLayout.setVisibility(View.GONE);
                }
            }
            else {
                if (purchaseBanner != null) {
                    purchaseBanner.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Plain-text device report: app label, version, model, brand, OS release, density and screen
     * size in pixels, each group on its own line and ending in a blank line.
     */
    final String buildDeviceInfo() {
        return
                "App: " + "sandbox" + "\n" +
                        "AppVersion: " + AppInfo.getVersionName() + "\n" +
                        "Device Info: " + android.os.Build.MODEL + " " + android.os.Build.BRAND + " " +
                        android.os.Build.VERSION.RELEASE + " " +
                        Display.getDensityDpi() + " " + Display.getScreenWidth() + " " + Display.getScreenHeight() + "\n\n";
    }

    /**
     * The notification toggle stores its state and pauses or resumes local push. The filter toggle
     * persists its state and may request READ_PHONE_STATE.
     */
    final void setupNotificationToggles() {
        // Each flip stores the new setting, pauses or resumes local push to match, and logs an ON
        // or OFF event.
        notificationToggle.setOnToggleListener(new OnOffButton.OnToggleListener() {
            @Override
            public void onToggle(boolean value) {
                App application = (App) getApplication();
                AppProperty.getInstance().setNotificationEnabled(value);
                if (value) {
                    App.resumeLocalPush();
                    application.sendEvent("네비게이션드로어", "알림ON", null, null);
                }
                else {
                    App.pauseLocalPush();
                    application.sendEvent("네비게이션드로어", "알림OFF", null, null);
                }
            }
        });
        // Initial states come from stored settings; the filter toggle gets its state before its
        // listener is attached.
        AppProperty property = AppProperty.getInstance();
        notificationToggle.setOn(property.isNotificationEnabled());
        junipenToggle.setOn(property.isMozbiEnabled());
        junipenToggle.setOnToggleListener(new OnOffButton.OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                App application = (App) getApplication();

                // Switching off releases the manager at once; switching on only stores the setting
                // and may ask for the permission.
                if (on) {
                    application.sendEvent("네비게이션드로어", "필터ON", null, null);
                }
                else {
                    application.sendEvent("네비게이션드로어", "필터OFF", null, null);
                    MozibiManager.getInstance().release();
                }
                AppProperty.getInstance().setMozbiEnabled(on);

                // the permission result comes back with request code 0
                if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                }
            }
        });
    }

    /**
     * Shows the action menu when the painting has both a matching file and a saved paint file;
     * otherwise it opens the painting directly by its base id.
     */
    public void showItemMenu(final PaintingItem item) {
        menuPending = false;
        selectedItem = item;

        // A null item or null id stops here, but selectedItem has already been replaced.
        if (item == null || (item != null && item.id == null)) return;
        // The menu only makes sense for a painting already worked on, which is what this file
        // check detects.
        if (fileManager.hasSimilarName(item.id) && fileManager.hasPaintFile(item.saveId)) {
            TextView[] buttons = {
                    btnContinue, btnDuplicate, btnNew, btnShare, btnGallerySave, btnDelete, btnCancel
            };
            menu.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(800).playOn(menu);
            // Buttons fade in one after another, 60 ms apart: button i starts at i * 60 ms, so
            // Cancel, the seventh, starts at 360 ms.
            for (int i = 0, length = buttons.length; i < length; i++) {
                final TextView button = buttons[i];
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                YoYo.with(Techniques.FadeIn).duration(300).playOn(button);
                            }
                        });
                    }
                }, i * 60);
            }
            menuShown = true;
        }
        else {
            openPaintingById(selectedItem.id);
        }
    }

    /**
     * Fades out the overlay and every button over 200 ms, and hides the overlay once the fade has
     * run.
     */
    @OnClick(R.id.menu)
    void closeMenu() {
        View[] views = {
                menu, btnContinue, btnDuplicate, btnNew, btnShare, btnGallerySave, btnDelete, btnCancel
        };
        for (final View v : views) {
            YoYo.with(Techniques.FadeOut).duration(200).playOn(v);
        }
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                menu.setVisibility(View.GONE);
            }
        }, 200);
        // Cleared right away, even before the overlay is hidden, so a second back press goes to
        // the normal back handling.
        menuShown = false;
    }

    /**
     * Resumes the saved copy when there is one, otherwise the base painting.
     */
    @OnClick(R.id.btn_continue)
    void onMenuContinueClick(View view) {
        App application = (App) getApplication();
        application.sendEvent("메뉴", "이어하기", null, null);
        menuPending = false;
        openPaintingById(selectedItem.saveId != null ? selectedItem.saveId : selectedItem.id);
        closeMenu();
    }

    /**
     * Only a painting with a saved copy can be duplicated; the copy's new id is opened straight
     * away.
     */
    @OnClick(R.id.btn_duplicate)
    void onMenuDuplicateClick(View view) {
        App application = (App) getApplication();
        application.sendEvent("메뉴", "복사하기", null, null);
        menuPending = false;
        if (selectedItem.saveId != null) {
            // The listener toasts when the copy finishes. Being set on the shared file manager, it
            // replaces any earlier listener until onDestroy clears it.
            PaintingFileManager.getInstance().setListener(new PaintingFileManager.OnFinishListener() {
                @Override
                public void onFinish(boolean success) {
                    if (success)
                        Toast.makeText(MainActivity.this, R.string.main_page_duplicate_toast, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFileFailed(int failCode) {
                }

                @Override
                public void onImageDownloaded() {
                }

                @Override
                public void onMakePainting(String paintingName) {
                }

                @Override
                public void onOOM() {
                }
            });
            // copyPainting returns the id handed to openPaintingById, so the duplicate opens, not
            // the original.
            openPaintingById(PaintingFileManager.getInstance().copyPainting(selectedItem.saveId));
            closeMenu();
            if (mPager != null) mPager.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_new)
    void onMenuNewClick(View view) {
        App application = (App) getApplication();
        application.sendEvent("메뉴", "새로하기", null, null);
        menuPending = false;
        if (selectedItem.saveId != null) {
            // clearPaint runs off the UI thread and stores the new saveId when done; the new blank
            // version is then opened.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    selectedItem.saveId = PaintingFileManager.getInstance().clearPaint(selectedItem.saveId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, R.string.main_page_new_toast, Toast.LENGTH_SHORT).show();
                            openPaintingById(selectedItem.saveId);
                            closeMenu();
                            if (mPager != null) mPager.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Sharing needs a saved copy; the image work runs on its own thread in ShareImageTask.
     */
    @OnClick(R.id.btn_share)
    void onMenuShareClick(View view) {
        App application = (App) getApplication();
        application.sendEvent("메뉴", "공유하기", null, null);
        if (selectedItem.saveId != null) {
            final PaintingFileManager manager = PaintingFileManager.getInstance();
            new Thread(new ShareImageTask(MainActivity.this, manager)).start();
        }
    }

    /**
     * Saving to the gallery also needs a saved copy and runs off the UI thread in
     * SaveToGalleryTask.
     */
    @OnClick(R.id.btn_gallery_save)
    void onMenuSaveToGallery() {
        App application = (App) getApplication();
        application.sendEvent("메뉴", "다운로드", null, null);
        if (selectedItem.saveId != null) {
            final PaintingFileManager manager = PaintingFileManager.getInstance();
            new Thread(new SaveToGalleryTask(MainActivity.this, manager)).start();
        }
    }

    /**
     * Asks for confirmation; only Yes deletes anything.
     */
    @OnClick(R.id.btn_delete)
    void onMenuDeleteClick(View view) {
        App application = (App) getApplication();
        application.sendEvent("메뉴", "삭제", null, null);
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(App.getContext().getString(R.string.main_page_item_click_menu_delete_ask))
                .setPositiveButton(App.getContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //삭제버튼 클릭시 DB에서 image를 찾지 못하는 케이스에 대해서는
                        final String id = selectedItem.saveId != null ? selectedItem.saveId : selectedItem.id;

                        // Both the stored painting and its cached copy are removed for the saved
                        // id, or the base id when none is saved, and the pages are rebuilt.
                        fileManager.deletePainting(id);
                        fileManager.deleteCachedPainting(id);
                        if (mPager != null) mPager.getAdapter().notifyDataSetChanged();
                    }
                })
                .setNegativeButton(App.getContext().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
        // The menu closes at once, while the dialog is still waiting for an answer.
        closeMenu();
    }

    @OnClick(R.id.btn_cancel)
    void onMenuCancelClick(View view) {
        App application = (App) getApplication();
        application.sendEvent("메뉴", "취소", null, null);
        closeMenu();
    }

    /**
     * Builds the item from the base name of the id, starts a count request off the UI thread, and
     * decides how the painting may open.
     */
    private void openPaintingById(String id) {
        currentId = id;
        PaintingFileManager manager = PaintingFileManager.getInstance();
        PaintingItem item = new PaintingItem.Builder().build(manager.getBaseName(id));
        if (item == null) {
            return;
        }
        // The count request runs on its own thread and does not hold up the opening steps below.
        CountRequestTask countTask = new CountRequestTask();
        countTask.item = item;
        new Thread(countTask).start();
        // A state-4 painting is gated for non-subscribers. A non-zero adTime sends it through
        // openWithAd with its stored adState; otherwise the purchase screen is offered.
        // Subscribers and other states open directly.
        boolean isPainting = item.state == 4;
        boolean isOver7Day = item.adTime != 0;
        if (isPainting && !App.hasSubscription) {
            if (isOver7Day) {
                openWithAd(item, id, item.adState);
            }
            else {
                // The purchase screen is skipped while paused, so a gated open requested in the
                // background does nothing.
                if (resumed) {
                    final Intent intent = new Intent(this, PurchaseActivity.class);
                    intent.putExtra("item", item);
                    intent.putExtra("id", id);
                    startActivityForResult(intent, REQ_PURCHASE);
                }
            }
        }
        else {
            checkPaintingAndOpen(id, item);
        }
    }

    /**
     * Frees every adState-2 painting whose adTime is over an hour old, then reports whether the
     * ones still waiting are fewer than the free limit.
     */
    private boolean hasFreeSlot() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PaintingItemForRealm> results = realm.where(PaintingItemForRealm.class).equalTo("adState", 2).findAll();
        boolean success = false;
        int count = 0;
        // The resets happen inside one transaction, so all rows past the hour are committed
        // together before the count is compared.
        realm.beginTransaction();
        for (PaintingItemForRealm item : results) {
            long adTime = item.realmGet$adTime();
            if (adTime > 0) {
                if (System.currentTimeMillis() - adTime >= 1 * 60 * 60 * 1000) {
                    item.realmSet$adTime(0);
                    item.realmSet$adState(0);
                    count++;
                    // Each freed painting is also passed to the tab adapter's filter with its id.
                    if (tabsAdapter != null) tabsAdapter.filterByQuery(item.realmGet$id());
                }
            }
        }
        realm.commitTransaction();
        // The painting counts as having a slot when results.size() minus the rows just freed is
        // below LimitFreeManager's limit; the Realm is closed on either branch.
        if (results.size() - count < LimitFreeManager.getInstance().getLimit()) {
            success = true;
            realm.close();
        }
        else {
            success = false;
            realm.close();
        }
        return success;
    }

    /**
     * Chooses what to do from the item's adTime. Zero or less starts the coin screen to watch an
     * ad. A positive time under one hour checks the wait with the server, or asks for a network.
     * Older than an hour, the wait is cleared and the purchase screen is offered.
     */
    private void openWithAd(final PaintingItem item, final String id, int adState) {
        final long adTime = item.adTime;
        if (adTime <= 0) {
            Intent intent;
            if ("colorfil".equalsIgnoreCase("sandbox")) {
                intent = new Intent(this, AdsCoinActivity.class);
            }
            else {
                intent = new Intent(this, AdsCoinActivity.class);
                intent.putExtra("type", 2);
            }
            // SINGLE_TOP with CLEAR_TOP reuses a coin screen already in the task rather than
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("item", item);
            intent.putExtra("id", id);
            // Only a positive adState is forwarded, so the coin screen sees no extra for 0.
            if (adState > 0) {
                intent.putExtra("adState", adState);
            }
            startActivityForResult(intent, REQ_COIN);
        }
        else if (adTime > 0) {
            // One hour is 3,600,000 ms; an adTime set 20 minutes ago is still waiting, one set 90
            // minutes ago is expired.
            if (System.currentTimeMillis() - adTime < 1 * 60 * 60 * 1000) { // waiting
                if (NetworkUtil.isNetworkAvailable(this)) {
                    progressDialog = new SpotsDialog(this, R.style.spotsDialogCheckWaiting);
                    try {
                        if (resumed) {
                            progressDialog.show();
                        }
                    }
                    catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                    // PurchaseCheckTask runs on its own thread with the item, id and start time.
                    new Thread(new PurchaseCheckTask(this, adTime, id, item)).start();
                }
                else {
                    AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle)
                            .setMessage(App.getContext().getString(R.string.need_network))
                            .setPositiveButton(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    try {
                        if (resumed) dialog.show();
                    }
                    catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
            else { // expired
                // The expired wait is cleared in storage and in the tab lists before the purchase
                // screen opens.
                item.adTime = 0;
                item.adState = 0;
                item.saveWithoutVersionCheck();
                if (tabsAdapter != null) tabsAdapter.updatePainting(item);
                if (resumed) {
                    final Intent intent = new Intent(this, PurchaseActivity.class);
                    intent.putExtra("item", item);
                    intent.putExtra("id", id);
                    startActivityForResult(intent, REQ_PURCHASE);
                }
            }
        }
    }

    /**
     * Has Glide fetch the painting's page file and hands the result to OpenPaintingTarget. Nothing
     * happens while paused.
     */
    private void loadPreview(final String id) {
        PaintingFileManager manager = PaintingFileManager.getInstance();
        if (resumed) {
            Glide.with(this).load(manager.getPageFile(fileManager.getBaseName(id)))
                    .downloadOnly(new OpenPaintingTarget(this, id));
        }
    }

    /**
     * Shows the spinner, then downloads the page image first if it is missing;
     * PaintingDownloadListener takes over after the download, otherwise the file check runs at
     * once.
     */
    private void checkPaintingAndOpen(final String id, final PaintingItem item) {
        progressDialog = new SpotsDialog(this, R.style.spotsDialogCheckWaiting);
        try {
            progressDialog.show();
        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

        if (item != null) {
            // The page image is looked up by base name, so every saved copy of a painting shares
            // it.
            final boolean hasImage = PaintingFileManager.getInstance().hasPageImage(fileManager.getBaseName(id));
            if (!hasImage) { // need image update
                item.setOnFinishListener(new PaintingDownloadListener(this, id, item));
                item.downloadImage();
            }
            else {
                openPaintingIfReady(id, item);
            }
        }
    }

    /**
     * A null item is ignored; otherwise the area files are checked.
     */
    final void openPaintingIfReady(final String id, final PaintingItem item) {
        if (item != null) {
            verifyPaintingFiles(id, item);
        }
    }

    /**
     * Area files must run without gaps from 1 to the highest listed index; any gap, or no areas at
     * all, sends the painting to download.
     */
    private void verifyPaintingFiles(String id, PaintingItem item) {
        boolean hasAreaFile = true;

        PaintingFileManager manager = PaintingFileManager.getInstance();
        LinkedList<Integer> areas = manager.listAreaIndices(item.id);
        if (areas.size() != 0) {
            // With highest index 5, files 1 to 5 are each checked, even if the list itself skipped
            // one; a single missing file stops the loop.
            for (int i = 1; i <= areas.getLast().intValue(); i++) {
                if (!manager.getAreaFile(item.id, i).exists()) {
                    hasAreaFile = false;
                    break;
                }
            }
        }
        else {
            hasAreaFile = false;
        }

        // The spinner from checkPaintingAndOpen is closed here, before either branch shows its
        // own.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (hasAreaFile) {
            if (item.isUnzip) {
                checkUnzipAndOpen(id, item);
            }
            else {
                downloadAndOpen(id, item);
            }
        }
        else {
            downloadAndOpen(id, item);
        }
    }

    /**
     * Compares the files against the item's local unzip time; if that check fails the painting is
     * fetched again, otherwise the preview loads.
     */
    private void checkUnzipAndOpen(String id, PaintingItem item) {
        String itemId = item.id;

        boolean isLatest = fileManager.isUpdatedSince(fileManager.getBaseName(itemId), item.localUnZipTime);
        if (!isLatest) {
            redownloadPainting(item);
        }
        else {
            loadPreview(id);
        }
    }

    /**
     * Resets the download and unzip flags and saves them before deleting the cache, so the stored
     * item never claims files that are gone. The download then restarts asynchronously.
     */
    private void redownloadPainting(PaintingItem item) {
        item.isImgDownloadComplete = false;
        item.isPaintingDownloadComplete = false;
        item.isUnzip = false;
        item.saveWithoutVersionCheck();
        PaintingFileManager manager = PaintingFileManager.getInstance();
        manager.deleteCachedPainting(manager.getBaseName(item.id));
        item.downloadAsync(false);
    }

    /**
     * With a network it shows a spinner and downloads the painting archive, with
     * UnzipFinishListener handling the finish; without one it shows a network-needed dialog while
     * resumed.
     */
    private void downloadAndOpen(final String id, final PaintingItem item) {
        final boolean hasNetwork = NetworkUtil.isNetworkAvailable(this);
        if (hasNetwork) {
            // runOnUiThread runs the spinner code at once when already on the UI thread and posts
            // it otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new SpotsDialog(MainActivity.this, R.style.spotsDialogCheckWaiting);
                    try {
                        progressDialog.show();
                    }
                    catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The unzip flag is cleared and saved before the download, so an interrupted download
            // is never treated as unzipped.
            item.isUnzip = false;
            item.saveWithoutVersionCheck();
            item.setOnFinishListener(new UnzipFinishListener(this, item, id));
            item.downloadPainting();
        }
        else {
            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle)
                    .setMessage(App.getContext().getString(R.string.need_network))
                    .setPositiveButton(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            try {
                if (resumed) dialog.show();
            }
            catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The archive is down: the spinner goes and the areas are unzipped off the UI thread.
     */
    final void handleUnzipFinished(PaintingItem item) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        new Thread(new UnzipPaintingTask(this, item)).start();
    }

    /**
     * Called once the areas are unzipped; it opens the painting through the same preview load as
     * the direct path.
     */
    final void openUnzippedPainting(String id) {
        loadPreview(id);
    }

    /**
     * Saves the item on a new background thread.
     */
    private void processItemAsync(final PaintingItem item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                item.saveWithoutVersionCheck();
            }
        }).start();
    }

    /**
     * May be called from any thread; the counter update and loading-dialog dismissal are posted to
     * the UI thread.
     */
    final void updateCoinUi(final int total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCoinCount(total);
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            }
        });
    }

    /**
     * The user info is fetched off the UI thread; LoadUserInfoTask then shows the coins and the
     * daily bonus on it.
     */
    private void requestDailyBonus() {
        try {
            // An InternalError thrown while creating or starting the thread is printed, and the
            // bonus request is skipped.
            final Thread network = new Thread(new LoadUserInfoTask(this));

            network.start();
        }
        catch (java.lang.InternalError e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the dialog in a field for onDestroy. A BadTokenException, when the window is already
     * gone, is ignored.
     */
    final void showDailyBonus(ArrayList<DailyBonus> arrayDailyBonus) {
        dailyBonusDialog = new DailyBonusDialog(this, this, arrayDailyBonus);
        try {
            dailyBonusDialog.show();
        }
        catch (WindowManager.BadTokenException e) {
        }
    }


    /**
     * Back closes the drawer first, then the action menu, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            if (menuShown) {
                closeMenu();
            }
            else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Resets the grid column count on rotation: portrait gets 2 columns (3 on "tablet10"),
     * landscape gets 3 (4 on "tablet10").
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (tabsAdapter != null) {
                String type = App.getContext().getString(R.string.screen_type);
                if (!"tablet10".equals(type))
                    tabsAdapter.setSpanCount(2);
                else tabsAdapter.setSpanCount(3);
            }
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            String type = App.getContext().getString(R.string.screen_type);
            if (!"tablet10".equals(type))
                tabsAdapter.setSpanCount(3);
            else tabsAdapter.setSpanCount(4);
        }
    }
}
