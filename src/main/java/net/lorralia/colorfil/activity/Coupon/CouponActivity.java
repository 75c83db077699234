/*
 * Shows the user's coupons and lets them register a new coupon code or spend one they own. On
 * creation it makes sure the session holds a uid, signing in anonymously with Firebase when it
 * doesn't. If the network is up, it then fetches the coupon status on a background thread and
 * rebuilds the coupon rows on the UI thread. Register and use requests also run on worker threads;
 * each feeds the returned status back through showCoupons and reports the outcome in a dialog that
 * appears only while the activity is resumed. The close button and the back key do nothing until a
 * delayed runnable posted in onCreate sets the ready flag.
 */
package net.lorralia.colorfil.activity.Coupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.api.CouponListRequest;
import net.lorralia.colorfil.api.CouponRegisterRequest;
import net.lorralia.colorfil.api.CouponUseRequest;
import net.lorralia.colorfil.activity.BaseActivity;
import net.lorralia.colorfil.activity.main.InviteDialog;
import net.lorralia.colorfil.model.CouponItem;
import net.lorralia.colorfil.model.CouponResponse;
import net.lorralia.colorfil.model.CouponStatus;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.Click.OnOneClickListener;
import net.lorralia.colorfil.util.Json.JsonUtil;
import net.lorralia.colorfil.util.Network.NetworkUtil;
import net.lorralia.colorfil.util.session.UserSession;

import okhttp3.Response;

public class CouponActivity extends BaseActivity {
    /**
     * Container the coupon rows are generated into; showCoupons clears it before each rebuild.
     */
    @BindView(R.id.ll_dynamic_coupon)
    LinearLayout mLLdynamicCoupon;

    /**
     * Template row; each generated coupon row copies its layout params.
     */
    @BindView(R.id.ll_sub) LinearLayout mLLsub;

    /**
     * Dialog from the most recent showLoading call; each call replaces this reference, so
     * hideLoading dismisses only the latest one.
     */
    private SpotsDialog spotsDialog;

    private FirebaseAuth auth;

    public static final String ID = "id";
    public static final String ADSTATE = "adState";

    /**
     * True between onResume and onPause; confirmation and result dialogs are shown only while it
     * holds.
     */
    private boolean resumed = false;
    /**
     * Gates close(); stays false until the delayed runnable in onCreate runs.
     */
    private boolean ready = false;

    /**
     * Both dialogs are kept so onDestroy can dismiss them; showCouponResult also dismisses
     * inputDialog after a successful registration.
     */
    private InviteDialog inviteDialog;
    private MaterialDialog inputDialog;

    /**
     * Set while a code registration is in flight so the input callback ignores repeated
     * submissions; submitCouponCode clears it on every exit path.
     */
    private boolean couponBusy = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // Analytics failures are logged and swallowed so they cannot stop the screen from opening.
        try {
            ((App) this.getApplication()).sendScreen("CouponActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before any coupon request starts, because those requests end in showCoupons,
        // which touches the bound layouts.
        ButterKnife.bind(this);

        // Firebase 인증
        if (!isLoggedIn())
        {
            // Once a uid is stored, signInAnonymously calls checkNetwork itself, so both branches
            // end in the same load.
            signInAnonymously();

        } else {
            checkNetwork();
        }


        new Handler().postDelayed(new Runnable() {  //1 초 딜레이 후 닫기 허용
            @Override
            public void run() {
                ready = true;
            }
        }, 1000);
    }

    /**
     * A uid counts only when it is non-null and longer than five characters; every request method
     * below repeats this check, so a short uid blocks all server calls.
     */
    private boolean isLoggedIn() {
        String uid = UserSession.getInstance().getUid();
        if (uid != null && uid.length() > 5) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Loads coupons only when a network is available; otherwise it shows an OK-only notice, and
     * the list stays empty with no retry.
     */
    private void checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(CouponActivity.this)) {
            requestCouponStatus();

        } else {
            AlertDialog dialog = new AlertDialog.Builder(CouponActivity.this, R.style.MyAlertDialogStyle)
                    .setMessage(App.getContext().getString(R.string.need_network))
                    .setPositiveButton(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();

            // show() throws BadTokenException when the activity's window is no longer valid;
            // catching it keeps the screen from crashing.
            try
            {
                dialog.show();

            } catch (WindowManager.BadTokenException bte) {
                bte.printStackTrace();
            }
        }
    }


    /**
     * Failed sign-in attempts so far; with the check below there is one first attempt plus up to
     * four retries, five in all, and success resets it to zero.
     */
    private int retryCount = 0;

    /**
     * Gets a uid before loading coupons. The loading dialog opens only on the first attempt, so
     * retries do not stack dialogs, and closes when the attempts end without a uid. If the session
     * already has a uid, it goes straight to the network check.
     */
    private void signInAnonymously() {
        if (retryCount == 0) {
            showLoading();
        }

        if (UserSession.getInstance().getUid() == null) {
            // Without Google Play services no sign-in is tried and the loading dialog simply
            // closes.
            if (App.checkGooglePlayService(this)) {
                auth = FirebaseAuth.getInstance();
                auth.signInAnonymously()
                        .addOnCompleteListener(CouponActivity.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    FirebaseUser user = auth.getCurrentUser();

                                    // The uid is stored only if it passes the same length rule as
                                    // isLoggedIn; otherwise loading closes and no coupon request
                                    // is made.
                                    if (user != null && user.getUid().length() > 5) {
                                        UserSession.getInstance().setUid(user.getUid());
                                        retryCount = 0;
                                        checkNetwork();
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                hideLoading();
                                            }
                                        });
                                    } else {
                                        hideLoading();
                                    }
                                } else {
                                    // A failed task retries by calling this method again;
                                    // retryCount is now above zero, so no second loading dialog
                                    // opens.
                                    if (retryCount < 4) {
                                        retryCount++;
                                        signInAnonymously();
                                    } else {
                                        hideLoading();
                                    }
                                }
                            }
                        });
            } else {
                hideLoading();
            }

        } else {
            checkNetwork();
            runOnUiThread(new Runnable() {
                public void run() {
                    hideLoading();
                }
            });
        }
    }

    @OnClick(R.id.btn_close)
    void close() {
        // Taps and back presses are dropped until ready is set, one second after creation.
        if (ready) {
            // Cancellation is reported with an empty Intent.
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same ready gate instead of finishing directly.
        close();
    }

    @Override
    protected void onDestroy() {
        // Dismisses every dialog this screen may have opened so none outlives the activity window.
        hideLoading();

        if (inputDialog != null) {
            inputDialog.dismiss();
        }

        if (inviteDialog != null) {
            inviteDialog.dismiss();
        }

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

    /**
     * Posting to the UI thread lets this be called from the sign-in callback as well as from click
     * handlers; each call creates a fresh dialog.
     */
    private void showLoading()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                spotsDialog = new SpotsDialog(CouponActivity.this, R.style.spotsDialogUpdating);
                try
                {
                    spotsDialog.show();

                } catch (WindowManager.BadTokenException bte)
                {
                    bte.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Does nothing when no loading dialog was ever created.
     */
    private void hideLoading()
    {
        if (spotsDialog != null)
        {
            spotsDialog.dismiss();
        }
    }

    /**
     * Rebuilds the list from a status. A null status or a null item list clears it. A non-empty
     * list adds one row per item. An empty list with a positive useCouponValue adds one
     * running-timer row, and an empty list with nothing running leaves it cleared.
     */
    private void showCoupons(CouponStatus couponStatus)
    {
        if (couponStatus == null)
        {
            mLLdynamicCoupon.removeAllViews();
        }
        else if (couponStatus.couponArrayList != null)
        {
            if (mLLdynamicCoupon.getChildCount() > 0)
            {
                mLLdynamicCoupon.removeAllViews();
            }

            if (couponStatus.couponArrayList.size() > 0)
            {
                for (CouponItem item: couponStatus.couponArrayList)
                {
                    addCouponView(item, couponStatus.useCouponValue);
                }
            } else if (couponStatus.useCouponValue > 0) {
                addCouponView(null, couponStatus.useCouponValue);
            }

        } else {
            mLLdynamicCoupon.removeAllViews();
        }
    }

    /**
     * Turns a seconds count into an hours or days label, rounding down. For example, 7200 gives 2
     * through coupon_hour, and 90000 gives 1 through coupon_day because 90000 / 86400 = 1. Zero or
     * negative input gives an empty string.
     */
    private String formatRemainTime(int remain)
    {
        String time = "";
        if (remain > 0) {
            if (remain < 24 * 3600) {
                int hours = remain / 3600;
                time = String.format(App.getContext().getString(R.string.coupon_hour), hours);
            } else {
                int days = remain / (24 * 3600);
                time = String.format(App.getContext().getString(R.string.coupon_day), days);
            }
        }

        return time;
    }

    /**
     * Adds one row: a label, an optional running indicator, a flexible spacer and a count. An item
     * whose value equals useTime is treated as running: it gets the indicator and no click
     * handler. Other items ask for confirmation before use. A null item with a positive useTime
     * yields an indicator-only row, and a null item with nothing running adds nothing.
     */
    private void addCouponView(final CouponItem item, final int useTime)
    {
        String name = "";
        String btnText = null;
        String count = "";
        String title = null;

        if (item != null)
        {
            // For "time" coupons the value is a number of seconds, shown through formatRemainTime;
            // any other key shows the item's name.
            if (item.key.equalsIgnoreCase("time"))
            {
                title = formatRemainTime(item.value);

            } else {
                title = item.name;
            }

            count = String.valueOf(item.count) + App.getContext().getString(R.string.coupon_add_count);

            // Matching is by value alone, so every item whose value equals the running value is
            // marked running.
            if (item.value == useTime) {
                btnText = " " + App.getContext().getResources().getString(R.string.coupon_running);
                name = title;

            } else {
                name = title + " " + App.getContext().getResources().getString(R.string.coupon_go_use);

            }

        } else if (useTime > 0) {
            name = formatRemainTime(useTime);
            btnText = " " + App.getContext().getResources().getString(R.string.coupon_running);
            count = "";
            title = null;

        } else {
            return;
        }

        // Null only when a running item has a null title, i.e. a non-time item with no name; no
        // row is added then.
        if (name == null) {
            return;
        }

        LinearLayout layWrapper = new LinearLayout(this);
        // Sharing the template row's params gives generated rows the same sizing as the layout's
        // own row.
        layWrapper.setLayoutParams(mLLsub.getLayoutParams());
        layWrapper.setGravity(Gravity.CENTER_VERTICAL);
        layWrapper.setOrientation(LinearLayout.HORIZONTAL);

        int vPadding = App.getContext().getResources().getDimensionPixelOffset(R.dimen.purchase_content_btn_padding_bottom);
        int hPadding = App.getContext().getResources().getDimensionPixelOffset(R.dimen.purchase_content_btn_padding_left);
        layWrapper.setPadding(hPadding, vPadding, hPadding, vPadding);

        layWrapper.setBackgroundResource(R.drawable.btn_purple);

        // 충전중이 아니면 클릭 가능하도록
        if (btnText == null)
        {
            // Title captured for the confirmation message inside the listener.
            final String itemName = title;
            layWrapper.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog dialog = new AlertDialog.Builder(CouponActivity.this, R.style.MyAlertDialogStyle)
                                    .setMessage(String.format(App.getContext().getString(R.string.coupon_use_check), itemName))
                                    .setPositiveButton(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // item is non-null here, because btnText stays null
                                            // only in the branch where item exists.
                                            useCoupon(item.code);
                                        }
                                    })
                                    .setNegativeButton(App.getContext().getString(R.string.main_page_item_click_menu_cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();

                            try {
                                // Shown only while resumed, so a tap that lands during pause opens
                                // nothing.
                                if (resumed) {
                                    dialog.show();
                                }
                            } catch (WindowManager.BadTokenException bte) {
                                bte.printStackTrace();
                            }
                        }
                    });
                }
            });
        }

        TextView txName = new TextView(this);
        txName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txName.setText(name);
        txName.setTextColor(Color.WHITE);
        txName.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.getContext().getResources().getDimensionPixelSize(R.dimen.purchase_content_text_size));
        layWrapper.addView(txName);

        if (btnText != null)
        {
            // Extra label marking the coupon that is currently running.
            TextView txIndicator = new TextView(this);
            txIndicator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            txIndicator.setText(btnText);
            txIndicator.setTextColor(Color.parseColor("#fff440"));
            txIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.getContext().getResources().getDimensionPixelSize(R.dimen.purchase_content_text_size));
            layWrapper.addView(txIndicator);
        }

        // A zero-width child with weight 1 absorbs the leftover width, pushing the count text to
        // the row's right edge.
        LinearLayout margin = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        {
            param.weight = 1;
        }
        margin.setOrientation(LinearLayout.HORIZONTAL);
        margin.setLayoutParams(param);
        layWrapper.addView(margin);

        TextView tvCount = new TextView(this);
        tvCount.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvCount.setTextColor(Color.WHITE);
        tvCount.setText(count);
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.getContext().getResources().getDimensionPixelSize(R.dimen.purchase_content_text_size));
        layWrapper.addView(tvCount);

        mLLdynamicCoupon.addView(layWrapper);
    }

    @OnClick(R.id.ll_invite)
    void onInviteClick() {
        ((App)this.getApplication()).sendEvent("Coupon", "초대하기", null, null);
        showInviteDialog();
    }

    @OnClick(R.id.ll_input_coupon)
    void onInputCouponClik() {
        ((App)this.getApplication()).sendEvent("Coupon", "입력하기", null, null);
        showCouponInputDialog();
    }

    /**
     * Fetches the coupon status on a new thread and posts it to showCoupons. A failed HTTP status,
     * invalid JSON or an exception leaves the list unchanged, with only a logged trace.
     */
    private void requestCouponStatus()
    {
        String uid = UserSession.getInstance().getUid();

        if (uid != null && uid.length() > 5) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // uid is effectively final, which lets the anonymous Runnable capture it.
                        CouponListRequest http = new CouponListRequest(uid);

                        try {
                            Response response = http.run();
                            String json = response.body().string();

                            // The body is read before the status check, so even an error response
                            // is consumed.
                            if (response.isSuccessful() && JsonUtil.isValidJson(json)) {
                                final CouponStatus status = new Gson().fromJson(json, CouponStatus.class);

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        showCoupons(status);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } catch (InternalError error) {

                error.printStackTrace();
            }
        }
    }

    /**
     * Spends an owned coupon on a worker thread. Only a response whose sucess field equals 1
     * reaches showUseResult; any other outcome is dropped with no message to the user.
     */
    private void useCoupon(final String code)
    {
        String uid = UserSession.getInstance().getUid();

        if (uid != null && uid.length() > 5) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CouponUseRequest http = new CouponUseRequest(uid, code);

                        try {
                            Response response = http.run();
                            String json = response.body().string();

                            if (response.isSuccessful() && JsonUtil.isValidJson(json)) {
                                final CouponResponse couponResponse = new Gson().fromJson(json, CouponResponse.class);

                                if (couponResponse.sucess == 1)
                                {
                                    // Runs on the worker thread; showUseResult posts its own UI
                                    // work.
                                    showUseResult(couponResponse.myCouponList);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } catch (InternalError error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Called off the UI thread. It posts a list redraw, builds the message from useCouponValue and
     * stores the remaining coupon time in the session before App.checkCouponTime reads it.
     */
    private void showUseResult(final CouponStatus couponStatus)
    {
        if (couponStatus == null)
        {
            return;
        }

        int figure = couponStatus.useCouponValue;

        runOnUiThread(new Runnable() {
            public void run() {
                showCoupons(couponStatus);
            }
        });

        final StringBuilder builder = new StringBuilder("");
        // Same rounding as formatRemainTime: 3600 gives 1 hour and 172800 gives 2 days. A value of
        // zero leaves the dialog message empty.
        if (figure > 0) {
            if (figure < 24 * 3600) {
                int hours = figure / 3600;
                builder.append(String.format(App.getContext().getString(R.string.coupon_sucess_hour), hours));
            } else {
                int days = figure / (24 * 3600);
                builder.append(String.format(App.getContext().getString(R.string.coupon_sucess_day), days));
            }
        }

        // Remaining time is endTime minus serverTime, both from the response; endTime 1000 with
        // serverTime 400 stores 600. A negative difference leaves the stored value alone, and an
        // endTime of zero or less removes it.
        if (couponStatus.endTime > 0) {
            int remain = couponStatus.endTime - couponStatus.serverTime;
            if (remain >= 0) {
                UserSession.getInstance().setCouponUse(remain);
            }
        } else {
            UserSession.getInstance().removeCouponUse();
        }
        // Runs after the session update so it sees the new coupon time.
        App.checkCouponTime();

        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(CouponActivity.this, R.style.MyAlertDialogStyle)
                        .setMessage(builder.toString())
                        .setPositiveButton(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();

                try {
                    if (resumed) {
                        dialog.show();
                    }
                } catch (WindowManager.BadTokenException bte) {
                    bte.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports a successful registration: it posts a list redraw, builds a message from the
     * response, then closes the input dialog and shows the result.
     */
    private void showCouponResult(final CouponResponse couponResponse)
    {
        final StringBuilder builder = new StringBuilder("");

        if (couponResponse != null) {
            final CouponStatus status = couponResponse.myCouponList;

            runOnUiThread(new Runnable() {
                public void run() {
                    showCoupons(status);
                }
            });

            if (couponResponse.key != null && couponResponse.key.equalsIgnoreCase("time")) {
                // Accepts only digits with an optional decimal part. "5400.5" is truncated to 5400
                // and shows 1 hour; a negative, signed or exponent form skips the time text.
                if (couponResponse.value != null && couponResponse.value.matches("\\d+(?:\\.\\d+)?")) {
                    long figure = (long) Double.parseDouble(couponResponse.value);

                    if (figure > 0) {
                        if (figure < 24 * 3600) {
                            long hours = figure / 3600;
                            builder.append(String.format(App.getContext().getString(R.string.coupon_hour), hours));
                        } else {
                            long days = figure / (24 * 3600);
                            builder.append(String.format(App.getContext().getString(R.string.coupon_day), days));
                        }

                        builder.append(App.getContext().getString(R.string.coupon_add_sucess));
                    }
                }
            }
        }

        // Falls back to the plain success text when no time text was built.
        if (builder.length() < 1) {
            builder.append(App.getContext().getString(R.string.coupon_add_sucess));
        }

        runOnUiThread(new Runnable() {
            public void run() {
                // The input dialog closes only here, on success; after a failure it stays open for
                // another attempt.
                if (inputDialog != null)
                {
                    inputDialog.dismiss();
                }

                AlertDialog dialog = new AlertDialog.Builder(CouponActivity.this, R.style.MyAlertDialogStyle)
                        .setMessage(builder.toString())
                        .setPositiveButton(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();

                try {
                    if (resumed) {
                        dialog.show();
                    }
                } catch (WindowManager.BadTokenException bte) {
                    bte.printStackTrace();
                }
            }
        });

    }

    /**
     * Keeps the dialog for onDestroy; a BadTokenException from show() is ignored.
     */
    private void showInviteDialog()
    {
        inviteDialog = new InviteDialog(this);
        try
        {
            inviteDialog.show();

        } catch (WindowManager.BadTokenException bte)
        {

        }
    }

    /**
     * autoDismiss(false) keeps the dialog open after the positive button, so it closes only
     * through showCouponResult, cancel or onDestroy.
     */
    private void showCouponInputDialog()
    {
        inputDialog = new MaterialDialog.Builder(this).widgetColorRes(R.color.colorPrimary).positiveColorRes(R.color.colorPrimary)
                .title(null).content(R.string.coupon_input_content).contentColorRes(R.color.toggle)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(App.getContext().getResources().getString(R.string.coupon_input_hint), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Ignores submissions while an earlier registration is still running.
                        if (!couponBusy)
                        {
                            String code = input.toString();
                            submitCouponCode(code);
                        }
                    }
                })
                .cancelable(true).autoDismiss(false).theme(Theme.LIGHT).show();

        if (inputDialog != null)
        {
            EditText editTextView = inputDialog.getInputEditText();
            editTextView.setSingleLine();

            editTextView.addTextChangedListener(new TextWatcher() {
                // Reentrancy guard: s.replace below fires afterTextChanged again, and the flag
                // makes that nested call return at once.
                boolean updating;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (updating)
                        return;

                    updating = true;

                    // 4자리마다 '-' 를 넣고 19자로 자름
                    StringBuilder result = new StringBuilder();
                    // Existing dashes are stripped first so the groups are recomputed on every
                    // edit. Insertion indexes 9 and 14 already count the dashes added before them.
                    // Typing "ABCDEFGHIJKLMNOPQR" yields "ABCD-EFGH-IJKL-MNOP", so at most 16 code
                    // characters remain.
                    String string = s.toString().replace("-", "");

                    result.append(string);

                    if (result.length() > 4)
                    {
                        result.insert(4, '-');
                    }

                    if (result.length() > 9)
                    {
                        result.insert(9, '-');
                    }

                    if (result.length() > 14)
                    {
                        result.insert(14, '-');
                    }

                    if (result.length() > 19)
                    {
                        result.delete(19, result.length());
                    }

                    // Replaces the whole buffer with the formatted text; this replacement is what
                    // re-enters the watcher.
                    s.replace(0, s.length(), result.toString());

                    updating = false;
                }
            });

        }
    }

    /**
     * Registers a typed code. couponBusy is set first so the input callback ignores repeats.
     * Success goes to showCouponResult, a server rejection shows a toast, and an unsuccessful HTTP
     * response or invalid JSON just closes the loading dialog.
     */
    private void submitCouponCode(final String code)
    {
        couponBusy = true;

        String uid = UserSession.getInstance().getUid();

        if (uid != null && uid.length() > 5) {
            try {
                showLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CouponRegisterRequest http = new CouponRegisterRequest(uid, code);

                        try {
                            Response response = http.run();
                            String json = response.body().string();

                            if (response.isSuccessful() && JsonUtil.isValidJson(json)) {
                                final CouponResponse couponResponse = new Gson().fromJson(json, CouponResponse.class);

                                if (couponResponse.sucess == 1)
                                {
                                    showCouponResult(couponResponse);

                                } else {
                                    showFailToast();
                                }
                            }

                            // Released after the result is handled, on both the success and
                            // rejection paths.
                            couponBusy = false;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    hideLoading();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            couponBusy = false;
                            hideLoading();
                        }
                    }
                }).start();

            } catch (InternalError error) {
                error.printStackTrace();
                couponBusy = false;
                hideLoading();
            }
        } else {
            // With no valid uid nothing is sent, no loading dialog appears and the flag is
            // released at once.
            couponBusy = false;
        }
    }

    /**
     * Posted to the UI thread because it is called from the registration worker thread.
     */
    private void showFailToast()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(CouponActivity.this, App.getContext().getString(R.string.coupon_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
