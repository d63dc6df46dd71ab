package app.pay.ui;

/**
 * Single-method callback that receives one string result.
 */
public interface StringCallback {
    void onResult(String str);
}
