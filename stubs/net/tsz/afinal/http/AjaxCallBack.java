// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack: the callbacks of a FinalHttp request,
// called on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    private boolean progress = true;
    private int rate = 1000;

    public boolean isProgress() {
        return progress;
    }

    public int getRate() {
        return rate;
    }

    /**
     * @param progress whether onLoading is called
     * @param rate     least milliseconds between two onLoading calls
     */
    public AjaxCallBack<T> progress(boolean progress, int rate) {
        this.progress = progress;
        this.rate = rate;
        return this;
    }

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
