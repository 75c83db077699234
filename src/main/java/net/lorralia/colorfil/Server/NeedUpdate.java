/*
 * Gson model of the need_update config object, holding only its android path.
 */
package net.lorralia.colorfil.Server;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NeedUpdate implements Serializable {
    @SerializedName("android")
    public String android;
}
