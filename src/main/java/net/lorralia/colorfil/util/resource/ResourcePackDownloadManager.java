/*
 * Keeps the stored painting catalogue in step with the server, running each stage on its own
 * background thread. A fetch stage reads the item list, popular ids, thumbnail list and thumbnail
 * pack address into fields of the single shared instance. When the server's newest update time is
 * later than the stored resource version, the pack size is checked, the pack is downloaded and
 * unzipped, and then `applyPendingUpdates` writes everything into Realm and records the new
 * version. If the item fetch fails, the stored catalogue is used instead: records whose files are
 * gone are reset, and missing thumbnails are fetched one by one, with one retry. The listener gets
 * progress and completion callbacks along the way.
 */
package net.lorralia.colorfil.util.resource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.Server.CategoryRequest;
import net.lorralia.colorfil.Server.Item;
import net.lorralia.colorfil.Server.ItemsRequest;
import net.lorralia.colorfil.Server.PopularRequest;
import net.lorralia.colorfil.Server.RequestURL;
import net.lorralia.colorfil.Server.ThumItem;
import net.lorralia.colorfil.Server.ThumItemRequest;
import net.lorralia.colorfil.Server.ThumZipUrlRequest;
import net.lorralia.colorfil.model.PopularItems;
import net.lorralia.colorfil.model.painting.PaintingCategory;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;
import net.lorralia.colorfil.util.AdsManager.LimitFreeManager;
import net.lorralia.colorfil.util.File.FileManager;
import net.lorralia.colorfil.util.Json.JsonUtil;
import net.lorralia.colorfil.util.Network.GetResultRequest;
import net.lorralia.colorfil.util.Network.NetworkUtil;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

import okhttp3.Response;

public class ResourcePackDownloadManager {

    /**
     * Server results wait in these four lists between the fetch stage and `applyPendingUpdates`,
     * which sets each one back to null once it has been saved.
     */
    ArrayList <PaintingCategory> categories = null;
    ArrayList <Integer> popularIds = null;
    ArrayList <Item> items = null;
    ArrayList <ThumItem> thumItems = null;
    /**
     * When set, every server item counts as new, and saved items get a local time of 0 instead of
     * the current time.
     */
    private boolean localTimeDisabled = false;
    OnFinishListener listener;
    /**
     * Realm opened lazily by `notifyFetchSuccess` or `startImageDownload`, and then reused by
     * `cleanupMissingFiles`, the save methods and `resetPaintingState`.
     */
    Realm realm;
    int thumbCount;
    String resourceUrl;
    /**
     * `lastUpdateTime` is the stored resource version, or 0 when local time is disabled.
     * `serverTime` is the largest `updateTime` among fetched items, and it becomes the new
     * resource version after a save.
     */
    long lastUpdateTime, serverTime;
    /** The thumbnail pack's size in bytes while it waits to be fetched; -1 when none waits. */
    long packSize = -1;
    private static ResourcePackDownloadManager instance;
    private Gson gson = new Gson();

    private ResourcePackDownloadManager() {

    }

    public void setOnFinishListener(OnFinishListener listener) {

        this.listener = listener;
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call,
     * so all stages share its fields.
     */
    public static ResourcePackDownloadManager getInstance() {

        if (instance == null) {
            instance = new ResourcePackDownloadManager();

        }
        return instance;
    }

    public void setLocalTimeDisabled(boolean disabled) {
        localTimeDisabled = disabled;
    }

    /**
     * Rebuilds the Gson instance if the field has been set to null; otherwise returns the one
     * created with the object.
     */
    final Gson getGson() {
        if (gson == null) {
            gson = new Gson();

        }
        return gson;
    }

    public void startDownload() {
        startFetchItems();
    }

    /**
     * Only the item list is required. The popular ids, thumbnail list and pack address are
     * optional, and each stays at its old value (or null) when its request fails or returns
     * invalid JSON.
     */
    private void startFetchItems() {
        Runnable fetchTask = new Runnable() {
            @Override
            public void run() {
                // The catalogue, the popular ids, the thumbnail list and the thumbnail pack's address.
                try {
                    Response response = new ItemsRequest(1440).execute();
                    String content = response.body().string();
                    // A failed request or invalid JSON for the items sends the whole process down
                    // the fallback path via `onFetchResult(false)`.
                    if (!response.isSuccessful() || !JsonUtil.isValidJson(content)) {
                        onFetchResult(false);
                        return;
                    }
                    items = getGson().fromJson(content, new TypeToken<ArrayList<Item>>() {}.getType());
                    // Sorted before use, because `saveItems` walks this list in order and counts
                    // ids upward from 1.
                    Collections.sort(items);

                    response = new PopularRequest().execute();
                    content = response.body().string();
                    if (response.isSuccessful() && JsonUtil.isValidJson(content)) {
                        popularIds = getGson().fromJson(content, new TypeToken<ArrayList<Integer>>() {}.getType());
                    }

                    response = new ThumItemRequest().execute();
                    content = response.body().string();
                    if (response.isSuccessful() && JsonUtil.isValidJson(content)) {
                        thumItems = getGson().fromJson(content, new TypeToken<ArrayList<ThumItem>>() {}.getType());
                    }

                    response = new ThumZipUrlRequest().execute();
                    // On failure the address becomes null, which later rules out the pack download
                    // in `notifyFetchSuccess`.
                    resourceUrl = response.isSuccessful() ? response.body().string().trim() : null;

                    // Worked example: items with `updateTime` 5, 9 and 7 give a `serverTime` of 9.
                    // An empty item list leaves it at 0, so no pack is fetched and no version is
                    // saved.
                    serverTime = 0;
                    for (Item item : items) {
                        serverTime = Math.max(serverTime, item.updateTime);
                    }
                    onFetchResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFetchResult(false);
                }
            }
        };
        // If the thread cannot be started, the fallback path runs instead.
        try {
            Thread fetchThread = new Thread(fetchTask);
            fetchThread.start();
        } catch (InternalError e) {
            e.printStackTrace();
            onFetchResult(false);
        }
    }

    /**
     * True continues the update path. False switches to the fallback path, which works only from
     * data already stored in Realm.
     */
    public void onFetchResult(boolean result) {
        if (result) {
            notifyFetchSuccess();
        } else {
            startImageDownload();
        }
    }

    private void notifyFetchSuccess() {
        Runnable notifyTask = new Runnable() {
            @Override
            public void run() {
                if (realm == null) {
                    realm = Realm.getDefaultInstance();
                }
                // Runs before the version check so that stored download and unzip flags match the
                // files actually on disk.
                cleanupMissingFiles();
                // The thumbnail pack is fetched only when the server has items newer than the
                // stored catalogue; with localTimeDisabled everything counts as new.
                lastUpdateTime = localTimeDisabled ? 0 : AppProperty.getInstance().getResourceVersion();
                // Worked example: with a stored version of 100 and a `serverTime` of 150 and a
                // non-empty address, the pack size is checked. With a `serverTime` of 100, the
                // categories and items are synced directly, without a pack.
                if (serverTime > lastUpdateTime && resourceUrl != null && resourceUrl.length() > 0) {
                    // The thumbnail list's size is passed when that list was fetched; otherwise
                    // the item count is passed. It reaches the listener as the second argument of
                    // `onProgress`.
                    startPaintingDownload(thumItems != null ? thumItems.size() : items.size());
                } else {
                    startCategorySync();
                }
            }
        };
        try {
            Thread notifyThread = new Thread(notifyTask);
            notifyThread.start();
        } catch (InternalError e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, `serverLastUpdate` holds the file count chosen by `notifyFetchSuccess`; it
     * is only passed on to the listener.
     */
    private void startPaintingDownload(final int serverLastUpdate) {
        Runnable paintingDownloadTask = new Runnable() {
            @Override
            public void run() {
                // The pack's size and file count go to the listener first. Up to 20 MB the download
                // goes on at once; above, it waits until the caller has warned the user and calls
                // startCategorySync.
                try {
                    // A HEAD request reads the pack size without downloading its body.
                    Response response = new GetResultRequest(resourceUrl).head();
                    String length = response.header("Content-Length");
                    // A missing `Content-Length` header counts as 0 bytes. That sets `packSize` to
                    // 0, which still marks a pack as waiting, and the download then continues at
                    // once.
                    packSize = length != null ? Long.parseLong(length) : 0;
                    response.close();
                    if (listener != null) {
                        listener.onProgress(packSize, serverLastUpdate);
                    }
                    // Integer division is used here. 20,999,999 bytes gives 20 and continues at
                    // once; 21,000,000 bytes gives 21 and waits for the caller.
                    if (packSize / 1000000 <= 20) {
                        startCategorySync();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed size check falls back to fetching missing thumbnails individually.
                    startImageDownload();
                }
            }
        };
        try {
            Thread downloadThread = new Thread(paintingDownloadTask);
            downloadThread.start();
        } catch (InternalError e) {
            e.printStackTrace();
            startImageDownload();
        }
    }

    /**
     * Runs after `applyThumbUrls` has changed stored thumbnail names. It fetches the files now
     * missing, then reports `onNoUpdate` whether or not every file arrived.
     */
    private void startThumbDownload() {
        Runnable thumbDownloadTask = new Runnable() {
            @Override
            public void run() {
                downloadMissingThumbs();
                if (listener != null) {
                    listener.onNoUpdate();
                }
            }
        };
        try {
            Thread thumbThread = new Thread(thumbDownloadTask);
            thumbThread.start();
        } catch (InternalError e) {
            e.printStackTrace();
        }
    }

    private void startUnzipThread(final String path) {
        Runnable unzipTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // The temporary zip is removed after extraction. Passing true for `notify`
                    // also lowercases entry names, so stored thumbnail names must be matched in
                    // lower case.
                    unzip(path, App.getThumbDirectory(), true, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even when extraction threw, so the fetched catalogue is still saved.
                applyPendingUpdates();
            }
        };
        try {
            Thread unzipThread = new Thread(unzipTask);
            unzipThread.start();
        } catch (InternalError e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the zip entry by entry, writes each file under `destDirectory`, and calls `onUnzipped`
     * once per extracted file; directories create no call. With `notify` set, entry names are
     * lowercased first.
     */
    final void unzip(String zipFilePath, String destDirectory, boolean notify, boolean deleteAfterwards) throws IOException {

        FileInputStream fis = null;
        ZipInputStream zis = null;
        ZipEntry entry;
        String name;
        try {
            fis = new FileInputStream(zipFilePath);
            zis = new ZipInputStream(fis);
            // The trailing separator stops a sibling directory that shares the prefix from passing
            // the check. For example, with destination "/a/thumbs", an entry resolving to
            // "/a/thumbs2/x" does not start with "/a/thumbs/".
            String destPath = new File(destDirectory).getCanonicalPath() + File.separator;
            while ((entry = zis.getNextEntry()) != null) {

                name = entry.getName();
                if (notify)
                    name = name.toLowerCase();
                File file = new File(destDirectory, name);
                // 대상 폴더 밖을 가리키는 항목은 건너뛴다.
                if (!file.getCanonicalPath().startsWith(destPath))
                    continue;
                if (entry.isDirectory()) {
                    File dir = new File(file.getAbsolutePath());
                    dir.mkdirs();
                }
                else {
                    // Parent directories are created for file entries as well, since an archive
                    // may list a file without listing its folder first.
                    File parent = new File(file.getParent());
                    parent.mkdirs();
                    writeStreamToFile(zis, file);
                    if (listener != null)
                        listener.onUnzipped();
                }
            }
        } finally {
            try {
                if (zis != null) zis.close();
                if (fis != null) fis.close();
                if (deleteAfterwards)
                    FileManager.deleteFile(zipFilePath);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the current entry, because the zip stream returns -1 at the end of each entry. It
     * leaves the zip stream open so the caller can move on to the next entry.
     */
    private File writeStreamToFile(ZipInputStream inputStream, File destination) throws IOException {

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destination);

            int len;
            byte buf[] = new byte[2048];
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } finally {
            if (fos != null)
                fos.close();
        }

        return destination;
    }

    /**
     * Public so that, for packs above 20 MB, the caller can continue after warning the user. The
     * same path is also reached directly when no pack is needed.
     */
    public void startCategorySync() {
        Runnable categorySyncTask = new Runnable() {
            public void run() {
                // The categories, then the thumbnail pack when one waits, which is unzipped.
                try {
                    Response response = new CategoryRequest().execute();
                    String content = response.body().string();
                    if (response.isSuccessful() && JsonUtil.isValidJson(content)) {
                        categories = getGson().fromJson(content, new TypeToken<ArrayList<PaintingCategory>>() {}.getType());
                    }
                    // A `packSize` of 0 or more means `startPaintingDownload` left a pack waiting.
                    // Resetting it to -1 before the download means a second call will not fetch
                    // the pack again.
                    if (packSize >= 0) {
                        packSize = -1;
                        File pack = new File(App.getTempDirectory(), "thumbs.zip");
                        if (download(resourceUrl, pack, true)) {
                            // On success the unzip thread calls `applyPendingUpdates` itself, so
                            // this thread returns early and the updates are not applied twice.
                            startUnzipThread(pack.getPath());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when no pack was waiting, when its download failed, or after an
                // exception; the fetched data is still saved.
                applyPendingUpdates();
            }
        };
        try {
            Thread categorySyncThread = new Thread(categorySyncTask);
            categorySyncThread.start();
        } catch (InternalError e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback path. It opens the shared Realm if needed, resets stored flags for files that are
     * gone, then fetches missing thumbnails with one retry.
     */
    final void startImageDownload() {

        Runnable imageDownloadTask = new Runnable() {
            @Override
            public void run() {
                // Without the server's lists the stored catalogue is used: its missing thumbnails
                // are fetched, and a failure is tried once more.
                if (realm == null) {
                    realm = Realm.getDefaultInstance();
                }
                cleanupMissingFiles();
                if (!downloadMissingThumbs()) {
                    startRetryDownload();
                } else if (listener != null) {
                    listener.onNoUpdate();
                }
            }
        };
        try {
            Thread imageThread = new Thread(imageDownloadTask);
            imageThread.start();
        } catch (InternalError e) {
            e.printStackTrace();
            startRetryDownload();
        }
    }

    /**
     * Waits one second before the second and final attempt. An interrupt during the wait ends the
     * thread with no retry and no listener call.
     */
    final void startRetryDownload() {

        Runnable retryTask = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                downloadMissingThumbs();
                if (listener != null) {
                    listener.onNoUpdate();
                }
            }
        };
        new Thread(retryTask).start();
    }

    /**
     * Fetches the thumbnail of every stored painting whose file is missing. False when one could
     * not be fetched.
     */
    private boolean downloadMissingThumbs() {
        boolean complete = true;
        PaintingFileManager pfm = PaintingFileManager.getInstance();
        // Uses its own Realm instance, closed at the end, because this runs on whichever worker
        // thread called it.
        Realm threadRealm = Realm.getDefaultInstance();
        for (PaintingItemForRealm painting : threadRealm.where(PaintingItemForRealm.class).findAll()) {
            String name = painting.realmGet$thumbUrl();
            // Names that are empty or contain "http" are skipped, as are thumbnails whose file
            // already exists.
            if (name != null && name.length() > 0 && !name.contains("http") && !pfm.getThumbFile(name).exists()) {
                RequestURL.ensureLoaded(RequestURL.baseUrl);
                // The non-short-circuit `&=` keeps downloading the remaining thumbnails after a
                // failure, while still recording that the run was incomplete.
                complete &= download(RequestURL.baseUrl + "thumbs/" + name, pfm.getThumbFile(name), false);
            }
        }
        threadRealm.close();
        return complete;
    }

    /**
     * Saves what url answers into the file, telling the listener the bytes received so far when
     * notify is set.
     */
    private boolean download(String url, File destination, boolean notify) {
        try {
            Response response = new GetResultRequest(url).execute();
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            destination.getParentFile().mkdirs();
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(destination);
            try {
                byte[] buf = new byte[8192];
                long received = 0;
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    received += len;
                    if (notify && listener != null) {
                        // Reports the running total, not the chunk size. For example, chunks of
                        // 8192 and 4000 bytes give calls with 8192 and then 12192.
                        listener.onFileDownloaded(received);
                    }
                }
            } finally {
                out.close();
                response.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requires `realm` to be open. Records marked as image-complete whose page file is missing get
     * that flag and both local times reset, so the image is treated as not downloaded.
     */
    final void cleanupMissingFiles() {

        PaintingFileManager pfm = PaintingFileManager.getInstance();
        RealmResults<PaintingItemForRealm> results = realm.where(PaintingItemForRealm.class).equalTo("isImgDownloadComplete", true).findAll();
        for (PaintingItemForRealm painting : results) {
            File file = pfm.getPageFile(painting.realmGet$id());
            if (!file.exists()) {
                if (realm != null) {
                    realm.beginTransaction();
                    painting.realmSet$isImgDownloadComplete(false);
                    painting.realmSet$localDownloadTime(0);
                    painting.realmSet$localUnZipTime(0);
                    realm.commitTransaction();
                }
            }
        }

        // 영역 파일이 모두 있는지 확인한다.
        results = realm.where(PaintingItemForRealm.class).equalTo("isUnzip", true).findAll();
        for (PaintingItemForRealm painting : results) {
            LinkedList<Integer> areaIndices = pfm.listAreaIndices(painting.realmGet$id());

            boolean allAreaFilesExist = true;

            if (areaIndices.size() == 0) {
                // 영역 목록이 비어 있는 경우
                allAreaFilesExist = false;
            } else {
                // 1부터 마지막 번호까지 모든 영역 파일이 있는지 확인
                for (int i = 1; i <= areaIndices.getLast(); i++) {
                    File areaFile = pfm.getAreaFile(painting.realmGet$id(), i);
                    if (!areaFile.exists()) {
                        allAreaFilesExist = false;
                        break;
                    }
                }
            }
            if (!allAreaFilesExist) {
                // 압축 해제 상태 초기화
                if (realm != null) {
                    realm.beginTransaction();
                    painting.realmSet$isUnzip(false);
                    painting.realmSet$localUnZipTime(0);
                    realm.commitTransaction();
                }
            }
        }
    }

    /**
     * Saves each category and then drops the list. An empty or null list is left untouched.
     */
    private void saveCategories() {

        if (categories != null && categories.size() > 0) {
            for (PaintingCategory category : categories) {
                category.save();
            }
            categories = null;
        }
    }

    /**
     * Only items whose `updateTime` is newer than the stored version are written. For an unknown
     * id, a record is created and filled only when the item's state is at least `App.sampleSize`.
     * A known id is overwritten only when the item's version is higher than the stored one.
     */
    private void saveItems() {

        if (items != null && items.size() > 0) {
            ArrayList <PaintingItem> itemList = new ArrayList <PaintingItem>();
            int count = 0;
            for (Item item : items) {
                int serverIndex = item.id;
                ++count;
                // Walks `count` from 1 alongside each item's id, and every number skipped between
                // ids gets state 2. For example, ids 1, 2 and 5 reset paintings 3 and 4.
                while (serverIndex != count) {
                    resetPaintingState(count);
                    ++count;
                }
                long serverTime = item.updateTime;
                // Runs after the gap check, so gaps are reset even for items that are skipped as
                // not newer. This local `serverTime` hides the field of the same name.
                if (lastUpdateTime >= serverTime) continue;
                long localTime = 0;
                if (!localTimeDisabled) {
                    localTime = System.currentTimeMillis();
                }
                itemList.add(new PaintingItem.Builder().buildForAPI(item, 0, localTime));
            }

            // All writes share one transaction, so either every change is committed or none is.
            realm.beginTransaction();
            for (PaintingItem item : itemList) {
                PaintingItemForRealm painting;
                boolean update = false;
                boolean skip = false;
                RealmResults<PaintingItemForRealm> results = realm.where(PaintingItemForRealm.class).equalTo("id", item.id).findAll();
                if (results.size() == 0) {
                    skip = item.state < App.sampleSize;
                    painting = realm.createObject(PaintingItemForRealm.class, item.id);
                    update = true;
                } else {
                    painting = results.first();
                    skip = item.version <= painting.realmGet$version();
                }
                if (!skip) {

                    // Empty URLs from the server never overwrite URLs that are already stored; the
                    // optional link follows the same rule below.
                    if (item.imgUrl.length() != 0) {
                        painting.realmSet$imgUrl(item.imgUrl);
                    }
                    if (item.paintingUrl.length() != 0) {
                        painting.realmSet$paintingUrl(item.paintingUrl);
                    }
                    if (item.thumbUrl.length() != 0) {
                        painting.realmSet$thumbUrl(item.thumbUrl);
                    }
                    painting.realmSet$version(item.version);
                    painting.realmSet$state(item.state);
                    painting.realmSet$category(item.category);
                    painting.realmSet$isUnzip(item.isUnzip);
                    painting.realmSet$isImgDownloadComplete(item.isImgDownloadComplete);
                    painting.realmSet$isPaintingDownloadComplete(item.isPaintingDownloadComplete);
                    painting.realmSet$localDownloadTime(item.localDownloadTime);
                    painting.realmSet$localUnZipTime(item.localUnZipTime);
                    painting.realmSet$check(item.check);
                    painting.realmSet$adTime(item.adTime);
                    // The new-item time is set only on records created in this call, so a later
                    // version of a known painting keeps its old `newTime`.
                    if (update) {
                        painting.realmSet$newTime(item.newTime);

                    }
                    if (item.link != null && item.link.length() != 0) {

                        painting.realmSet$link(item.link);
                    }
                    realm.copyToRealmOrUpdate(painting);
                }
            }
            realm.commitTransaction();
            items = null;
        }
        // Runs even when no items were fetched, so expired new-item flags are still cleared.
        clearExpiredNewFlags();
    }

    // sandbox 빌드에서 링크가 없는 항목에 상점 링크를 채운다.
    final void applySandboxUrls() {

        if ("colorfil".equalsIgnoreCase("sandbox")) {
            if (items != null && items.size() > 0) {
                for (Item item : items) {
                    if (item.link != null) {
                        continue;
                    }
                    if (item.id == 1331) {
                        item.link = "http://www.fashionshop.example/?acc=AFFILIATE_ID";
                    } else if (item.id == 1332) {
                        item.link = "http://www.fashionshop.example/iza-corset-shirt-a-18115.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1333) {
                        item.link = "http://www.fashionshop.example/?acc=AFFILIATE_ID";
                    } else if (item.id == 1334) {
                        item.link = "http://www.fashionshop.example/della-off-the-shoulder-top.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1335) {
                        item.link = "http://www.fashionshop.example/?acc=AFFILIATE_ID";
                    } else if (item.id == 1336) {
                        item.link = "http://www.fashionshop.example/?acc=AFFILIATE_ID";
                    } else if (item.id == 1337) {
                        item.link = "http://www.fashionshop.example/?acc=AFFILIATE_ID";
                    } else if (item.id == 1338) {
                        item.link = "http://www.fashionshop.example/vivian-ruched-sleeve-top-13292.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1339) {
                        item.link = "http://www.fashionshop.example/abigail-tiered-ruffles-smock-dress.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1340) {
                        item.link = "http://www.fashionshop.example/amelia-denim-cold-shoulder-set.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1341) {
                        item.link = "http://www.fashionshop.example/angelay-double-ribbon-blouse.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1342) {
                        item.link = "http://www.fashionshop.example/charlotte-stripe-off-the-shoulder-dress.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1343) {
                        item.link = "http://www.fashionshop.example/cheryl-stripe-midi-deesses.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1344) {
                        item.link = "http://www.fashionshop.example/clyde-elegant-blouse.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1345) {
                        item.link = "http://www.fashionshop.example/donna-off-the-shoulder-dress.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1346) {
                        item.link = "http://www.fashionshop.example/dora-tweed-jacket.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1347) {
                        item.link = "http://www.fashionshop.example/gemma-flowy-top-b.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1348) {
                        item.link = "http://www.fashionshop.example/gemma-flowy-top-a.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1349) {
                        item.link = "http://www.fashionshop.example/in-trouble-off-the-shoulder-top.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1350) {
                        item.link = "http://www.fashionshop.example/julia-one-shoulder-blouse-a.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1351) {
                        item.link = "http://www.fashionshop.example/?acc=AFFILIATE_ID";
                    } else if (item.id == 1352) {
                        item.link = "http://www.fashionshop.example/miranda-lettering-top.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1353) {
                        item.link = "http://www.fashionshop.example/nathalie-ruffle-off-the-shoulder-blouse-a.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1354) {
                        item.link = "http://www.fashionshop.example/?acc=AFFILIATE_ID";
                    } else if (item.id == 1379) {
                        item.link = "http://www.fashionshop.example/ruby-mesh-lace-skirt-a.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1380) {
                        item.link = "http://www.fashionshop.example/stella-ruffle-unbalance-skirt.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1381) {
                        item.link = "http://www.fashionshop.example/vivian-ruched-sleeve-top.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1382) {
                        item.link = "http://www.fashionshop.example/wendy-punching-cold-shoulder-top.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1383) {
                        item.link = "http://www.fashionshop.example/wendy-waist-belt-shirt.html?acc=AFFILIATE_ID";
                    } else if (item.id == 1384) {
                        item.link = "http://www.fashionshop.example/wrap-up-shorts-18725.html?acc=AFFILIATE_ID";
                    } else if ((item.id >= 1355) && (item.id <= 1374)) {
                        item.link = "http://www.gameshop.example";
                    }
                }
            }
        }
    }

    /**
     * Matches each stored painting to the thumbnail entry with the same id, compared as strings,
     * and records a changed thumbnail name. The transaction is opened only at the first change,
     * and that change triggers a download of the new files.
     */
    private void applyThumbUrls() {

        if (thumItems != null && thumItems.size() > 0) {
            thumbCount = thumItems.size();
            RealmResults<PaintingItemForRealm> realmResults = realm.where(PaintingItemForRealm.class).findAll();
            // With no stored paintings at all, the listener gets no call from this method.
            if (realmResults.size() > 0) {
                boolean needUpdate = false;
                for (PaintingItemForRealm painting : realmResults) {
                    for (ThumItem item : thumItems) {
                        if (String.valueOf(item.id).equalsIgnoreCase(painting.realmGet$id())) {
                            if (!item.thumbUrl.equalsIgnoreCase(painting.realmGet$thumbUrl())) {
                                if (!needUpdate) {
                                    realm.beginTransaction();
                                }
                                needUpdate = true;
                                painting.realmSet$thumbUrl(item.thumbUrl);
                            }
                        }
                    }
                }
                if (needUpdate) {
                    realm.commitTransaction();
                    startThumbDownload();
                } else {
                    if (listener != null) {
                        listener.onNoUpdate();
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onNoUpdate();
            }
        }
        // Cleared in every case, so a later `applyPendingUpdates` call does not apply the same
        // thumbnail list twice.
        thumItems = null;
    }

    /**
     * Hands the popular ids to `PopularItems` and then drops them. A null or empty list leaves the
     * previous popular set in place.
     */
    private void savePopularItems() {

        if (popularIds != null && popularIds.size() > 0) {
            PopularItems.getInstance().setItems(popularIds);
            popularIds = null;
        }
    }

    /**
     * Receives callbacks from the worker threads. None is made when no listener is set.
     */
    public interface OnFinishListener {

        /**
         * Called with the running total of pack bytes received so far.
         */
        void onFileDownloaded(Long localTime);

        /**
         * Called once with the pack size in bytes and the thumbnail or item count.
         */
        void onProgress(Long localTime, int index);

        /**
         * Called after each file is extracted from the pack.
         */
        void onUnzipped();

        /**
         * Called when the thumbnail work ends on any path, including after a failed retry.
         */
        void onNoUpdate();

    }

    final void syncPaintingStates() {

        if ("colorfil".equalsIgnoreCase("sandbox")) {
            if (items == null) {
                Runnable statusCheckTask = new Runnable() {
                    @Override
                    public void run() {
                        ItemsRequest request = new ItemsRequest(1440);
                        try {
                            Response response = request.execute();
                            String responseBody = response.body().string();
                            if (response.isSuccessful() && JsonUtil.isValidJson(responseBody)) {
                                items = getGson().fromJson(responseBody, new TypeToken <ArrayList<Item>>() {}.getType());
                                if (items != null && items.size() > 0) {
                                    Collections.sort(items);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            if (items != null && items.size() > 0) {
                                Realm realm = Realm.getDefaultInstance();
                                RealmResults <PaintingItemForRealm> realmResultsSample = realm.where(PaintingItemForRealm.class).lessThan("state", App.sampleSize).findAll();
                                realm.beginTransaction();

                                for (PaintingItemForRealm painting : realmResultsSample) {
                                    if (painting.realmGet$state() < App.sampleSize) {
                                        for (Item item : items) {
                                            if (String.valueOf(item.id).equalsIgnoreCase(painting.realmGet$id())) {
                                                painting.realmSet$state(item.state);
                                            }
                                        }
                                    }
                                }
                                realm.commitTransaction();
                                realm.close();
                            }
                        }
                    }
                };
                try {
                    Thread statusCheckThread = new Thread(statusCheckTask);
                    statusCheckThread.start();
                } catch (InternalError e) {
                    e.printStackTrace();
                }
            } else {
                if (items != null && items.size() > 0) {
                    RealmResults <PaintingItemForRealm> realmResultsSample = realm.where(PaintingItemForRealm.class).lessThan("state", App.sampleSize).findAll();
                    realm.beginTransaction();
                    for (PaintingItemForRealm painting : realmResultsSample) {
                        if (painting.realmGet$state() < App.sampleSize) {
                            for (Item item : items) {
                                if (String.valueOf(item.id).equalsIgnoreCase(painting.realmGet$id())) {
                                    painting.realmSet$state(item.state);
                                }
                            }
                        }
                    }
                    realm.commitTransaction();
                }
            }
        }
    }

    /**
     * Sets state 2 on the stored painting with this id, compared as a string. An id that is not
     * stored is ignored.
     */
    private void resetPaintingState(int painting_id) {

        RealmResults<PaintingItemForRealm> results = realm.where(PaintingItemForRealm.class).equalTo("id", String.valueOf(painting_id)).findAll();
        if (results.size() != 0) {
            realm.beginTransaction();
            PaintingItemForRealm painting = results.get(0);
            painting.realmSet$state(2);
            realm.commitTransaction();
        }
    }

    /**
     * Order matters: categories, items and popular ids are saved first, then thumbnail names. The
     * resource version is stored last, so the next run only fetches items newer than this one.
     */
    final void applyPendingUpdates() {

        saveCategories();
        saveItems();
        savePopularItems();
        if (!"sandbox".equalsIgnoreCase("sandbox")) {
            checkAdSchedule();
            resetExpiredAds();
        }
        LimitFreeManager.getInstance();
        applyThumbUrls();
        // A `serverTime` of 0 means no item was fetched, so the stored version is kept.
        if (serverTime > 0) {
            AppProperty.getInstance().setResourceVersion(Long.valueOf(serverTime).longValue());
        }
    }

    private void checkAdSchedule() {

        markNewAds();
        long checkTime = AppProperty.getInstance().getSaveCheck();
        if (checkTime == -1) {
            long currentMillis = NetworkUtil.getNetworkTime();
            if (currentMillis > 0) {
                rotateAds(currentMillis);
            }
        } else if (System.currentTimeMillis() - checkTime > 1000 * 60 * 60) {
            long currentMillis = NetworkUtil.getNetworkTime();
            if ((currentMillis - checkTime > 1000 * 60 * 60) && currentMillis > 0) {
                rotateAds(currentMillis);
            }
        }
    }

    private void markNewAds() {

        RealmResults<PaintingItemForRealm> realmResults = realm.where(PaintingItemForRealm.class).greaterThanOrEqualTo("adTime", 0).equalTo("adState", 0).findAll();
        if (realmResults.size() > 0) {
            realm.beginTransaction();
            for (PaintingItemForRealm painting : realmResults) {
                painting.realmSet$adState(1);
            }
            realm.commitTransaction();
        }
    }

    private void rotateAds(long currentAdTime) {

        int adCount = 1;
        boolean needRotation = true;
        RealmResults<PaintingItemForRealm> adPaintings = realm.where(PaintingItemForRealm.class).equalTo("adTime", 0).equalTo("adState", 1).findAll();
        Iterator <PaintingItemForRealm> it = adPaintings.iterator();
        PaintingItemForRealm painting;
        while (it.hasNext()) {
            painting = it.next();
            needRotation = currentAdTime - painting.realmGet$adTime() < 1000 * 60 * 60 ? false : needRotation;
        }
        if (needRotation) {
            RealmResults<PaintingItemForRealm> releasedPaintings = realm.where(PaintingItemForRealm.class).equalTo("state", 4).equalTo("adTime", 0).findAll();
            RealmResults<PaintingItemForRealm> selectedAdPaintings = realm.where(PaintingItemForRealm.class).equalTo("adState", 1).greaterThanOrEqualTo("adTime", 0).findAll();
            ArrayList <Integer> indices = new ArrayList <Integer>(releasedPaintings.size());
            for (int i = 0; i < releasedPaintings.size(); i++) {
                indices.add(i);
            }
            Collections.shuffle(indices);
            realm.beginTransaction();
            for (PaintingItemForRealm ad : selectedAdPaintings) {
                ad.realmSet$adTime(0);
                ad.realmSet$adState(0);
            }
            for (int i = 0; i < adCount; i++) {
                if (i < indices.size()) {
                    releasedPaintings.get(indices.get(i)).realmSet$adState(1);
                    releasedPaintings.get(indices.get(i)).realmSet$adTime(-1);
                }
            }
            realm.commitTransaction();
            AppProperty.getInstance().setSaveCheck(currentAdTime);
            App.stopLocalPush();
        }
    }

    /**
     * Three days is 259,200,000 ms, which fits in an int. Any record with a `newTime` of 0 or more
     * that is older than that gets 0, which ends its marking as new.
     */
    private void clearExpiredNewFlags() {

        RealmResults<PaintingItemForRealm> newPaintings = realm.where(PaintingItemForRealm.class).greaterThanOrEqualTo("newTime", 0).findAll();
        realm.beginTransaction();
        for (PaintingItemForRealm painting : newPaintings) {
            if (System.currentTimeMillis() - painting.realmGet$newTime() > 1000 * 60 * 60 * 24 * 3) {
                painting.realmSet$newTime(0);
            }
        }
        realm.commitTransaction();
    }

    private void resetExpiredAds() {

        RealmResults<PaintingItemForRealm> adExpiredPaintings = realm.where(PaintingItemForRealm.class).equalTo("adState", 2).findAll();
        realm.beginTransaction();
        for (PaintingItemForRealm painting : adExpiredPaintings) {
            if (System.currentTimeMillis() - painting.realmGet$adTime() >= 1000 * 60 * 60) {
                painting.realmSet$adState(0);
                painting.realmSet$adTime(0);
            }
        }
        realm.commitTransaction();
    }

}
