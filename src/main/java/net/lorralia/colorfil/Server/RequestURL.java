/*
 * Holds the server addresses as static strings that start empty and are filled by parseConfig from
 * a JSON config. That config is either a fresh one passed to updateConfig or the copy stored in
 * AppProperty and read by loadCachedConfig. A parsed config is saved back to AppProperty only when
 * it has no message and has a base_url, so the stored copy is the last usable one. Request classes
 * call ensureLoaded before reading a field, and it refills the fields from the stored copy while
 * they are empty. The package and thumbnail list addresses come from AppInfo instead and need no
 * config.
 */
package net.lorralia.colorfil.Server;

import com.google.gson.Gson;

import net.lorralia.colorfil.util.AppInfo;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;

public class RequestURL {
    public static String baseUrl = "";
    public static String categoryUrl = "";
    public static String itemsUrl = "";
    public static String popularUrl = "";
    public static String versionUrl = "";
    public static String supportUrl = "";
    public static String needUpdateUrl = "";
    public static String salePurchaseUrl = "";
    public static String limitFreeUrl = "";
    public static String countUrl = "";
    public static String baseCoinUrl="";
    public static String userInfoUrl = "";
    public static String coinPriceInfoUrl = "";
    public static String coinPlusUrl = "";
    public static String coinMinusUrl = "";
    public static String couponListUrl = "";
    public static String couponRegisterUrl = "";
    public static String couponUseUrl = "";

    public static String packageUrl = AppInfo.getServerUrl() +"Package";
    public static String thumbnailListUrl = AppInfo.getServerUrl() +"Thumbnail.list";

    /**
     * Returns true when a stored config longer than 10 characters was found and handed to
     * parseConfig, whether or not parsing then filled any field.
     */
    public static boolean loadCachedConfig() {
        boolean cacheExist = false;
        String config = AppProperty.getInstance().getConfig();
        if (config != null && config.length() > 10) {
            parseConfig(config);
            cacheExist = true;
        }
        return cacheExist;
    }

    public static void updateConfig(String config) {
        parseConfig(config);
    }

    /**
     * Strings of 10 characters or fewer leave every field unchanged. A null parse result or a
     * reply carrying a message also leaves the fields alone and reloads the stored copy instead,
     * and a reply without base_url changes nothing.
     */
    private static void parseConfig(String config) {
        if (config != null && config.length() > 10) {
            Gson gson = new Gson();
            ConfigItem configItem = gson.fromJson(config, ConfigItem.class);
            if (configItem != null) {
                if (configItem.message == null) {
                    if (configItem.baseUrl != null) {
                        AppProperty.getInstance().setConfig(config);
                        baseUrl = configItem.baseUrl;

                        // Guarantees one slash between base and path: base_url "srv" with
                        // categroy_list "cat.json" gives categoryUrl "srv/cat.json", while "srv/"
                        // is kept as it is.
                        if (!baseUrl.endsWith("/")) {
                            baseUrl += "/";
                        }
                        categoryUrl = baseUrl + configItem.categoryList;
                        itemsUrl = baseUrl + configItem.items;
                        popularUrl = baseUrl + configItem.popular;
                        versionUrl = baseUrl + configItem.version;
                        supportUrl = baseUrl + configItem.support;
                        needUpdateUrl = baseUrl + configItem.needUpdate.android;
                        salePurchaseUrl = baseUrl + configItem.salePurchase;
                        limitFreeUrl = baseUrl + configItem.limitFree;
                        // The count address is taken as given rather than joined onto baseUrl, and
                        // CountRequest appends the id to it.
                        countUrl = configItem.paintingCount;
                        // These two are rebuilt from AppInfo on every parse and do not depend on
                        // the config contents.
                        packageUrl = AppInfo.getServerUrl() + "Package";
                        thumbnailListUrl = AppInfo.getServerUrl() + "Thumbnail.list";

                        // Coin endpoints use their own base URL when given, otherwise the main one
                        String temp = baseUrl;
                        if (configItem.baseCoinUrl != null) {
                            baseCoinUrl = configItem.baseCoinUrl;
                            temp = baseCoinUrl;

                        }
                        // The coin base follows the same slash rule, but only temp gains the slash
                        // and baseCoinUrl keeps the form the config gave.
                        if (!temp.endsWith("/")) {
                            temp += "/";
                        }
                        userInfoUrl = temp + configItem.userInfo;
                        coinPriceInfoUrl = temp + configItem.coinPriceType;
                        coinPlusUrl = temp + configItem.coinPlus;
                        coinMinusUrl = temp + configItem.coinMinus;
                        couponListUrl = temp + configItem.couponList;
                        couponRegisterUrl = temp + configItem.couponRegister;
                        couponUseUrl = temp + configItem.couponUse;
                    }
                }
                else {
                    loadCachedConfig();
                }
            } else {
                loadCachedConfig();
            }
        }
    }

    /**
     * True once a config is known, from this run or stored by an earlier one.
     */
    public static boolean isConfigured() {
        return baseUrl.length() > 0 || loadCachedConfig();
    }

    /**
     * Reloads the stored config when the given address, baseUrl or baseCoinUrl is empty. A config
     * without base_coin_url leaves baseCoinUrl empty, so every later call then rereads the stored
     * copy. Callers pass the field's current value, so they must read the field again afterwards
     * to see a reloaded address.
     */
    public static void ensureLoaded(String url) {
        if (url.length()==0 || baseUrl.length()==0 || baseCoinUrl.length() ==0)
            loadCachedConfig();
    }
}
