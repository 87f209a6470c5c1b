// Stand-in for the AgentWeb embedded-browser library, written from the app's calls: default
// WebView settings, after which the AgentWeb is handed to the subclass.
package com.just.agentweb;

import android.webkit.WebSettings;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    @Override
    public void apply(AgentWeb agentWeb) {
        WebSettings settings = agentWeb.getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        bindAgentWebSupport(agentWeb);
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
