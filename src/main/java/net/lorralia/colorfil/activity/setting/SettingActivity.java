/*
 * Shows two on/off switches and keeps them in step with the AppProperty singleton: one holds the
 * notification flag, the other the Mozbi flag. onCreate sets up the toolbar, binds the views,
 * loads both stored flags into the switches and attaches listeners that write changes back.
 * Turning Mozbi on asks for coarse location when it is not yet granted. onRequestPermissionsResult
 * turns the flag and the switch off again if that request is denied or interrupted. Turning Mozbi
 * off stops the MozibiManager singleton.
 */
package net.lorralia.colorfil.activity.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.BaseActivity;
import net.lorralia.colorfil.util.MozbiManager.MozibiManager;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.view.OnOffButton;

public class SettingActivity extends BaseActivity
{
    @BindView(R.id.notification_toggle)
    OnOffButton toggleNotification;
    @BindView(R.id.junipen_toggle)
    OnOffButton toggleJuniPen;

    @OnClick(R.id.btn_notification)
    void toggleNotification()
    {
        toggleNotification.toggle();
    }
    /**
     * The btn_mozibi row drives the toggleJuniPen switch, which holds the Mozbi flag, so the view
     * ids and field names differ here.
     */
    @OnClick(R.id.btn_mozibi)
    void toggleJuniPen()
    {
        toggleJuniPen.toggle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set content view
        setContentView(R.layout.activity_setting);

        // Failures in sendScreen are only printed, so setup always continues.
        try {
            ((App)getApplication()).sendScreen("SettingActivity");
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // bind butterknife
        ButterKnife.bind(this);

        // set up toolbar
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(App.getContext().getString(R.string.activity_settings_title));
        toolbar.setTitleTextColor(App.getContext().getResources().getColor(R.color.text_color_black));
        toolbar.setNavigationIcon(App.getContext().getResources().getDrawable(R.drawable.img_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        toggleNotification.setOnToggleListener(new OnOffButton.OnToggleListener(){
            @Override
            public void onToggle(boolean enabled) {
                AppProperty.getInstance().setNotificationEnabled(enabled);
            }
        });
        toggleNotification.setOn(AppProperty.getInstance().isNotificationEnabled());
        toggleJuniPen.setOn(AppProperty.getInstance().isMozbiEnabled());
        toggleJuniPen.setOnToggleListener(new OnOffButton.OnToggleListener(){
            @Override
            public void onToggle(boolean enabled)
            {
                // The flag is saved as true at the end of this listener even while the permission
                // request is still pending. The result callback is what reverts it on denial.
                if(enabled) {
                    int checkPermission = ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if(checkPermission!= PackageManager.PERMISSION_GRANTED)
                    {
                        // Request code 0 is the value onRequestPermissionsResult checks for.
                        ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                    }
                }
                else {
                    // Stopping the manager before the false flag is stored means nothing running
                    // is left behind with the setting off.
                    MozibiManager.getInstance().stop();
                }

                AppProperty.getInstance().setMozbiEnabled(enabled);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(reqCode, permissions,grantResults);

        // Only the coarse-location request sent from the Mozbi toggle uses code 0.
        if(reqCode==0) {
            // an interrupted request delivers empty results
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On denial, both the stored flag and the visible switch are cleared, so they
                // never disagree after a refused request.
                AppProperty.getInstance().setMozbiEnabled(false);
                toggleJuniPen.setOn(false);
            }
        }
    }
}
