package app.pay.ui;

/**
 * Callback whose single method takes no arguments and returns nothing.
 */
public interface VoidCallback {
    void submitPayment();
}
