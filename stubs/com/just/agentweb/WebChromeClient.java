// Stand-in for the AgentWeb embedded-browser library, written from the app's calls: the chrome
// client the app subclasses, as it would android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
