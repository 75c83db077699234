/*
 * The stand-in content server's users (see ContentServer), in memory: coins and the daily bonus.
 * The first visit of a day earns that day's bonus; a visit on the next day moves the streak on, a
 * missed day starts it again.
 */
package contentserver;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

class Accounts {
    static final int BONUS_DAYS = 7;

    static class Account {
        int coins;
        int streak;
        LocalDate lastVisit;
    }

    private final Map<String, Account> accounts = new HashMap<>();

    synchronized Account visit(String uuid, LocalDate today) {
        Account account = accounts.computeIfAbsent(uuid, key -> new Account());
        if (!today.equals(account.lastVisit)) {
            boolean nextDay = today.minusDays(1).equals(account.lastVisit);
            account.streak = nextDay ? account.streak % BONUS_DAYS + 1 : 1;
            account.lastVisit = today;
            account.coins += bonus(account.streak);
        }
        return account;
    }

    /** Coins a watched ad earns, and what unlocking a painting costs. */
    static final int AD_REWARD = 10;
    static final int PAINTING_PRICE = 30;

    /** Coins earned (typeNo 1, an ad) or spent (typeNo 2, a painting): the new balance, or a refusal. */
    synchronized String change(String uuid, int typeNo, boolean plus) {
        Account account = accounts.computeIfAbsent(uuid, key -> new Account());
        int amount = plus ? (typeNo == 1 ? AD_REWARD : 0) : (typeNo == 2 ? PAINTING_PRICE : 0);
        if (!plus && account.coins < amount) {
            return "{\"code\":200,\"message\":\"not enough coins\"}";
        }
        account.coins += plus ? amount : -amount;
        return "{\"code\":100,\"message\":null,\"user\":{\"coins\":" + account.coins + "}}";
    }

    static int bonus(int day) {
        return 10 * day;
    }

    /** The user-info answer: code 100, the coins and the week's bonus days, today "active". */
    synchronized String userInfoJson(String uuid, LocalDate today) {
        Account account = visit(uuid, today);
        StringBuilder days = new StringBuilder();
        for (int day = 1; day <= BONUS_DAYS; day++) {
            if (day > 1) days.append(',');
            days.append("[\"Day ").append(day).append("\",\"").append(bonus(day)).append('"');
            if (day < account.streak) days.append(",\"complete\"");
            if (day == account.streak) days.append(",\"active\"");
            days.append(']');
        }
        return "{\"code\":100,\"message\":null,\"user\":{\"coins\":" + account.coins + "},\"day_bonus_list\":[" + days + "]}";
    }
}
