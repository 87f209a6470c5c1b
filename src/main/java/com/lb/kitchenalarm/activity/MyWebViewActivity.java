/*
 * Loads the address passed in the "url" intent extra into an AgentWeb view placed inside the
 * ll_web container, under a top bar whose title is picked from the "type" extra. initView reads
 * both extras, binds the views, and then builds AgentWeb with the settings from createWebSettings
 * and the two client fields before starting the load. onPause, onResume and onDestroy forward to
 * AgentWeb's web lifecycle, so they rely on initView having created agentWeb. The clients write
 * the latest page address, title and icon into fields on this activity.
 */
package com.lb.kitchenalarm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.download.library.DownloadListener;
import com.download.library.Extra;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.base.BaseActivity;

/**
 * The client fields declared further down are initialised when the object is constructed, so they
 * are already non-null when initView passes them to the AgentWeb builder.
 */
public class MyWebViewActivity extends BaseActivity {
    protected AgentWeb agentWeb;
    private String url;
    private String type;
    private String title = "";
    private Bitmap icon = null;
    private String currentUrl = "";
    private TextView titleView;
    private TextView scanResultView;
    private RelativeLayout networkErrorLayout;
    private ImageView backButton;
    private LinearLayout webContainer;
    private RelativeLayout feedbackTopLayout;
    private int backgroundColor = R.color.white;
    @Override
    protected int getLayout(){return R.layout.activity_qrweb_view;}
    @Override
    protected void initView(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        initWebImmersionBar();
        webContainer = findViewById(R.id.ll_web);
        feedbackTopLayout = findViewById(R.id.rl_feedback_top);
        networkErrorLayout = findViewById(R.id.rl_network_error);
        backButton = findViewById(R.id.iv_feedback_back);
        titleView = findViewById(R.id.tv_web_title);
        scanResultView = findViewById(R.id.tv_scan_result);
        // When the extra is missing, the error layout keeps whatever visibility the layout file
        // gives it.
        if (url != null) {
            // Anything that is not a web address is shown as plain text
            if (url.startsWith("https://") || url.startsWith("http://")) {
                networkErrorLayout.setVisibility(View.GONE);
            } else {
                // The raw text is shown over the error layout, but the load at the end of initView
                // is still called with the same string.
                networkErrorLayout.setVisibility(View.VISIBLE);
                scanResultView.setText(url);
            }
        }
        // Any type other than "terms_of_use" gets the privacy policy title; a null type leaves the
        // title from the layout.
        if(type != null){
            if ("terms_of_use".equals(type)) {
                titleView.setText(getString(R.string.terms_of_use));
            } else {
                titleView.setText(getString(R.string.privacy_policy));
            }
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The top bar and the status bar (see initWebImmersionBar) both use backgroundColor, so
        // changing that one field recolours both together.
        feedbackTopLayout.setBackgroundResource(backgroundColor);
        // Opens the platform's favicon store in the app-private "icons" directory, so page icons
        // can reach onReceivedIcon below.
        WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
        // The chain has to run in this order: configure the builder, then createAgentWeb attaches
        // the view to webContainer, then ready(), and only then go(url) starts loading.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(createWebSettings())
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
    }
    /**
     * Returns the base AgentWeb settings unchanged, except that the AgentWeb instance handed to
     * bindAgentWebSupport is stored in the anonymous class.
     */
    public IAgentWebSettings createWebSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb agentWebRef;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.agentWebRef = agentWeb;
            }
        };
    }
    private void initWebImmersionBar() {
        mImmersionBar
                .statusBarColor(backgroundColor)
                .statusBarDarkFont(true, 0.0F)
                .fitsSystemWindows(true)
                .init();
    }
    /**
     * Pauses the web content before the activity's own pause, and onResume mirrors this, so page
     * activity stops while the screen is hidden.
     */
    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }
    protected DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, Extra extra) {
        }
        @Override
        public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
            return false;
        }
    };
    /**
     * shouldOverrideUrlLoading defers entirely to the library client. onPageStarted does not call
     * super; it only logs and records the address.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Log.e("Info", "url: " + url);
            currentUrl = url;
        }
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Log.e("Info", "onPageFinishedurl: " + url);
        }
    };
    /**
     * Each new title or icon replaces the previous one, so the fields always describe the most
     * recent page reported.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
        }
        @Override
        public void onReceivedTitle(WebView webView, String webTitle) {
            super.onReceivedTitle(webView, webTitle);
            title = webTitle;

        }
        @Override
        public void onReceivedIcon(WebView webView, Bitmap webIcon) {
            super.onReceivedIcon(webView, webIcon);
            icon = webIcon;
            Log.e("1905", "onReceivedIcon");
        }
    };
}
