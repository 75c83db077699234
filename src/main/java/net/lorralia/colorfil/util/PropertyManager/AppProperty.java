/*
 * Singleton over the private "AppProperty" SharedPreferences file with one shared editor. Each
 * setter stores the value in a field and commits it synchronously, so it is on disk when the call
 * returns. Most getters reread the preference on every call with a default, while getSaveColors,
 * getUuid and getConfig reread only until they hold a non-null value and then return the cached
 * field.
 */
package net.lorralia.colorfil.util.PropertyManager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.model.painting.ColorRecommend;

/* SharedPreferences 유틸 */
public class AppProperty {
    private static AppProperty instance = null;

    private SharedPreferences preferences;
    /**
     * Created once and reused by every setter; each setter commits right after its put, so no
     * edits stay pending between calls.
     */
    private SharedPreferences.Editor editor;
    /**
     * These fields mirror stored values; getters overwrite them from preferences, apart from the
     * three cached strings and fullAd's use as its own default.
     */
    private boolean firstInstall;
    private long resourceVersion;
    private boolean mozbiEnabled;
    private boolean notificationEnabled;
    private long lastVisit;
    private String saveColors;
    private long saveCheck;
    private int fullAd;
    private long saleShowCheck;
    private boolean saleShow;
    private long colorRecommendCheck;
    private long colorThemeCheck;
    private long colorCustomCheck;
    private boolean tutorial;
    private String uuid;
    private String config;

    public static AppProperty getInstance() {
        if (instance == null) {
            instance = new AppProperty();
        }
        return instance;
    }

    private AppProperty() {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = App.getContext().getSharedPreferences("AppProperty", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setFirstInstall(boolean installed) {
        firstInstall = installed;

        editor.putBoolean("firstInstall", firstInstall);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }

    public boolean isFirstInstall() {
        // Defaults to true when never set, so a fresh install reports first install until
        // setFirstInstall(false) is called.
        firstInstall = preferences.getBoolean("firstInstall", true);
        return firstInstall;
    }

    public void setResourceVersion(long version) {
        resourceVersion = version;

        editor.putLong("resourceVersion", resourceVersion);
        editor.commit();
    }

    public long getResourceVersion() {
        resourceVersion = preferences.getLong("resourceVersion", 0);
        return resourceVersion;
    }

    public void setMozbiEnabled(boolean enabled) {
        mozbiEnabled = enabled;

        editor.putBoolean("mozbiEnable", mozbiEnabled);
        editor.commit();
    }

    public boolean isMozbiEnabled() {
        mozbiEnabled = preferences.getBoolean("mozbiEnable", false);
        return mozbiEnabled;
    }

    public void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;

        editor.putBoolean("notificationEnable", notificationEnabled);
        editor.commit();
    }

    public void setSaveColors(String data) {
        saveColors = data;

        editor.putString("saveColors", saveColors);
        editor.commit();
    }

    public boolean isNotificationEnabled() {
        notificationEnabled = preferences.getBoolean("notificationEnable", true);
        return notificationEnabled;
    }

    public void setLastVisit(long time) {
        lastVisit = time;

        editor.putLong("lastVisit", lastVisit);
        editor.commit();
    }

    public long getLastVisit() {
        lastVisit = preferences.getLong("lastVisit", 0);
        return lastVisit;
    }

    public void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        // Missing keys read as -1, so callers cannot tell a stored -1 from an absent key.
        return preferences.getInt(key, -1);
    }

    public String getSaveColors() {
        // Once read or set, the cached field is returned without touching preferences; while
        // nothing is stored it stays null and each call rereads.
        if (saveColors != null)
            return saveColors;
        else {
            saveColors = preferences.getString("saveColors", null);
            return saveColors;
        }
    }

    public void setSaveCheck(long time) {
        saveCheck = time;

        editor.putLong("saveCheck", saveCheck);
        editor.commit();
    }

    public long getSaveCheck() {
        // -1 marks never saved; the timestamp getters below use the same default.
        saveCheck = preferences.getLong("saveCheck", -1);
        return saveCheck;
    }

    public void setSandboxStartTime(long time) {
        editor.putLong("sandboxStartTime", time);
        editor.commit();
    }

    public long getSandboxStartTime() {
        return preferences.getLong("sandboxStartTime", -1);
    }

    public void setFullAd(int time) {
        fullAd = time;

        editor.putInt("fullAD", fullAd);
        editor.commit();
    }

    public int getFullAd() {
        // The default is the field itself, 0 until set in this process, so an absent key reads as
        // 0.
        fullAd = preferences.getInt("fullAD", fullAd);
        return fullAd;
    }

    public void setSaleShowCheck(long time) {
        saleShowCheck = time;

        editor.putLong("saleShowCheck", saleShowCheck);
        editor.commit();
    }

    public long getSaleShowCheck() {
        saleShowCheck = preferences.getLong("saleShowCheck", -1);
        return saleShowCheck;
    }

    public void setSaleShow(boolean show) {
        saleShow = show;

        editor.putBoolean("saleShow", saleShow);
        editor.commit();
    }

    public void setColorRecommendCheck(long time) {
        colorRecommendCheck = time;

        editor.putLong("colorRecommendCheck", colorRecommendCheck);
        editor.commit();
    }

    public long getColorRecommendCheck() {
        colorRecommendCheck = preferences.getLong("colorRecommendCheck", -1);
        return colorRecommendCheck;
    }

    public void setColorThemeCheck(long time) {
        colorThemeCheck = time;

        editor.putLong("colorThemeCheck", colorThemeCheck);
        editor.commit();
    }

    public long getColorThemeCheck() {
        colorThemeCheck = preferences.getLong("colorThemeCheck", -1);
        return colorThemeCheck;
    }

    public void setColorCustomCheck(long time) {
        colorCustomCheck = time;

        editor.putLong("colorCustomCheck", colorCustomCheck);
        editor.commit();
    }

    public long getColorCustomCheck() {
        colorCustomCheck = preferences.getLong("colorCustomCheck", -1);
        return colorCustomCheck;
    }

    public void setFavoriteColors(List<ColorRecommend> colors) {
        if (colors != null) {
            int i;
            for (i = 0; i < colors.size(); i++) {
                // Slots form 4 rows of 11; e.g. index 13 gives row 1, column 2, key
                // "Palette:Favorite:1:2".
                int row = (int) (i / 11);
                int column = (int) (i % 11);

                editor.putInt("Palette:Favorite:" + row + ":" + column, colors.get(i).color);
            }
            // Pads the remaining slots up to 44 with -1, clearing colors left from a longer
            // earlier list; lists over 44 entries write rows 4 and above, which this padding never
            // reaches.
            for (; i < 44; i++) {
                int row = (int) (i / 11);
                int column = (int) (i % 11);

                editor.putInt("Palette:Favorite:" + row + ":" + column, -1);
            }
            // One commit covers all 44 keys; a null list writes nothing.
            editor.commit();
        }
    }

    public void setTutorial(boolean tutorial) {
        this.tutorial = tutorial;

        editor.putBoolean("tutorial", this.tutorial);
        editor.commit();
    }

    public boolean isTutorial() {
        // Defaults to true, like firstInstall.
        tutorial = preferences.getBoolean("tutorial", true);
        return tutorial;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;

        editor.putString("uuid", this.uuid);
        editor.commit();
    }

    public String getUuid() {
        // Same caching as getSaveColors; setUuid updates the field, so the cache stays in step
        // with this class's own writes.
        if (uuid != null) {
            return uuid;
        } else {
            uuid = preferences.getString("uuid", null);
            return uuid;
        }
    }

    public void setConfig(String config) {
        this.config = config;

        editor.putString("config", this.config);
        editor.commit();
    }

    public String getConfig() {
        if (config != null) {
            return config;
        } else {
            config = preferences.getString("config", null);
            return config;
        }
    }
}
