package net.lorralia.colorfil.activity.Ads;

import android.os.Bundle;

import net.lorralia.colorfil.activity.BaseActivity;

/**
 * The coin and rewarded-ad screen. Not written yet: it returns at once with no change.
 */
public class AdsCoinActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
