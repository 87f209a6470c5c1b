// Stand-in for the AgentWeb embedded-browser library, written from the app's calls: only holds
// how links to other apps are opened, which this stand-in keeps but does not act on.
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        ASK
    }
}
