/*
 * Shows the invite layout as a dialog with no title on a transparent window, so only the layout's
 * own shapes are visible; its close image dismisses it.
 */
package net.lorralia.colorfil.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.Click.OnOneClickListener;

/**
 * 친구 초대 다이얼로그
 */
public class InviteDialog extends Dialog {

    public InviteDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the window rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_invite);

        findViewById(R.id.iv_close).setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                dismiss();
            }
        });
    }
}
