// Stand-in for the AgentWeb embedded-browser library, written from the app's calls: it puts a
// plain android.webkit.WebView into the given parent and loads URLs in it.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    /** How strictly pages are checked; only kept by this stand-in. */
    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;
    private final IAgentWebSettings webSettings;
    private final android.webkit.WebChromeClient webChromeClient;
    private final android.webkit.WebViewClient webViewClient;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(Builder builder) {
        webView = new WebView(builder.activity);
        builder.parent.addView(webView, builder.layoutParams);
        webSettings = builder.webSettings;
        webChromeClient = builder.webChromeClient;
        webViewClient = builder.webViewClient;
        webLifeCycle = new WebLifeCycle(webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Applies the settings and hands the clients to the WebView. */
    public AgentWeb ready() {
        if (webSettings != null) {
            webSettings.apply(this);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        return this;
    }

    /** Loads the URL; a null URL loads nothing. */
    public AgentWeb go(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeightDp;
        private IAgentWebSettings webSettings;
        private android.webkit.WebChromeClient webChromeClient;
        private android.webkit.WebViewClient webViewClient;
        private SecurityType securityType;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Keeps the progress indicator's colour and height; this stand-in draws no indicator. */
        public Builder useDefaultIndicator(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings webSettings) {
            this.webSettings = webSettings;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        public Builder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /** Creates the WebView and adds it to the parent with the given layout parameters. */
        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
