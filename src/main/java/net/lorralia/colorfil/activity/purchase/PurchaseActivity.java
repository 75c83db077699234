/*
 * Runs the subscription purchase screen for the painting item and id passed in the launching
 * intent. onCreate binds the views and builds the BillingProcessor, and onBillingInitialized fills
 * the price labels. Each plan button starts a subscribe flow. The Play result comes back through
 * onActivityResult to the processor, and the processor then calls onProductPurchased, which
 * finishes with RESULT_OK only for a validated successful purchase. Close, back and the ad choice
 * all finish with RESULT_CANCELED and send the same item and id back. The processor is released in
 * onDestroy.
 */
package net.lorralia.colorfil.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.BaseActivity;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.util.AdsManager.LimitFreeManager;

public class PurchaseActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView mIVimage;

    @BindView(R.id.btn_1month)
    LinearLayout mLLmonth;

    @BindView(R.id.btn_half_month)
    LinearLayout mLLhalfMonth;

    @BindView(R.id.btn_7day)
    LinearLayout mLL7day;

    @BindView(R.id.btn_1year)
    LinearLayout mLLyear;

    @BindView(R.id.rl_year)
    RelativeLayout mRLyear;


    private PaintingItem paintingItem;
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase);

        Intent intent = getIntent();
        if (intent != null) {
            // Both values stay null if the intent lacks these extras, and they are passed back
            // unchanged in every cancel result.
            paintingItem = (PaintingItem) intent.getSerializableExtra("item");
            itemId = intent.getStringExtra("id");
        }

        // Any exception from the cast or the screen report is caught and printed, so analytics
        // cannot stop the screen from opening.
        try {
            App app = (App) getApplication();
            app.sendScreen("PurchaseActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binding has to happen before tvAd is used below and before the billing callback writes
        // to the price labels.
        ButterKnife.bind(this);

        if (!BillingProcessor.isIabServiceAvailable(this)) {
            new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setMessage("Unable to use Google Play Service")
                    .setPositiveButton(App.getContext().getString(R.string.ok), (dialog, whichButton) -> {
                        dialog.dismiss();
                        onBackPressed();
                    }).create().show();
        }

        initBillingProcessor();

        startFlashAnimation();

        LimitFreeManager.getInstance();

        // Without an id the ad option is hidden, which leaves close and back as the only cancel
        // paths.
        if (itemId == null) {
            tvAd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_ad)
    void goAd() {
        App app = (App) getApplication();
        app.sendEvent("결제페이지", "광고", "터치", null);

        // Sends the same cancel result as close(); only the analytics event differs, so the caller
        // cannot tell the two apart from the result alone.
        Intent intent = new Intent();
        intent.putExtra("item", paintingItem);
        intent.putExtra("id", itemId);
        setResult(RESULT_CANCELED, intent);
        finish();

    }

    @OnClick(R.id.btn_close)
    void close() {

        App app = (App) getApplication();
        app.sendEvent("결제페이지", "취소버튼", null, null);

        Intent intent = new Intent();
        intent.putExtra("item", paintingItem);
        intent.putExtra("id", itemId);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first, and only results it does not handle reach
        // the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initBillingProcessor has assigned
        // the field.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        App app = (App) getApplication();
        app.sendEvent("결제페이지", "back", null, null);

        Intent intent = new Intent();
        intent.putExtra("item", paintingItem);
        intent.putExtra("id", itemId);
        setResult(RESULT_CANCELED, intent);

        super.onBackPressed();
    }

    @BindView(R.id.txt_weekly)
    TextView tvWeeklyPrice;

    @BindView(R.id.txt_monthly)
    TextView tvMonthlyPrice;

    @BindView(R.id.txt_yearly)
    TextView tvYearlyPrice;

    @BindView(R.id.txt_half_month)
    TextView tvhalfMonthPrice;

    @BindView(R.id.txt_half_month_sale)
    TextView tvhalfMonthSalePrice;

    @BindView(R.id.tv_ad)
    TextView tvAd;

    private void startFlashAnimation() {
        // Flashes the yearly plan container for 2000 ms once each time the activity is created.
        YoYo.with(Techniques.Flash).duration(2000L).playOn(mRLyear);
    }

    BillingProcessor billingProcessor;

    private void initBillingProcessor () {
        billingProcessor = new BillingProcessor(this, App.licenseKey, new BillingProcessor.IBillingHandler() {

            @Override
            public void onProductPurchased(String productId, @Nullable TransactionDetails details) {

                // This is called on every purchase callback, before and whatever the outcome of
                // the validation below.
                App.initBilling();

                // When details are missing, fail validation or do not parse as
                // PurchasedSuccessfully, no result is set. finish() then returns the default
                // RESULT_CANCELED with no data, so the item and id extras are not sent back.
                if (details != null && billingProcessor.isValidTransactionDetails(details)) {
                    PurchaseInfo.ResponseData data = details.purchaseInfo.parseResponseData();
                    if (data != null && data.purchaseState == com.anjlab.android.iab.v3.PurchaseInfo.PurchaseState.PurchasedSuccessfully) {

                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                    }
                }

                finish();
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            // Billing is ready: show the store prices on the buttons
            @Override
            public void onBillingInitialized() {
                if (billingProcessor != null) {
                    // Each lookup is separate: a null detail or an unbound label skips only that
                    // label, which keeps its layout text. The product ids must match the ones used
                    // in the click handlers so each shown price belongs to the plan that gets
                    // bought.
                    SkuDetails weekDetail = billingProcessor.getSubscriptionListingDetails("sandbox_weekly_2000");

                    if (weekDetail != null && tvWeeklyPrice != null) {
                        tvWeeklyPrice.setText(weekDetail.priceText);
                    }

                    SkuDetails monthDetail = billingProcessor.getSubscriptionListingDetails("sandbox_monthly_4500");

                    if (monthDetail != null && tvMonthlyPrice != null) {
                        tvMonthlyPrice.setText(monthDetail.priceText);
                    }

                    SkuDetails yearDetail = billingProcessor.getSubscriptionListingDetails("sandbox_yearly");

                    if (yearDetail != null && tvYearlyPrice != null) {
                        tvYearlyPrice.setText(yearDetail.priceText);
                    }

                    SkuDetails halfMonthDetail = billingProcessor.getSubscriptionListingDetails("colorfil_monthly_sale");
                    if (halfMonthDetail != null && tvhalfMonthPrice != null) {
                        tvhalfMonthPrice.setText(halfMonthDetail.priceText);
                    }

                    // This one is looked up as a one-time purchase listing, not a subscription
                    // listing.
                    SkuDetails halfMonthSaleailDetail = billingProcessor.getPurchaseListingDetails("colorfily1000");
                    if (halfMonthSaleailDetail != null && tvhalfMonthSalePrice != null) {
                        tvhalfMonthSalePrice.setText(halfMonthSaleailDetail.priceText);
                    }
                }
            }

            @Override
            public void onBillingError(int i, @Nullable Throwable throwable) {

            }
        });
    }

    @OnClick(R.id.btn_7day)
    void onWeekClick() {
        // This only launches the Play flow. The outcome reaches onProductPurchased after
        // onActivityResult forwards the result, and the event below is sent whether or not the
        // user completes the purchase.
        billingProcessor.subscribe(this, "sandbox_weekly_2000");

        App app = (App) getApplication();
        app.sendEvent("결제페이지", "주간", "터치", null);
    }

    @OnClick(R.id.btn_1month)
    void on1MonthClick() {
        billingProcessor.subscribe(this, "sandbox_monthly_4500");

        App app = (App) getApplication();
        app.sendEvent("결제페이지", "월간", "터치", null);
    }

    @OnClick(R.id.btn_1year)
    void on1YearClick() {
        billingProcessor.subscribe(this, "sandbox_yearly");

        App app = (App) getApplication();
        app.sendEvent("결제페이지", "연간", "터치", null);
    }

    @OnClick(R.id.btn_half_month)
    void onHalfMonthClick() {
        billingProcessor.subscribe(this, "colorfil_monthly_sale");

        App app = (App) getApplication();
        app.sendEvent("결제페이지", "월간할인", "터치", null);
    }
}
