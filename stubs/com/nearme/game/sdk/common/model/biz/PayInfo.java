/* Stand-in for the channel SDK's payment order. */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    public final int amount;
    public String productDesc;
    public String productName;
    public String callbackUrl;

    /**
     * Drops order and attach and keeps only amount, unlike the real class.
     */
    public PayInfo(String order, String attach, int amount) {
        this.amount = amount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
