/*
 * Wraps a user response that, besides the base result fields, carries the user and a list of raw
 * day-bonus rows, and turns those rows into DailyBonus objects on request.
 */
package net.lorralia.colorfil.model.User;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.lorralia.colorfil.Server.DailyBonus;
import net.lorralia.colorfil.model.BasicResult;

public class UserInfo extends BasicResult {

    @SerializedName("user")
    public User user;

    @SerializedName("day_bonus_list")
    public ArrayList<String[]> dayBonusList;

    public ArrayList<DailyBonus> dailyBonuses;

    /**
     * Call after parsing. Each row needs at least two entries (day and amount), or indexing
     * throws, and may carry a third entry for state. A null list leaves dailyBonuses untouched.
     */
    public void applyDayBonuses() {
        if ( dayBonusList != null ) {
            dailyBonuses = new ArrayList<>();

            for( String[] s : dayBonusList ) {
                DailyBonus db = new DailyBonus();
                db.day = s[0];
                db.amount = parseLeadingInt( s[1] );

                if ( s.length > 2 ) db.state = s[2];

                dailyBonuses.add( db );
            }
        }
    }

    // Returns the first run of digits in the value, or 0 if there is none
    private int parseLeadingInt( String value ) {
        int result = 0;

        if ( value != null ) {
            // Splitting on non-digit runs keeps only digits at the very start. "300coins" gives
            // 300, but "x5" gives an empty first token, so the parse fails and 0 is returned.
            String tokens[] = value.split( "\\D+" );
            try {
                result = Integer.valueOf( tokens[0] );
            } catch ( Exception e ) {
            }
        }

        return result;
    }

}
