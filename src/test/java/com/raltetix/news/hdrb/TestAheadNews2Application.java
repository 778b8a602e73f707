/*
 * Test application that clears FileProvider's static sCache through reflection just after the base
 * context attaches.
 */
package com.raltetix.news.hdrb;

import android.content.Context;
import android.support.v4.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The application Robolectric runs the tests with: FileProvider caches its path roots in a static
 * map, which would keep the first test's data folder for every later test, so it is cleared
 * before the providers attach.
 */
public class TestAheadNews2Application extends AheadNews2Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context exists. Providers attach after this method
        // returns, so clearing the cache here comes early enough.
        super.attachBaseContext(base);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
