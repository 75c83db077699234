/*
 * Wraps each activity's base context with TypekitContextWrapper before AppCompat receives it, so
 * views inflated on every screen use the typefaces registered with Typekit.
 */
package net.lorralia.colorfil.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.tsengvn.typekit.TypekitContextWrapper;

/**
 * Every screen's base: its context is wrapped so that views take the fonts App sets up.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }
}
