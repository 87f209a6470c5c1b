// Stand-in for the maker's billing SDK callbacks.
package com.bafenyi.zh.bafenyipaylib;

public final class PayListener {
    private PayListener() {
    }

    /** Called when a payment or a restore succeeds. */
    public interface GetPayResult {
        void onSuccess();
    }

    /** Called when checkOrderForHome finds a paid order on record. */
    public interface GetOrderResult {
        void onOrderFound();
    }
}
