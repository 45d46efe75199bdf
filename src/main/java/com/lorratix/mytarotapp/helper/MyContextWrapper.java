/*
 * wrap copies the current configuration and compares the language of its first locale with the
 * requested code. Only when they differ does it put the new locale into the copy and into the JVM
 * default. It then returns a wrapper around a context built from the copy. The private helpers
 * split locale access at Android N, where the single locale field gave way to a locale list.
 */
package com.lorratix.mytarotapp.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Context whose configuration carries the language chosen in LanguageFragment.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        // Copied so the live configuration of the given context is not changed.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        boolean n = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        Locale sysLocale = n ? getSystemLocale(config) : getSystemLocaleLegacy(config);
        // Only languages are compared: asking for "en" on an en-US system changes nothing, and the
        // region stays.
        if (!sysLocale.getLanguage().equals(language)) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            if (n) setSystemLocale(config, locale);
            else setSystemLocaleLegacy(config, locale);
        }
        return new MyContextWrapper(context.createConfigurationContext(config));
    }

    @SuppressWarnings("deprecation")
    private static Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale getSystemLocale(Configuration config){
        return config.getLocales().get(0);
    }

    @SuppressWarnings("deprecation")
    private static void setSystemLocaleLegacy(Configuration config, Locale locale){
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void setSystemLocale(Configuration config, Locale locale){
        config.setLocale(locale);
    }
}
