// Stand-in for the TW360 game SDK (tw360): a payment, as its text tells it.
package tw.tw360.sdk.entities;

public class TW360Purchase {
    private final String orderId;
    private final String productId;
    private final int amount;
    private final boolean paid;

    public TW360Purchase(String orderId, String productId, int amount, boolean paid) {
        this.orderId = orderId;
        this.productId = productId;
        this.amount = amount;
        this.paid = paid;
    }

    @Override
    public String toString() {
        return "orderId=" + orderId + "&productId=" + productId + "&amount=" + amount + "&status=" + (paid ? "paid" : "cancelled");
    }
}
