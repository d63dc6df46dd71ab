package app.pay.ui;

/**
 * The pay manager's name for the shared pay state: it is the one PayConfig instance, which the
 * pay screens read.
 */
final class PaySdk {

    private PaySdk() {
    }

    static PayConfig getInstance() {
        return PayConfig.getInstance();
    }
}
