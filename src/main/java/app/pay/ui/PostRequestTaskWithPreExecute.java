/*
 * Performs the same background POST and Handler reporting as PostRequestTask; its onPreExecute and
 * onPostExecute only call the superclass, so its behavior matches that class.
 */
package app.pay.ui;

import android.os.AsyncTask;
import android.os.Handler;

import java.net.HttpURLConnection;

/***
 * 提交参数
 */
final class PostRequestTaskWithPreExecute extends AsyncTask<Void, Void, String> {
    private String url;
    private String params;
    /**
     * Fixed at 1, which makes openConnection2 open a POST.
     */
    private int method = 1;
    /**
     * Message what posted on a 200 reply.
     */
    private int messageWhat;
    /**
     * Receives the single result Message; when null, handleResponse posts nothing.
     */
    private Handler handler;

    /***
     *
     * @param url
     * @param json
     * @param messageWhat
     * @param handler
     */
    PostRequestTaskWithPreExecute(String url, String json, int messageWhat, Handler handler) {
        this.url = url;
        this.params = json;
        this.messageWhat = messageWhat;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = HttpUtil2.openConnection2(method, url, this.params);
        HttpUtil2.handleResponse(messageWhat, handler, conn);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
