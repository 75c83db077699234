/*
 * Gson maps the JSON "coins" property onto the coins field through @SerializedName.
 */
package net.lorralia.colorfil.model.User;

import com.google.gson.annotations.SerializedName;

/**
 * The user part of the user-info answer.
 */
public class User {
    @SerializedName("coins")
    public int coins;
}
