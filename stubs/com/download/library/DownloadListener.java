// Stand-in for the download library used by AgentWeb, written from the app's calls: a listener
// told when a download starts and when it ends.
package com.download.library;

import android.net.Uri;

public interface DownloadListener {
    void onStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, Extra extra);

    /** Returns true when the listener has handled the result itself. */
    boolean onResult(Throwable throwable, Uri path, String url, Extra extra);
}
