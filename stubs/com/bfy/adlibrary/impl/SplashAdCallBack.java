// Stand-in for the ad SDK's splash callback, as the app implements it.
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void skipNextPager();

    void OnClick();

    void OnError(boolean isShow, String message, int code);

    void OnShow(boolean isShow);
}
