/*
 * Runs the splash screen's startup chain: after a logo fade-in it makes sure storage permissions
 * are held, counts the painting items stored in Realm, fetches the remote config, checks for a
 * newer app version and lets ResourcePackDownloadManager bring resources up to date before
 * MainActivity opens. Network requests run on plain background threads, and UI work is posted back
 * through runOnUiThread. Each stage calls the next, so the order is permissions, local data,
 * config, app update, resource download, main screen. The isResumed flag gates several dialogs and
 * the local data check, while the two dialog fields are shared between stages and dismissed when
 * the chain ends or the activity is destroyed. Update-check failures fall through to the resource
 * download rather than stopping the chain.
 */
package net.lorralia.colorfil.activity.splash;

import android.Manifest;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.javiersantos.appupdater.AppUpdater;
import com.nineoldandroids.animation.Animator;

import dmax.dialog.SpotsDialog;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmError;

import java.util.ArrayList;
import java.util.List;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.Server.ConfigRequest;
import net.lorralia.colorfil.Server.NeedUpdateRequest;
import net.lorralia.colorfil.Server.RequestURL;
import net.lorralia.colorfil.Server.SalePurchaseRequest;
import net.lorralia.colorfil.activity.BaseActivity;
import net.lorralia.colorfil.activity.main.MainActivity;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;
import net.lorralia.colorfil.util.AdsManager.AdsMediationManager;
import net.lorralia.colorfil.util.AppInfo;
import net.lorralia.colorfil.util.Json.JsonUtil;
import net.lorralia.colorfil.util.Network.NetworkUtil;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.Realm.DataMigration;
import net.lorralia.colorfil.util.resource.ResourcePackDownloadManager;

import okhttp3.Response;

public class SplashActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in onCreate and used three ways: as the fade-in target, as the view
     * whose postDelayed schedules the permission check, and as the slide-out target before
     * MainActivity starts.
     */
    @BindView(R.id.logo)
    ImageView ivLogo;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; a result carrying
     * any other code falls through the switch untouched.
     */
    private final int permissionRequestCode = 1000;

    /**
     * Indeterminate spinner shown while the resource manager starts. It is created at most once
     * per activity and dismissed on the first progress callback, in startMainActivity or in
     * onDestroy.
     */
    SpotsDialog spotsDialog;
    /**
     * Determinate dialog whose maximum is the download size in whole megabytes plus the progress
     * count; onFileDownloaded and onUnzipped move its value.
     */
    MaterialDialog progressDialog;

    private final int retryDelay = 100;

    /**
     * Read before showing several dialogs and before the local data check; while it is false those
     * steps return early or skip showing.
     */
    boolean isResumed = false;

    /**
     * Set to true when fewer than 10 painting items are stored locally, then handed to
     * setLocalTimeDisabled before the download starts.
     */
    boolean needsResourceDownload = false;
    public static int startCount = 0;
    public static int shownCount = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A failure in sendScreen is only printed, so analytics cannot stop the splash screen from
        // starting.
        try {
            App mApp = (App) getApplication();
            mApp.sendScreen("SplashActivity");
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // Binding has to follow setContentView so that ivLogo is found in the inflated layout, and
        // it has to precede every use of ivLogo below.
        ButterKnife.bind(this);

        if ("colorfil".equalsIgnoreCase("sandbox")) {
            ivLogo.setVisibility(View.VISIBLE);
        }

        // Check permissions shortly after the fade-in has finished
        YoYo.with(Techniques.FadeIn).duration(2000).playOn(ivLogo);
        // Posting on ivLogo runs checkPermissions on the main thread, where the permission request
        // and its dialogs belong. The delay of 2000 + 200 = 2200 ms is 200 ms past the 2000 ms
        // fade.
        ivLogo.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermissions();
            }
        }, 2000+200);


        App.startLocalPush();
        App.pauseLocalPush();

        // Cancels the notifications this app has posted; any exception is printed so startup
        // continues.
        try {
            NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nMgr.cancelAll();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Ads mediation is bound to this activity and initialised only without a subscription.
        // onDestroy clears its activity and listener again.
        if (!App.hasSubscription) {
            AdsMediationManager adsMediationManager = AdsMediationManager.getInstance();
            adsMediationManager.setActivity(this);
            adsMediationManager.init();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = true;
    }

    /**
     * Dismisses any open dialog so no window outlives the activity, and clears this activity from
     * the singletons' activity and listener slots so their later callbacks no longer reach it.
     */
    @Override
    protected void onDestroy() {
        if (spotsDialog != null && spotsDialog.isShowing()) {
            spotsDialog.dismiss();
        }
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AdsMediationManager.getInstance().setListener(null);
        AdsMediationManager.getInstance().setActivity(null);
        ResourcePackDownloadManager.getInstance().setOnFinishListener(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * For this request code, one denied entry is enough to show the settings dialog. If none is
     * denied, checkPermissions runs again, finds nothing missing and continues with
     * checkLocalData. An empty grantResults array has no denied entry, so it also leads back to
     * checkPermissions, which asks again for whatever is still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean permissionOK = true;

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case permissionRequestCode:
                // Stops at the first denial; the remaining results do not change the outcome.
                for (int permission : grantResults) {
                    if (permission == PackageManager.PERMISSION_DENIED) {
                        permissionOK = false;
                        break;
                    }
                }

                if (permissionOK) {
                    checkPermissions();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //denied
                            AlertDialog builder = new AlertDialog.Builder(SplashActivity.this, R.style.MyAlertDialogStyle)
                                    .setMessage(App.getContext().getString(R.string.permission_info))
                                    .setPositiveButton(App.getContext().getString(R.string.activity_settings_title), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens this app's page in system settings through a
                                            // "package:" URI so the user can grant the permissions
                                            // there. The splash activity then finishes, so the
                                            // chain restarts only when the app is launched again.
                                            Intent intent = new Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.parse("package:"
                                                    + App.getContext().getPackageName());
                                            intent.setData(uri);

                                            SplashActivity.this.startActivity(intent);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setNegativeButton(App.getContext().getString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .create();
                            // The dialog is always built but shown only when isResumed is true.
                            if (isResumed == true) {
                                builder.show();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Collects the storage permissions still missing and either continues the chain or requests
     * them. Below Jelly Bean, readStorageCheck stays 0, which equals PERMISSION_GRANTED, so only
     * write access can be asked for. For example, with read granted and write denied, the array
     * holds only WRITE_EXTERNAL_STORAGE and is requested with code 1000.
     */
    final void checkPermissions() {
        int storageCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStorageCheck = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            readStorageCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        List<String> permissionList = new ArrayList<>();

        if (readStorageCheck == PackageManager.PERMISSION_DENIED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (storageCheck == PackageManager.PERMISSION_DENIED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // requestPermissions takes a String array, so the list is copied over in order, with read
        // before write.
        String[] permissionNeeded = new String[permissionList.size()];

        for (int i = 0; i < permissionNeeded.length; i++) {
            permissionNeeded[i] = permissionList.get(i);
        }

        // Only with both permissions held does the flow continue.
        if (permissionNeeded.length == 0) {
            checkLocalData();
        } else {
            // The user's answer comes back through onRequestPermissionsResult with
            // permissionRequestCode.
            ActivityCompat.requestPermissions(this, permissionNeeded, permissionRequestCode);
        }
    }

    /**
     * Opens Realm, counts the stored PaintingItemForRealm rows and picks the path. Fewer than 10
     * rows require the network first; otherwise fetchConfig runs straight away. When isResumed is
     * false the runnable returns, and the chain stops here.
     */
    private void checkLocalData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isResumed) {
                    return;
                }

                Realm realm = null;
                // Realm.init must come before getDefaultInstance. If getDefaultInstance throws
                // RealmError, the fallback opens Realm with App.schemaVersion and DataMigration
                // instead.
                try {
                    Realm.init(SplashActivity.this);
                    realm = Realm.getDefaultInstance();
                } catch (RealmError e) {
                    realm = Realm.getInstance(new RealmConfiguration.Builder().schemaVersion(App.schemaVersion)
                            .migration(new DataMigration())
                            .build());
                }


                try {
                    // Loads every matching row to take the count; the int size is widened to long.
                    long localListCount = realm.where(PaintingItemForRealm.class).findAll().size();

                    // With 9 stored items the download is forced through needsResourceDownload;
                    // with 10 or more it is not.
                    if (localListCount < 10) { // 로컬리스트가 없으면 다운로드
                        needsResourceDownload = true;
                        if (NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
                            fetchConfig();
                        } else {
                            // Without a network a non-cancelable dialog appears. Its dismiss
                            // listener checks again, calling fetchConfig once a network is
                            // available or showing the same dialog otherwise, so the user stays
                            // here until connected.
                            final AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this, R.style.MyAlertDialogStyle)
                                    .setMessage(App.getContext().getString(R.string.need_network))
                                    .setPositiveButton(App.getContext().getString(R.string.ok), null)
                                    .setCancelable(false)
                                    .create();
                            dialog.show();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    if (NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
                                        fetchConfig();
                                    } else {
                                        if (dialog != null && !dialog.isShowing()) {
                                            dialog.show();
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        fetchConfig();
                    }

                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    fetchConfig();
                } finally {
                    // Closes the instance opened above on every path; only the count was needed
                    // from it.
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Posts the spinner to the UI thread, then on the calling thread, which can be a background
     * thread from checkAppUpdate, installs the manager listener and starts the download. Because
     * the spinner is only posted, startDownload may run before the spinner appears.
     */
    final void downloadResourcePack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isResumed) {
                    return;
                }

                // The null check keeps a single spinner even if this method runs more than once.
                if (spotsDialog == null)
                {
                    spotsDialog = new SpotsDialog(SplashActivity.this, R.style.spotsDialogUpdating);

                    spotsDialog.setTitle("");
                    try {
                        spotsDialog.show();
                    }catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        final ResourcePackDownloadManager resourcePackDownloadManager = ResourcePackDownloadManager.getInstance();

        // True here when local data had fewer than 10 items.
        resourcePackDownloadManager.setLocalTimeDisabled(needsResourceDownload);

        // The manager invokes these callbacks; only onProgress moves itself onto the UI thread.
        resourcePackDownloadManager.setOnFinishListener(new ResourcePackDownloadManager.OnFinishListener() {
            @Override
            public void onProgress(final Long fileSize, final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (spotsDialog != null && spotsDialog.isShowing()) {
                            spotsDialog.dismiss();
                        }

                        // Integer division by 1,000,000 gives whole megabytes: 25,400,000 bytes
                        // becomes 25, and 800,000 becomes 0.
                        final int size = (int)(fileSize / 1000000);

                        // Above 20 MB the Wi-Fi notice comes first, and the progress dialog
                        // appears only once that notice is dismissed, by its button or otherwise.
                        // Exactly 20 MB takes the direct path.
                        if (size > 20) {
                            AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this, R.style.MyAlertDialogStyle)
                                    .setMessage(App.getContext().getString(R.string.need_wifi_text))
                                    .setPositiveButton(App.getContext().getString(R.string.need_wifi_btn_text), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Category sync starts as soon as the notice is gone,
                                            // before the progress dialog is built.
                                            resourcePackDownloadManager.startCategorySync();

                                            try {
                                                // The maximum is size plus progress, so 25 MB with
                                                // progress 12 gives a bar of 37. onFileDownloaded
                                                // sets the megabyte count and each onUnzipped adds
                                                // one step.
                                                progressDialog = new MaterialDialog.Builder(SplashActivity.this)
                                                        .title(App.getContext().getString(R.string.dialog_updating))
                                                        .progress(false, size+progress, false)
                                                        .cancelable(false)
                                                        .autoDismiss(true)
                                                        .theme(Theme.LIGHT)
                                                        .show();
                                            } catch(Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .create();
                            try {
                                alertDialog.show();
                            }catch (WindowManager.BadTokenException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // At 20 MB or less the progress dialog opens at once, with the same
                            // maximum of size plus progress.
                            try {
                                progressDialog = new MaterialDialog.Builder(SplashActivity.this)
                                        .title(App.getContext().getString(R.string.dialog_updating))
                                        .progress(false, size+progress, false)
                                        .cancelable(false)
                                        .autoDismiss(true)
                                        .theme(Theme.LIGHT)
                                        .show();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFileDownloaded(final Long fileSize) {
                // Sets an absolute value in whole megabytes rather than adding to the current one,
                // and does so without posting to the UI thread.
                int size = (int)(fileSize / 1000000);

                if (progressDialog != null) {
                    progressDialog.setProgress(size);
                }
            }

            @Override
            public void onUnzipped() {
                if (progressDialog != null) {
                    // Each unzip step adds one but never passes the maximum: at 37 of 37 the value
                    // stays 37.
                    int current = progressDialog.getCurrentProgress();
                    current++;

                    if (current <= progressDialog.getMaxProgress()) {
                        progressDialog.setProgress(current);
                    }
                }
            }

            // With nothing to update, the chain goes straight to the main screen.
            @Override
            public void onNoUpdate() {
                startMainActivity();
            }
        });

        resourcePackDownloadManager.startDownload();
    }

    /**
     * Runs ConfigRequest on a new thread. A successful response with a valid JSON body replaces
     * the config through RequestURL.updateConfig and continues with checkAppUpdate. An
     * InternalError while starting the thread goes to checkRequestUrl on the calling thread.
     */
    final void fetchConfig() {
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    ConfigRequest configRequest = new ConfigRequest("sandbox-live");
                    try {
                        Response r = configRequest.execute();

                        String content = r.body().string();
                        if (r.isSuccessful()) {
                            if (JsonUtil.isValidJson(content)) {
                                RequestURL.updateConfig(content);
                                checkAppUpdate();
                            } else {
                                checkRequestUrl();
                            }
                        } else {
                            // A failed request, a body that is no JSON or any exception falls
                            // back to the config that is already known, if there is one.
                            checkRequestUrl();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        checkRequestUrl();
                    }
                }
            });
            t.start();
        } catch(InternalError e) {
            e.printStackTrace();
            checkRequestUrl();
        }
    }

    /**
     * With RequestURL already configured, continues with checkAppUpdate even though this fetch
     * failed. Otherwise a non-cancelable network dialog is shown; on dismiss it retries
     * fetchConfig if a network is available and shows itself again if not. The dialog appears only
     * when isResumed is true, and a BadTokenException while showing it is ignored.
     */
    final void checkRequestUrl(){
        if(RequestURL.isConfigured()){
            checkAppUpdate();
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this, R.style.MyAlertDialogStyle)
                            .setMessage(App.getContext().getString(R.string.need_network))
                            .setPositiveButton(App.getContext().getString(R.string.ok), null)
                            .setCancelable(false)
                            .create();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
                                fetchConfig();
                            } else {
                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                        }
                    });
                    try {
                        if (isResumed == true) {
                            dialog.show();
                        }
                    }catch (WindowManager.BadTokenException e) {}
                }
            });
        }
    }


    /**
     * Starts the sale check, then runs NeedUpdateRequest on its own thread. Every path except a
     * newer version code continues with downloadResourcePack, including failed responses,
     * non-numeric bodies and exceptions.
     */
    final void checkAppUpdate() {
        // The config is known from here on, so the sale check can reach its address.
        checkMonthlySale();
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    NeedUpdateRequest nr = new NeedUpdateRequest();
                    try {
                        Response r = nr.execute();
                        String result = r.body().string();
                        if (r.isSuccessful()) {
                            // Removes every double quote, so a quoted reply such as "42" becomes
                            // 42 before the number test.
                            result = result.replaceAll("\"","");
                            // A value such as 42.5 matches this pattern, but parseInt then throws
                            // NumberFormatException and the catch below continues with
                            // downloadResourcePack.
                            if (result.matches("\\d+(?:\\.\\d+)?")){
                                // Example: a server value of 43 against a local version code of 42
                                // takes the update path, while 42 against 42 goes to the resource
                                // download.
                                if (Integer.parseInt(result) > Integer.parseInt(AppInfo.getVersionCode())) {
                                    if ("release".equalsIgnoreCase("standy")) {
                                        downloadResourcePack();
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The listener's a() finishes the splash activity,
                                                // so no resource download follows on this path.
                                                AppUpdater appUpdater = new AppUpdater(SplashActivity.this, R.style.MyAlertDialogStyle);
                                                appUpdater.a(new AppUpdater.onAppUpdaterListener() {
                                                    @Override
                                                    public void a() {
                                                        finish();
                                                    }
                                                });
                                                appUpdater.b();
                                            }
                                        });
                                    }
                                } else {
                                    downloadResourcePack();
                                }
                            } else {
                                downloadResourcePack();
                            }
                        } else {
                            downloadResourcePack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        downloadResourcePack();
                    }
                }
            });
            t.start();
        } catch(InternalError e) {
            e.printStackTrace();
            downloadResourcePack();
        }
    }

    /**
     * Records whether the response body contains "colorfil_monthly_sale". Only a successful
     * response changes the stored flag; failures and exceptions leave it as it was. The sale check
     * runs alongside the update check, and nothing in the chain waits for it.
     */
    private void checkMonthlySale() {
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    SalePurchaseRequest request = new SalePurchaseRequest();
                    try {
                        Response response = request.execute();
                        String result = response.body().string();

                        if (response.isSuccessful()) {
                            if (result.contains("colorfil_monthly_sale")) {
                                AppProperty.getInstance().setSaleShow(true);
                            } else {
                                AppProperty.getInstance().setSaleShow(false);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            t.start();
        } catch(InternalError e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialogs and clears the manager listener, then slides the logo out for 600 ms.
     * MainActivity is started and the splash activity finished only when the animation ends; a
     * cancelled animation starts nothing.
     */
    final void startMainActivity(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (spotsDialog != null && spotsDialog.isShowing()) {
                        spotsDialog.dismiss();
                    }

                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Clearing the listener keeps later manager callbacks from touching this
                    // activity's dialogs.
                    ResourcePackDownloadManager.getInstance().setOnFinishListener(null);

                } catch(IllegalArgumentException e) {
                    e.printStackTrace();
                }
                YoYo.with(Techniques.SlideOutUp).duration(600).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(ivLogo);
            }
        });
    }
}
