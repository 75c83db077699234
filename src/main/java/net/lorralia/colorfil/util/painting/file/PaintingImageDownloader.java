/*
 * Runs one download on a background thread. doInBackground looks the painting up in Realm by id,
 * builds the full URL, and streams the body to the destination through download. It then records
 * completion and the download time on the Realm item. onPostExecute runs on the UI thread with the
 * result code and reports it to the listener, toasting a failure when asked.
 */
package net.lorralia.colorfil.util.painting.file;

import android.os.AsyncTask;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;

import net.lorralia.colorfil.Server.RequestURL;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;
import net.lorralia.colorfil.util.WhiteToast;
import net.lorralia.colorfil.util.Network.GetResultRequest;

import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a painting's line art ("img", from imgUrl) or area archive ("painting", from
 * paintingUrl) to the given file and marks it downloaded. Params: kind, destination, painting id,
 * then "delete" to remove the old file first, or "true" to toast a failure.
 */
public class PaintingImageDownloader extends AsyncTask<String, Void, Integer> {
    /**
     * The result codes passed to onFailed: NO_SPACE when the failure message mentions space, and
     * FAILED for anything else.
     */
    private static final int SUCCESS = 0;
    private static final int NO_SPACE = -1;
    private static final int FAILED = -2;

    public interface OnFinishListener {
        void onFinish(boolean result);
        void onFailed(int failCode);
    }

    private OnFinishListener listener;
    private boolean toastIfFailed;

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // All four params are read, so the fourth must be given even when neither option is
        // wanted. That one slot holds either "delete" or "true", never both.
        boolean isImage = "img".equals(params[0]);
        File destination = new File(params[1]);
        String id = params[2];
        toastIfFailed = "true".equals(params[3]);
        if ("delete".equals(params[3])) {
            destination.delete();
        }

        // The instance is opened on this background thread and closed in finally, since a Realm
        // instance belongs to the thread that opened it.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<PaintingItemForRealm> results = realm.where(PaintingItemForRealm.class).equalTo("id", id).findAll();
            if (results.size() == 0) {
                return FAILED;
            }
            PaintingItemForRealm item = results.first();
            String url = isImage ? item.realmGet$imgUrl() : item.realmGet$paintingUrl();
            if (url == null || url.length() == 0) {
                return FAILED;
            }
            // A relative path is joined onto the base URL, so "/img/a.png" becomes baseUrl plus
            // "/img/a.png"; ensureLoaded runs before baseUrl is read.
            if (!url.startsWith("http")) {
                RequestURL.ensureLoaded(RequestURL.baseUrl);
                url = RequestURL.baseUrl + url;
            }
            download(url, destination);

            // The flags are set only after the whole file is written, so a failed download never
            // marks the item done.
            realm.beginTransaction();
            if (isImage) {
                item.realmSet$isImgDownloadComplete(true);
            } else {
                item.realmSet$isPaintingDownloadComplete(true);
            }
            item.realmSet$localDownloadTime(System.currentTimeMillis());
            realm.commitTransaction();
            return SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes whatever part of the file was written.
            destination.delete();
            return e.getMessage() != null && e.getMessage().contains("space") ? NO_SPACE : FAILED;
        } finally {
            realm.close();
        }
    }

    private static void download(String url, File destination) throws Exception {
        Response response = new GetResultRequest(url).execute();
        try {
            // An error status becomes an exception, so doInBackground deletes the file and returns
            // FAILED.
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code() + " for " + url);
            }
            destination.getParentFile().mkdirs();
            BufferedSink sink = Okio.buffer(Okio.sink(destination));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
        } finally {
            response.close();
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result != SUCCESS) {
            if (toastIfFailed) {
                new WhiteToast(result == NO_SPACE ? "No space left on device." : "Download failed.", 0);
            }
            if (listener != null) {
                listener.onFailed(result);
            }
        }
        // Called on every outcome, with true only on SUCCESS; on a failure it comes after
        // onFailed.
        if (listener != null) {
            listener.onFinish(result == SUCCESS);
        }
    }
}
