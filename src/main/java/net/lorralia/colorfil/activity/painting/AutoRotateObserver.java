/*
 * Keeps PaintingActivity's orientation listener in line with the system auto-rotate setting. It
 * runs on the thread of the handler it was given. It acts only after it has been registered with a
 * content resolver, and it skips every change until the activity has created orientationListener.
 */
package net.lorralia.colorfil.activity.painting;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

class AutoRotateObserver extends ContentObserver {
    final PaintingActivity activity;

    AutoRotateObserver(PaintingActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Returning true also delivers changes that this app makes to the setting itself.
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Changes that arrive before the orientation listener exists are ignored.
        if (this.activity.orientationListener == null) {
            return;
        }
        // Follows the system auto-rotate setting, where a missing value reads as 0. The listener
        // runs only when the setting is 1 and the sensor can detect orientation.
        if (Settings.System.getInt(this.activity.getContentResolver(), "accelerometer_rotation", 0) == 1) {
            if (this.activity.orientationListener.canDetectOrientation()) {
                this.activity.orientationListener.enable();
            } else {
                this.activity.orientationListener.disable();
            }
        } else {
            this.activity.orientationListener.disable();
        }
    }
}
