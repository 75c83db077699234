/*
 * Answers two network questions: whether a connected network exists, and the server's clock, read
 * from the Date header of a HEAD request to the base URL.
 */
package net.lorralia.colorfil.util.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

import net.lorralia.colorfil.Server.RequestURL;

import okhttp3.Response;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The time on the content server, from the Date of its answer, in ms; 0 when it can't be read.
     */
    public static long getNetworkTime() {
        // Any failure, including a missing Date header, gives 0, so callers must treat 0 as
        // unknown time. The call blocks, so run it off the main thread.
        try {
            RequestURL.ensureLoaded(RequestURL.baseUrl);
            Response response = new GetResultRequest(RequestURL.baseUrl).head();
            Date date = response.headers().getDate("Date");
            response.close();
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
