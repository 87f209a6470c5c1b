package com.lb.kitchenalarm;

import android.webkit.WebIconDatabase;

import org.mockito.Mockito;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: Robolectric has no WebView provider, so WebIconDatabase.getInstance() throws there.
 * This answers an icon store that keeps nothing, as MyWebViewActivity only opens it.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {
    @Implementation
    protected static WebIconDatabase getInstance() {
        return Mockito.mock(WebIconDatabase.class);
    }
}
