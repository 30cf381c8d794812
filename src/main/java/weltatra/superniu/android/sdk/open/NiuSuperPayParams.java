/*
 * Order data the game passes to pay: an order id, an amount and a multiplier, plus a description
 * and currency name that can be read.
 */
package weltatra.superniu.android.sdk.open;

public class NiuSuperPayParams {
    private String niuOrderId;
    private int payAmount;
    /**
     * In the test, payAmount 6 with goodMultiple 100 is expected to reach the channel as a PayInfo
     * amount of 600.
     */
    private int goodMultiple;
    private String orderDesc;
    private String currencyName;

    public String getNiuOrderId() {
        return niuOrderId;
    }

    public void setNiuOrderId(String niuOrderId) {
        this.niuOrderId = niuOrderId;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getGoodMultiple() {
        return goodMultiple;
    }

    public void setGoodMultiple(int goodMultiple) {
        this.goodMultiple = goodMultiple;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
