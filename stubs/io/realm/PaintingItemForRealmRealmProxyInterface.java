/* Stand-in for the accessor interface Realm's build plugin generates for PaintingItemForRealm. */
package io.realm;

public interface PaintingItemForRealmRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$imgUrl();
    void realmSet$imgUrl(String imgUrl);
    String realmGet$paintingUrl();
    void realmSet$paintingUrl(String paintingUrl);
    String realmGet$thumbUrl();
    void realmSet$thumbUrl(String thumbUrl);
    long realmGet$version();
    void realmSet$version(long version);
    int realmGet$state();
    void realmSet$state(int state);
    int realmGet$category();
    void realmSet$category(int category);
    boolean realmGet$isUnzip();
    void realmSet$isUnzip(boolean isUnzip);
    boolean realmGet$isImgDownloadComplete();
    void realmSet$isImgDownloadComplete(boolean isImgDownloadComplete);
    boolean realmGet$isPaintingDownloadComplete();
    void realmSet$isPaintingDownloadComplete(boolean isPaintingDownloadComplete);
    long realmGet$localUnZipTime();
    void realmSet$localUnZipTime(long localUnZipTime);
    long realmGet$localDownloadTime();
    void realmSet$localDownloadTime(long localDownloadTime);
    int realmGet$check();
    void realmSet$check(int check);
    long realmGet$adTime();
    void realmSet$adTime(long adTime);
    long realmGet$newTime();
    void realmSet$newTime(long newTime);
    int realmGet$adState();
    void realmSet$adState(int adState);
    String realmGet$link();
    void realmSet$link(String link);
}
