/*
 * Single-method callback that receives an integer result code.
 */
package app.pay.ui;

public interface IntCallback {
    void onResult(int code);
}
