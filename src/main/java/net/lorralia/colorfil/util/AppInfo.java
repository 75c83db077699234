/*
 * Reads the installed package's version name, version code and debuggable flag through the
 * application context, and picks the server base URL from that flag. Each lookup targets the app's
 * own package; on NameNotFoundException the methods fall back to null, false or
 * RequestURL.baseUrl.
 */
package net.lorralia.colorfil.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.Server.RequestURL;

public class AppInfo {

    public static String getVersionName() {
        String result = null;
        try {
            PackageInfo info = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
            result = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    public static String getVersionCode() {
        String result = null;
        try {
            PackageInfo info = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
            // The int code is turned into a string, e.g. 42 becomes "42"; null comes back only if
            // the lookup fails.
            result = "" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    public static boolean isDebuggable() {
        boolean result = false;
        try {
            ApplicationInfo appInfo = App.getContext().getPackageManager().getApplicationInfo(App.getContext().getPackageName(), 0);
            if (appInfo != null) {
                // True when the FLAG_DEBUGGABLE bit is set in the flags mask.
                result = ((0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    public static String getServerUrl() {
        try {
            ApplicationInfo appInfo = App.getContext().getPackageManager().getApplicationInfo(App.getContext().getPackageName(), 0);
            if (appInfo != null) {
                // Debuggable builds get a fixed alternate base URL; release builds use
                // RequestURL.baseUrl.
                return ((0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) ? "https://cdn.example/Sandbox/Production/" : RequestURL.baseUrl);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return RequestURL.baseUrl;
        }
        return RequestURL.baseUrl;
    }
}
