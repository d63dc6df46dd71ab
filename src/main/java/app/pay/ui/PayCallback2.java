/*
 * Callback whose single method, onFinished(), takes no arguments and returns nothing.
 */
package app.pay.ui;

public interface PayCallback2
{
    public void onFinished();
}
