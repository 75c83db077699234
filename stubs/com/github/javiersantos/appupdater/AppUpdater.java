/*
 * Stand-in for AppUpdater (com.github.javiersantos.appupdater), whose variant with a style and a
 * dismiss listener is not served. b() shows the "update available" dialog in the given style and
 * calls the listener when it closes; start() is the store check, and no store is reachable here, so
 * it finds nothing to offer.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.github.javiersantos.appupdater.enums.Display;

public class AppUpdater {
    public interface onAppUpdaterListener {
        /** the dialog closed */
        void a();
    }

    private final Context context;
    private final int style;
    private onAppUpdaterListener listener;

    public AppUpdater(Context context, int style) {
        this.context = context;
        this.style = style;
    }

    /**
     * Ignores display; the library uses it to choose dialog, snackbar or notification.
     */
    public AppUpdater setDisplay(Display display) {
        return this;
    }

    /** setOnAppUpdaterListener */
    public AppUpdater a(onAppUpdaterListener listener) {
        this.listener = listener;
        return this;
    }

    /** checks the store, which knows no newer version */
    public void start() {
    }

    /** shows the update dialog */
    public void b() {
        AlertDialog dialog = new AlertDialog.Builder(context, style)
                .setTitle("Update available")
                .setMessage("A new version of the app is available.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.a();
            }
        });
        dialog.show();
    }
}
