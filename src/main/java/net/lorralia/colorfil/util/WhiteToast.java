/*
 * Builds a padded white TextView and shows it as a custom toast view, all within the constructor.
 * It uses the application context, so no activity is needed.
 */
package net.lorralia.colorfil.util;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import net.lorralia.colorfil.App;

/**
 * Shows the text at once as a toast on white: duration 0 is short, 1 is long. Call it on the UI
 * thread.
 */
public class WhiteToast {

    public WhiteToast(String text, int duration) {
        TextView view = new TextView(App.getContext());
        // 12 dp in pixels: at density 2 the padding is 24 pixels on each side.
        int padding = (int) (12 * App.getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(Color.DKGRAY);
        view.setText(text);
        Toast toast = new Toast(App.getContext());
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
