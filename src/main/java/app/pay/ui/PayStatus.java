/*
 * Holds one shared, eagerly created PayStatus whose public enabled flag starts false.
 */
package app.pay.ui;

/**
 * 全局状态标志的单例.
 */
public final class PayStatus {
    private static PayStatus instance = new PayStatus();
    public boolean enabled;

    private PayStatus() {
    }

    public static PayStatus getInstance() {
        return instance;
    }
}
