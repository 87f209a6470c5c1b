// Stand-in for the maker's SDK enums: which page openUrl shows, and the update check's answer.
package com.bafenyi.zh.bafenyilib.util;

public final class Enum {
    private Enum() {
    }

    public enum UrlType {
        UrlTypePrivacy,
        UrlTypeUserAgreement,
        UrlTypeFeedBack
    }

    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeUpdate
    }
}
