/*
 * Shows the credits layout, reports the screen through the App instance and ends the activity when
 * btn_close is tapped or back is pressed. Both paths go through close(), so any change there
 * covers both.
 */
package net.lorralia.colorfil.activity.setting;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.BaseActivity;

public class CreditActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set content view
        setContentView(R.layout.activity_credit);

        // Any exception from sendScreen is printed and swallowed, so a reporting failure never
        // stops the screen from opening.
        try {
            ((App)getApplication()).sendScreen("CreditActivity");
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // bind butterknife
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_close)
    void close()
    {
        finish();
    }
    @Override
    public void onBackPressed() {
        close();
    }
}
