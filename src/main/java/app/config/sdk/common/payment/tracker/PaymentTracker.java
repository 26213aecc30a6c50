package app.config.sdk.common.payment.tracker;

/** Adds up the amounts paid (in fen). */
public class PaymentTracker {
    private int total;

    public synchronized void addAmount(int amount) {
        total += amount;
    }

    public synchronized int getTotal() {
        return total;
    }
}
