// Stand-in for the AgentWeb embedded-browser library, written from the app's calls: the settings
// that AgentWeb applies to its WebView when it gets ready.
package com.just.agentweb;

public interface IAgentWebSettings {
    void apply(AgentWeb agentWeb);
}
