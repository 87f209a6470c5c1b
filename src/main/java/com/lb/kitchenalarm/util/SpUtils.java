package com.lb.kitchenalarm.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's preferences. They live in blankj's default SPUtils store, the same one PermissionDialog
 * writes its flags to.
 */
public class SpUtils {
    public static String getString(String key, String defaultValue) {
        return SPUtils.getInstance().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPUtils.getInstance().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void remove(String key) {
        SPUtils.getInstance().remove(key);
    }

    /**
     * Stores a String, Integer or Boolean under its own type; other values are stored as text.
     */
    public static void put(String key, Object value) {
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            putString(key, String.valueOf(value));
        }
    }

    public static String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public static boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }
}
