/*
 * Click handler for a save button that gates the background save on two activity flags, saving and
 * isLoading. Otherwise it hands its button, exit flag and animator to saveDrawingInBackground.
 * SaveTask sets and clears saving, so a second tap during a save only shows a toast. Each instance
 * is bound to one button and one exit choice at construction.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;
import android.widget.Toast;

import com.dd.CircularProgressButton;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;

class SaveClickListener implements View.OnClickListener {
    final ScalingActivityAnimator animator;
    final CircularProgressButton button;
    /**
     * Fixed per listener, so separate listeners are needed for save-and-stay and save-and-exit.
     */
    final boolean exit;
    final PaintingActivity activity;

    SaveClickListener(PaintingActivity activity, CircularProgressButton button, boolean exit, ScalingActivityAnimator animator) {
        this.activity = activity;
        this.button = button;
        this.exit = exit;
        this.animator = animator;
    }

    @Override
    public void onClick(View v) {
        // A save is refused while another one is running or while the drawing is still loading; a
        // short toast says which.
        if (this.activity.saving) {
            Toast.makeText(this.activity.getApplicationContext(), App.getContext().getString(R.string.activity_painting_save_already), Toast.LENGTH_SHORT).show();
        } else if (this.activity.isLoading) {
            Toast.makeText(this.activity.getApplicationContext(), App.getContext().getString(R.string.activity_painting_save_progress), Toast.LENGTH_SHORT).show();
        } else {
            // exit and animator are passed through unchanged to the background save.
            this.activity.saveDrawingInBackground(this.button, this.exit, this.animator);
        }
    }
}
