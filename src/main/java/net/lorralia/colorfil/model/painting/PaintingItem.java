/*
 * Plain, serializable view of one painting that links three stores: server data arrives through
 * Builder.buildForAPI, the default Realm holds it as a PaintingItemForRealm keyed by id, and
 * PaintingFileManager holds its files. Downloads and unzipping go through the file manager
 * singleton and report back through the OnFinishListener set with setOnFinishListener. save()
 * writes only newer versions, while saveWithoutVersionCheck, used after a successful unzip, always
 * writes. Builder.build reads a stored item and attaches its local files.
 */
package net.lorralia.colorfil.model.painting;

import com.google.android.gms.ads.NativeExpressAdView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.Serializable;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.Server.Item;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

public class PaintingItem implements Serializable {
    public static final int STATE_REGIST = 1;
    public static final int STATE_STANDBY = 2;
    public static final int STATE_FREE = 3;
    public static final int STATE_SELLING = 4;

    public static final int STATE_AD_FREE = 1;
    public static final int STATE_AD_LIMIT = 2;
    public static final int STATE_AD_RESERVE = 3;

    /**
     * Primary key shared with the Realm row, and the key passed to every PaintingFileManager call.
     */
    public String id;
    public File img;
    public String imgUrl;

    public String paintingUrl;
    public File painting;

    public File thumb;
    public String thumbUrl;
    public String categoryName;
    public String categoryUrl;

    /**
     * Compared by save(): a stored row is overwritten only when this value is strictly larger.
     */
    public long version;
    public int state;
    public int category;

    public boolean isNew;
    public long newTime;

    public boolean isUnzip;
    public boolean isImgDownloadComplete;
    public boolean isPaintingDownloadComplete;
    public long localUnZipTime;
    public long localDownloadTime;
    public int check;
    public long adTime;

    public int adState;
    public String saveId;
    public File imgSave;

    /**
     * Receives the results forwarded by downloadImage, downloadPainting and unzip. Every call
     * checks it for null, so with no listener the events are simply dropped.
     */
    public OnFinishListener mListener;

    public String link;

    public int isNeedAdLoading = 0;
    public boolean isLoadAdView = false;
    public NativeExpressAdView adView;

    public boolean isBanner = false;

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    /**
     * Always returns true, whatever files are present.
     */
    public boolean checkFileValid() {
        return true;
    }

    /**
     * Starts the file manager's image download only while isImgDownloadComplete is false. Unlike
     * downloadImage, it registers no listener of its own.
     */
    public void downloadAsync(boolean needPainting) {
        PaintingFileManager fileManager = PaintingFileManager.getInstance();

        if (!isImgDownloadComplete) {
            fileManager.downloadImage(this.id, needPainting);
        }
    }

    public void downloadImage() {
        PaintingFileManager fileManager = PaintingFileManager.getInstance();
        // Only onImageDownloaded is forwarded to mListener; the other callbacks are ignored.
        fileManager.setListener(new PaintingFileManager.OnFinishListener() {
            @Override
            public void onFinish(boolean success) {

            }

            @Override
            public void onImageDownloaded() {
                if( mListener != null ) mListener.onImageDownloaded();
            }

            @Override
            public void onOOM() {

            }

            @Override
            public void onMakePainting(String filePath) {
            }

            @Override
            public void onFileFailed(int type) {

            }
        });

        if( !isImgDownloadComplete ) {
            fileManager.downloadPageImage(this.id);
        } else {
            // With the image flag already set, a page image that is present is reported at once on
            // this thread; otherwise it is fetched again.
            if( fileManager.hasPageImage(this.id) ) {
                if( mListener != null) mListener.onImageDownloaded();
            } else {
                fileManager.downloadPageImage(this.id);
            }
        }
    }

    public void downloadPainting() {
        PaintingFileManager fileManager = PaintingFileManager.getInstance();
        // Only onFinish is forwarded; onFileFailed and onOOM are ignored here.
        fileManager.setListener(new PaintingFileManager.OnFinishListener() {
            @Override
            public void onFinish(boolean success) {
                if( mListener != null ) mListener.onFinish(success);
            }

            @Override
            public void onImageDownloaded() {
            }

            @Override
            public void onOOM() {

            }

            @Override
            public void onMakePainting(String filePath) {
            }

            @Override
            public void onFileFailed(int type) {

            }
        });

        if ( !isPaintingDownloadComplete ) {
            fileManager.downloadArchive(this.id);
        } else {
            // When the painting flag is set and the archive is already present, success is
            // reported at once on the calling thread without downloading. A missing archive is
            // fetched again.
            if( fileManager.hasArchive(this.id) ) {
                if( mListener != null) mListener.onFinish(true);
            } else {
                fileManager.downloadArchive(this.id);
            }
        }
    }

    /**
     * A positive return from unzipPainting is the unzip time. In that case the method sets isUnzip
     * and localUnZipTime and saves them with saveWithoutVersionCheck before notifying, so a
     * listener that reloads the item sees them. Zero or a negative value is passed unchanged to
     * onUnzipFail.
     */
    public void unzip() {
        PaintingFileManager fileManager = PaintingFileManager.getInstance();
        long time = fileManager.unzipPainting(this.id);
        if (time > 0) {
            this.isUnzip = true;
            this.localUnZipTime = time;
            saveWithoutVersionCheck();
            if( mListener != null ) mListener.onUnzipComplete();
        } else {
            if( mListener != null ) mListener.onUnzipFail(time);
        }
    }

    /**
     * With no stored row, it creates one unless state is below App.sampleSize. With a stored row,
     * it writes only if version is strictly newer: stored version 3 with incoming 3 leaves the row
     * untouched, while 4 updates it. The transaction opens only after this decision, so the early
     * returns just close the Realm.
     */
    public void save() {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<PaintingItemForRealm> results = realm.where(PaintingItemForRealm.class).equalTo("id", this.id).findAll();
        PaintingItemForRealm item;

        boolean isNewItem;
        if (results.size() == 0) {
            if (this.state < App.sampleSize) {
                realm.close();
                return;
            }
            realm.beginTransaction();
            item = realm.createObject(PaintingItemForRealm.class, this.id);
            isNewItem = true;
        } else {
            item = results.first();
            if (version > item.realmGet$version()) {
                realm.beginTransaction();
                isNewItem = false;
            } else {
                realm.close();
                return;
            }
        }

        // Empty URL strings keep the stored URLs. The three URL fields must be non-null, because
        // their length is read.
        if (this.imgUrl.length() != 0) {
            item.realmSet$imgUrl(this.imgUrl);
        }
        if (this.paintingUrl.length() != 0) {
            item.realmSet$paintingUrl(this.paintingUrl);
        }
        if (this.thumbUrl.length() != 0) {
            item.realmSet$thumbUrl(this.thumbUrl);
        }
        item.realmSet$version(this.version);
        item.realmSet$state(this.state);
        item.realmSet$category(this.category);
        item.realmSet$isUnzip(this.isUnzip);
        item.realmSet$isImgDownloadComplete(this.isImgDownloadComplete);
        item.realmSet$isPaintingDownloadComplete(this.isPaintingDownloadComplete);
        item.realmSet$localDownloadTime(this.localDownloadTime);
        item.realmSet$localUnZipTime(this.localUnZipTime);
        item.realmSet$check(this.check);
        item.realmSet$adTime(this.adTime);
        // adState and link are never written here, and newTime is written only when the row is
        // created.
        if (isNewItem) item.realmSet$newTime(this.newTime);

        realm.copyToRealmOrUpdate(item);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Upserts inside one transaction with no version or state check. It overwrites the URLs even
     * when they are empty and writes adState, which save() skips. newTime and link are left as
     * stored, so a newly created row keeps their defaults.
     */
    public void saveWithoutVersionCheck() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        RealmResults<PaintingItemForRealm> results = realm.where(PaintingItemForRealm.class).equalTo("id", this.id).findAll();
        PaintingItemForRealm item;
        if (results.size() == 0) {
            item = realm.createObject(PaintingItemForRealm.class, this.id);
        } else {
            item = results.first();
        }

        item.realmSet$imgUrl(this.imgUrl);
        item.realmSet$paintingUrl(this.paintingUrl);
        item.realmSet$thumbUrl(this.thumbUrl);
        item.realmSet$version(this.version);
        item.realmSet$state(this.state);
        item.realmSet$category(this.category);
        item.realmSet$isUnzip(this.isUnzip);
        item.realmSet$isImgDownloadComplete(this.isImgDownloadComplete);
        item.realmSet$isPaintingDownloadComplete(this.isPaintingDownloadComplete);
        item.realmSet$localDownloadTime(this.localDownloadTime);
        item.realmSet$localUnZipTime(this.localUnZipTime);
        item.realmSet$check(this.check);
        item.realmSet$adTime(this.adTime);
        item.realmSet$adState(this.adState);

        realm.copyToRealmOrUpdate(item);
        realm.commitTransaction();
        realm.close();
    }

    public static class Builder {
        /**
         * Returns null when no row has the id. Otherwise it copies the stored fields, asks the
         * file manager for the latest saved version name, and attaches three files: the page file,
         * that version's saved page, and the thumbnail, which is looked up by thumbUrl rather than
         * by id.
         */
        public PaintingItem build(String id) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<PaintingItemForRealm> results = realm.where(PaintingItemForRealm.class).equalTo("id", id).findAll();
            PaintingItem item = null;
            if (results.size() > 0) {
                item = results.get(0).getOriginal();

                PaintingFileManager fManager = PaintingFileManager.getInstance();

                item.saveId = fManager.getLatestVersionName(id);

                item.img = fManager.getPageFile(id);
                item.imgSave = fManager.getPaintingPageFile(item.saveId);
                item.thumb = fManager.getThumbFile(item.thumbUrl);
                realm.close();
            } else {
                realm.close();
            }
            return item;
        }


        /**
         * getBaseName reduces saveId to its base item id so the stored item can be loaded. saveId
         * and imgSave are then replaced, so the item points at this saved version instead of the
         * latest one.
         */
        public PaintingItem buildMyGallery(String saveId) {
            PaintingFileManager fManager = PaintingFileManager.getInstance();
            PaintingItem item = build(fManager.getBaseName(saveId));
            if (item == null)
                return null;

            item.saveId = saveId;
            item.imgSave = fManager.getPaintingPageFile(saveId);
            return item;
        }

        /**
         * Copies the server fields and clears all three local progress flags. Nothing is stored
         * until save() or saveWithoutVersionCheck is called.
         */
        public PaintingItem buildForAPI(Item item, long adTime, long newTime) {
            PaintingItem result = new PaintingItem();

            result.id = String.valueOf(item.id);
            result.imgUrl = item.imgUrl;
            result.paintingUrl = item.paintingUrl;
            result.thumbUrl = item.thumbUrl;
            result.version = item.version;
            result.state = item.state;
            result.category = item.category;
            result.isUnzip = false;
            result.isImgDownloadComplete = false;
            result.isPaintingDownloadComplete = false;
            result.check = item.check;
            result.link = item.link;
            result.adTime = adTime;
            result.newTime = newTime;
            return result;
        }

    }

    /**
     * Callbacks forwarded by the download and unzip methods above. onUnzipFail receives the
     * non-positive value returned by unzipPainting.
     */
    public interface OnFinishListener {
        public void onFinish(boolean isSuccess);
        public void onUnzipComplete();
        public void onUnzipFail(long time);
        public void onImageDownloaded();

    }
}
