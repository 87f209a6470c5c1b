package com.lb.kitchenalarm.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.lb.kitchenalarm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers: sizes, dates, names, the pro state and the prices and ad settings that come from
 * the remote parameters.
 */
public class AdUtils {
    public static int dpToPx(Resources resources, int dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Today as "yyyy-MM-dd", the date format of the history records.
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * "2020-05-01" becomes "May 1, 2020"; a date that does not parse is returned as it is.
     */
    public static String formatEnglishDate(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            return new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Whole days from the first "yyyy-MM-dd" date to the second; 0 when either does not parse.
     */
    public static long daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates are read as UTC midnights, so a daylight-saving change cannot cut a day short.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return (format.parse(to).getTime() - format.parse(from).getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Puts a space between the characters of a custom page's name: "鸡蛋" becomes "鸡 蛋".
     */
    public static String spaceOutChars(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }

    public static int getLauncherIcon() {
        return R.mipmap.ic_launcher;
    }

    /**
     * A pro user sees no full-screen ad.
     */
    public static boolean isAdFree() {
        return SpUtils.getBoolean("pro", false);
    }

    /**
     * The pro offer's price.
     */
    public static String getRewardMoney() {
        return BFYConfig.getOtherParamsForKey("rewardMoney", "12");
    }

    /**
     * The struck-through price beside the offer.
     */
    public static String getOriginalPrice() {
        return BFYConfig.getOtherParamsForKey("originalPrice", "66.00");
    }

    /**
     * The amount an unfinished order is checked for on the home screen.
     */
    public static String getSecondaryMoney() {
        return BFYConfig.getOtherParamsForKey("secondaryMoney", getRewardMoney());
    }

    /**
     * The ad settings the ad SDK starts with.
     */
    public static String getAdConfig() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }
}
