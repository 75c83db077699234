/*
 * Realm storage row for a painting item, keyed by the string id. PaintingItem.save and
 * saveWithoutVersionCheck write it through the realmSet$ methods, and PaintingItem.Builder.build
 * reads it back with getOriginal. Only persistent data lives here; file handles, the listener and
 * ad views exist only on PaintingItem.
 */
package net.lorralia.colorfil.model.painting;

import io.realm.PaintingItemForRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PaintingItemForRealm extends RealmObject implements PaintingItemForRealmRealmProxyInterface {

    /**
     * Primary key matched by every PaintingItem query, so at most one row exists per painting id.
     */
    @PrimaryKey
    public String id;
    public String imgUrl;
    public String paintingUrl;
    public String thumbUrl;

    /**
     * Compared by PaintingItem.save, which overwrites the row only with a strictly larger version.
     */
    public long version;
    public int state;
    public int category;

    /**
     * isUnzip, the two download flags and the two local times record local file progress.
     * PaintingItem.unzip sets isUnzip and localUnZipTime.
     */
    public boolean isUnzip;
    public boolean isImgDownloadComplete;
    public boolean isPaintingDownloadComplete;
    public long localUnZipTime;
    public long localDownloadTime;
    public int check;

    public long adTime;

    /**
     * Set by PaintingItem.save only when it creates the row.
     */
    public long newTime;

    /**
     * Written only by saveWithoutVersionCheck.
     */
    public int adState;

    /**
     * Copied out by getOriginal, but neither PaintingItem save method sets it, so it keeps
     * whatever value the row already holds.
     */
    public String link;

    /**
     * Builds a new detached PaintingItem from every stored field. The File fields, saveId and
     * imgSave stay null here; PaintingItem.Builder.build calls this first and then fills them in.
     */
    public PaintingItem getOriginal() {
        PaintingItem item = new PaintingItem();

        item.id = realmGet$id();
        item.version = realmGet$version();
        item.category = realmGet$category();


        item.imgUrl = realmGet$imgUrl();

        item.paintingUrl = realmGet$paintingUrl();

        item.thumbUrl = realmGet$thumbUrl();

        item.isUnzip = realmGet$isUnzip();
        item.isImgDownloadComplete = realmGet$isImgDownloadComplete();
        item.isPaintingDownloadComplete = realmGet$isPaintingDownloadComplete();
        item.state = realmGet$state();
        item.localUnZipTime = realmGet$localUnZipTime();
        item.localDownloadTime = realmGet$localDownloadTime();
        item.check = realmGet$check();

        item.adTime = realmGet$adTime();
        item.newTime = realmGet$newTime();

        item.adState = realmGet$adState();

        item.link = realmGet$link();

        return item;
    }

    /**
     * These accessors implement the generated proxy interface by reading and writing the plain
     * fields. The PaintingItem methods go through them instead of through the fields.
     */
    @Override
    public int realmGet$adState() {
        return adState;
    }

    @Override
    public long realmGet$adTime() {
        return adTime;
    }

    @Override
    public int realmGet$category() {
        return category;
    }

    @Override
    public int realmGet$check() {
        return check;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imgUrl() {
        return imgUrl;
    }

    @Override
    public boolean realmGet$isImgDownloadComplete() {
        return isImgDownloadComplete;
    }

    @Override
    public boolean realmGet$isPaintingDownloadComplete() {
        return isPaintingDownloadComplete;
    }

    @Override
    public boolean realmGet$isUnzip() {
        return isUnzip;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public long realmGet$localDownloadTime() {
        return localDownloadTime;
    }

    @Override
    public long realmGet$localUnZipTime() {
        return localUnZipTime;
    }

    @Override
    public long realmGet$newTime() {
        return newTime;
    }

    @Override
    public String realmGet$paintingUrl() {
        return paintingUrl;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$thumbUrl() {
        return thumbUrl;
    }

    @Override
    public long realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$adState(int adState) {
        this.adState = adState;
    }

    @Override
    public void realmSet$adTime(long adTime) {
        this.adTime = adTime;
    }

    @Override
    public void realmSet$category(int category) {
        this.category = category;
    }

    @Override
    public void realmSet$check(int check) {
        this.check = check;
    }

    /**
     * Sets the primary key field. The save methods do not call it; they pass the id to
     * createObject when a row is new.
     */
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void realmSet$isImgDownloadComplete(boolean isImgDownloadComplete) {
        this.isImgDownloadComplete = isImgDownloadComplete;
    }

    @Override
    public void realmSet$isPaintingDownloadComplete(boolean isPaintingDownloadComplete) {
        this.isPaintingDownloadComplete = isPaintingDownloadComplete;
    }

    @Override
    public void realmSet$isUnzip(boolean isUnzip) {
        this.isUnzip = isUnzip;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$localDownloadTime(long localDownloadTime) {
        this.localDownloadTime = localDownloadTime;
    }

    @Override
    public void realmSet$localUnZipTime(long localUnZipTime) {
        this.localUnZipTime = localUnZipTime;
    }

    @Override
    public void realmSet$newTime(long newTime) {
        this.newTime = newTime;
    }

    @Override
    public void realmSet$paintingUrl(String paintingUrl) {
        this.paintingUrl = paintingUrl;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public void realmSet$thumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void realmSet$version(long version) {
        this.version = version;
    }
}
