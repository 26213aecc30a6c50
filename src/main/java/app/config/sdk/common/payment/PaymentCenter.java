package app.config.sdk.common.payment;

import app.config.sdk.common.payment.tracker.PaymentTracker;

/** The payment tracker shared with the store SDK, when one is there. */
public class PaymentCenter {
    public static PaymentTracker tracker;
}
