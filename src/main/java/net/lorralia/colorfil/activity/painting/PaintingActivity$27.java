package net.lorralia.colorfil.activity.painting;

import android.view.View;
import android.widget.Toast;

import com.dd.CircularProgressButton;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;

class PaintingActivity$27 implements View.OnClickListener {
    final ScalingActivityAnimator animator;
    final CircularProgressButton button;
    final boolean exit;
    final PaintingActivity activity;

    PaintingActivity$27(PaintingActivity activity, CircularProgressButton circularProgressButton, boolean z, ScalingActivityAnimator scalingActivityAnimator) {
        this.activity = activity;
        this.button = circularProgressButton;
        this.exit = z;
        this.animator = scalingActivityAnimator;
    }

    @Override
    public void onClick(View v) {
        // A save is refused while another one is running or while the drawing is still loading; a
        // short toast says which.
        if (this.activity.saving) {
            Toast.makeText(this.activity.getApplicationContext(), App.getContext().getString(R.string.activity_painting_save_already), 0).show();
        } else if (this.activity.isLoading) {
            Toast.makeText(this.activity.getApplicationContext(), App.getContext().getString(R.string.activity_painting_save_progress), 0).show();
        } else {
            // exit and animator are passed through unchanged to the background save.
            this.activity.saveDrawingInBackground(this.button, this.exit, this.animator);
        }
    }
}
