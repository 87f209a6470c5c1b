// Stand-in for the AgentWeb embedded-browser library, written from the app's calls: the page
// client the app subclasses, as it would android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
