// Stand-in for the ad SDK's full-screen video callback, as the app implements it.
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void error(boolean isShow, String message, int code);

    void OnClose();
}
