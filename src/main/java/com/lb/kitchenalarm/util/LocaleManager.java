package com.lb.kitchenalarm.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the language picked in the app ("zh" or "en") to an activity's context.
 */
public class LocaleManager {
    /**
     * An empty language keeps the system's; otherwise the returned context's configuration carries
     * that locale, so its resources come from values/ (zh) or values-en/ (en).
     */
    public static Context wrapContext(Context context, String lang) {
        if (TextUtils.isEmpty(lang)) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(lang));
        return context.createConfigurationContext(configuration);
    }
}
