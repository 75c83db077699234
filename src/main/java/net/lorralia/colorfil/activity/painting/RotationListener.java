/*
 * Turns raw OrientationEventListener degrees into calls to PaintingActivity's rotateTo methods,
 * then refreshes the views with applyRotationToViews. naturalLandscape on the activity decides
 * which rotation each band means, and isAnimating blocks all handling while a turn is in progress.
 * Readings only arrive once the listener has been enabled by its owner.
 */
package net.lorralia.colorfil.activity.painting;

import android.content.Context;
import android.view.OrientationEventListener;

class RotationListener extends OrientationEventListener {
    final PaintingActivity activity;

    RotationListener(PaintingActivity activity, Context context, int rate) {
        super(context, rate);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Readings are ignored while a rotation animation runs.
        if (!this.activity.isAnimating) {
            // -1 means the device is lying flat, so no rotation or view update happens.
            if (orientation != -1) {
                // The bands 240–300, 131–239, 60–120 and ≤40/≥320 each pick a rotation based on
                // naturalLandscape. Readings in 41–59, 121–130 and 301–319 change nothing, so
                // small tilts near a boundary do not flip the screen.
                if (orientation < 240 || orientation > 300) {
                    if (orientation <= 130 || orientation >= 240) {
                        if (orientation >= 60 && orientation <= 120) {
                            if (this.activity.naturalLandscape) {
                                this.activity.rotateToPortrait();
                            } else {
                                this.activity.rotateToRight();
                            }
                        } else if (orientation <= 40 || orientation >= 320) {
                            if (this.activity.naturalLandscape) {
                                this.activity.rotateToLeft();
                            } else {
                                this.activity.rotateToPortrait();
                            }
                        }
                    } else if (this.activity.naturalLandscape) {
                        this.activity.rotateToRight();
                    }
                } else if (!this.activity.naturalLandscape) {
                    this.activity.rotateToLeft();
                }
                // Views are updated on every known reading, even when no band matched.
                this.activity.applyRotationToViews();
            }
        }
    }
}
