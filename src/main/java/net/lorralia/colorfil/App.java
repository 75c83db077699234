/*
 * Sets up the process-wide application object. On start it initializes Firebase, leak detection,
 * fonts, the Realm database with its migration, the painting file manager, billing restore, the
 * ad-free flag and, in non-debuggable builds, Crashlytics, then Facebook events. Static fields
 * hold state read from anywhere: the singleton, the subscription and ad-free flags, and the
 * purchase text. Static helpers build storage paths, analytics hits, ad requests, local push
 * schedules and a persisted unique id. The ad-free flag depends on hasSubscription, which only the
 * billing callback sets to true.
 */
package net.lorralia.colorfil;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.squareup.leakcanary.LeakCanary;
import com.tsengvn.typekit.Typekit;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;
import java.util.UUID;

import net.lorralia.colorfil.util.AppInfo;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.Realm.DataMigration;
import net.lorralia.colorfil.util.Time.ConvertDate;
import net.lorralia.colorfil.util.localpush.LocalPushManager;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;
import net.lorralia.colorfil.util.session.UserSession;

public class App extends MultiDexApplication {
    /**
     * Passed to RealmConfiguration in onCreate; when it is higher than the version stored in the
     * Realm file, Realm calls DataMigration.
     */
    public static int schemaVersion = 1; // DataMigration에서 수행한 schema update 여부를 판단하기 위해 schema version check
    /**
     * onCreate sets this to 3 again for debuggable builds, so both build types currently use 3.
     */
    public static int sampleSize = 3;
    /**
     * Assigned by the instance initializer, so the static getters return null until the
     * application object has been constructed.
     */
    public static App instance;
    public static String licenseKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    /**
     * Shared by the billing callback and updatePurchaseInfo; each initBilling call replaces it
     * with a new processor.
     */
    static BillingProcessor billingProcessor;
    /**
     * Starts as the no-data text set in onCreate and is overwritten only when a subscription
     * listing is found.
     */
    public static String purchaseDetails;
    private Tracker tracker;
    /**
     * Reset to false at the start of each successful owned-purchase load. Set true only for a
     * valid subscription in the purchased state.
     */
    public static boolean hasSubscription = false;
    /** No ads: a subscription, or a coupon's ad-free time. */
    public static boolean isAdFree = false;

    {
        // The instance initializer runs during construction, before onCreate, so getContext
        // already works inside onCreate, as on the purchaseDetails line.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A Firebase failure is swallowed so the rest of startup still runs.
        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
        }

        LeakCanary.install(this);

        // Needs instance to be set already, because getContext returns that field.
        purchaseDetails = getContext().getString(R.string.activity_purchase_no_data);

        // 타켓 메모리에 대한 prebuilt bitmap 사용의 sampleSize 조절을 위해
        if( AppInfo.isDebuggable() ) {
            sampleSize = 3;
        }

        // Registers the thin face as the normal weight and the regular face as bold.
        Typekit.getInstance().addNormal(Typekit.createFromAsset(this, "fonts/NotoSansKR-Thin-Hestia.otf")).addBold(Typekit.createFromAsset(this, "fonts/NotoSansKR-Regular-Hestia.otf"));

        // realm 데이터 초기화
        Realm.init(this);
        // realm 데이터 migration
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(schemaVersion).migration(new DataMigration()).build());

        // PaintingFileManager 초기화
        PaintingFileManager.getInstance();

        // 인앱 결제 구매 복원
        initBilling();
        // Runs right after initBilling, before any billing callback has set hasSubscription, so on
        // a fresh start isAdFree here reflects only the coupon. The callback later sets isAdFree
        // to true directly.
        checkCouponTime();

        // Initialize Crashlytics
        if( !AppInfo.isDebuggable() ) {
            // Crashlytics runs only in non-debuggable builds; the Fabric.isInitialized checks
            // elsewhere skip logging when it was not started.
            Fabric.with(this, new Crashlytics());
        }

        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        } catch( Exception e ) {
        }
    }

    /**
     * Synchronized lazy creation, so callers on different threads share one Tracker built from the
     * global_tracker XML.
     */
    public synchronized Tracker getTracker() {
        if( tracker == null ) {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
            tracker = ga.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    public void sendScreen(String screen) {
        // Google Analytics record screen
        getTracker().setScreenName(screen);
        // The screen name set on the shared tracker stays in place for later hits.
        getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        if( Fabric.isInitialized() ) {
            Crashlytics.log("screen " + screen);
        }

        if( AppInfo.isDebuggable() ) {
            Log.e("test", "sendScreen " + screen);
        }
    }

    public void sendEvent(String category, String action, String label, Long value) {
        // Google Analytics record event(Label, Value)
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

        eventBuilder.setCategory(category);
        eventBuilder.setAction(action);
        if( label != null )
            eventBuilder.setLabel(label);
        if( value != null )
            eventBuilder.setValue(value);

        getTracker().send(eventBuilder.build());

        if( Fabric.isInitialized() ) {
            // A null label or value becomes an empty string. For example, category "paint", action
            // "save", a null label and value 5 give "[paint] save  5" after the prefix, with two
            // spaces.
            Crashlytics.log("이벤트 : [" + category + "] " + action + " " + (label != null ? (label + "") : "") + " " + (value != null ? value : ""));
        }

        if( AppInfo.isDebuggable() ) {
            Log.e("test", "이벤트 : [" + category + "] " + action + " " + (label != null ? (label + "") : "") + " " + (value == null ? "" : value));
        }
    }


    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    public static String getAppName() {
        return "Colorfil";
    }

    /**
     * Public external storage root plus "/Colorfil", unlike the helpers below, which use the
     * app-specific external files directory.
     */
    public static String getStorageDirectory() {
        // 외부 저장소에 앱 이름으로 저장
        return Environment.getExternalStorageDirectory() + "/" + App.getAppName();
    }

    public static String getAppFilesDirectory() {
        // String concatenation turns the File into its path text; every Download, Save, Temp,
        // Thumb and res path below builds on it.
        return getContext().getExternalFilesDir(null) + "";
    }

    public static String getDownloadDirectory() {
        return getAppFilesDirectory() + "/Download";
    }

    public static String getSaveDirectory() {
        return getAppFilesDirectory() + "/Save";
    }

    public static String getTempDirectory() {
        return getAppFilesDirectory() + "/Temp";
    }

    public static String getThumbDirectory() {
        return getAppFilesDirectory() + "/Thumb";
    }

    public static String getCategoryJsonPath() {
        return getAppFilesDirectory() + "/res/category.json";
    }

    public static String getItemsJsonPath() {
        return getAppFilesDirectory() + "/res/items.json";
    }

    public static String getPopularJsonPath() {
        return getAppFilesDirectory() + "/res/popular.json";
    }


    /**
     * Does nothing before the application object exists; otherwise the result arrives through the
     * handler's callbacks.
     */
    public static void initBilling() {

        if( instance != null ) {
            billingProcessor = new BillingProcessor(App.instance, App.licenseKey, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {

                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {

                }

                @Override
                public void onBillingInitialized() {
                    // 구독상태를 다시 확인해야 한다.
                    if( billingProcessor != null ) {
                        // If loading owned purchases fails, hasSubscription keeps its previous
                        // value.
                        if( billingProcessor.loadOwnedPurchasesFromGoogle() ) {
                            List<String> subs = billingProcessor.listOwnedSubscriptions();
                            hasSubscription = false;
                            if( subs != null && subs.size() > 0 ) {
                                // Only the first subscription with valid transaction details is
                                // examined; the break ends the loop whether or not that one is in
                                // the purchased state.
                                for( String productId : subs ) {
                                    TransactionDetails subTransactionDetails = billingProcessor.getSubscriptionTransactionDetails(productId);
                                    if( billingProcessor.isValidTransactionDetails(subTransactionDetails) ) {
                                        // 첫 번째 유효한 구독의 결제 상태 확인
                                        PurchaseInfo.ResponseData purchaseData = subTransactionDetails.purchaseInfo.parseResponseData();
                                        if( purchaseData != null ) {
                                            if( purchaseData.purchaseState == PurchaseInfo.PurchaseState.PurchasedSuccessfully ) {
                                                hasSubscription = true;
                                                isAdFree = true;
                                                updatePurchaseInfo(purchaseData);

                                                if( Fabric.isInitialized() ) {
                                                    Crashlytics.setBool("hasSubscription", hasSubscription);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }

                                // Reached only when the subscription list is non-empty, after
                                // updatePurchaseInfo has already used the processor for listing
                                // details.
                                billingProcessor.release();
                            }
                        }
                    }
                }

                @Override
                public void onPurchaseHistoryRestored() {

                }
            });
        }
    }

    // 구독 상품 정보와 구매시간을 purchaseDetails에 기록
    static void updatePurchaseInfo(PurchaseInfo.ResponseData data) {
        // Each branch looks up the listing by its product id; only the last branch checks for a
        // null listing. Any exception is printed and purchaseDetails keeps its previous text.
        try {
            if( data != null ) {
                String details = "";
                if( data.productId.equalsIgnoreCase("sandbox_weekly_2000") ) {
                    SkuDetails s = billingProcessor.getSubscriptionListingDetails("sandbox_weekly_2000");
                    details = s.description + " : " + s.priceText;
                } else if( data.productId.equalsIgnoreCase("sandbox_monthly_4500") ) {
                    SkuDetails s = billingProcessor.getSubscriptionListingDetails("sandbox_monthly_4500");
                    details = s.description + " : " + s.priceText;
                } else if( data.productId.equalsIgnoreCase("sandbox_yearly") ) {
                    SkuDetails s = billingProcessor.getSubscriptionListingDetails("sandbox_yearly");
                    details = s.description + " : " + s.priceText;
                } else {
                    SkuDetails s = billingProcessor.getSubscriptionListingDetails(data.productId);
                    if( s != null ) {
                        details = s.description + " : " + s.priceText;
                    }
                }

                // 구매시간
                if( details.length() > 0 ) {
                    // For example, description "Weekly" and price "2,000" give "Weekly : 2,000",
                    // then a newline, the purchase-time label, " : " and the purchase date
                    // formatted as yyyy-MM-dd.
                    details = new StringBuilder(details).append("\n").append(getContext().getString(R.string.activity_purchase_purchase_time)).append(" : ")
                            .append(ConvertDate.formatDate(data.purchaseTime, "yyyy-MM-dd")).toString();

                    purchaseDetails = details;
                }
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void startLocalPush() {
        if( instance != null ) {
            // 앱시작 시각과 저장
            AppProperty.getInstance().setLastVisit(System.currentTimeMillis());

            LocalPushManager localPushManager = new LocalPushManager(instance);

            localPushManager.scheduleThreeDayReminder();
        }
    }

    public static void stopLocalPush() {
        if( instance != null ) {
            // Schedules the ad-free check. Like its neighbours, it builds a new LocalPushManager
            // on each call and does nothing before the application object exists.
            new LocalPushManager(instance).scheduleAdFreeCheck();
        }
    }

    public static void pauseLocalPush() {
        if( instance != null ) {
            // Schedules the daily new-image check.
            new LocalPushManager(instance).scheduleDailyNewImageCheck();
        }
    }

    public static void resumeLocalPush() {
        if( instance != null ) {
            // Cancels the ad-free check scheduled by stopLocalPush.
            new LocalPushManager(instance).cancelAdFreeCheck();
        }
    }

    public static boolean checkGooglePlayService(Context context) {
        // True only for ConnectionResult.SUCCESS; any other status, including one that an update
        // could resolve, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /** No ads while a subscription or a used coupon's time runs. */
    public static void checkCouponTime() {
        // With no subscription, a coupon end one hour after now gives true, and an end at or
        // before now gives false. A subscription always gives true.
        isAdFree = hasSubscription || UserSession.getInstance().getCouponEnd() > System.currentTimeMillis();
    }

    public static AdRequest createAdRequest() {
        // A default request, with no targeting or test-device settings.
        return new AdRequest.Builder().build();
    }

    public static String getUniqueId() {
        // 저장된 UUID가 없으면 새로 생성해 저장
        if( AppProperty.getInstance().getUuid() == null ) {
            // Generated once and persisted, so later calls return the same stored id.
            AppProperty.getInstance().setUuid(UUID.randomUUID().toString());
        }
        return AppProperty.getInstance().getUuid();
    }
}
