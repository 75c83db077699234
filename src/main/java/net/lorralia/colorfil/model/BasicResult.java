/*
 * Gson fills the public code and message fields from the JSON keys of the same names.
 */
package net.lorralia.colorfil.model;

import com.google.gson.annotations.SerializedName;

public class BasicResult {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
