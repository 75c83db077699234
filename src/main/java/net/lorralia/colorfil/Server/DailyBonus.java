/*
 * Serializable Gson model of one daily bonus entry, holding its day and state as strings and its
 * amount as an integer.
 */
package net.lorralia.colorfil.Server;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyBonus implements Serializable {
    @SerializedName("day")
    public String day;

    @SerializedName("state")
    public String state;

    @SerializedName("amount")
    public int amount;
}
