/*
 * Runs one POST on an AsyncTask worker thread: doInBackground opens the connection through
 * HttpUtil2 and lets handleResponse post the result to the Handler. The task returns null, so
 * onPostExecute receives nothing and every result travels by Message.
 */
package app.pay.ui;

import android.os.AsyncTask;
import android.os.Handler;

import java.net.HttpURLConnection;

/***
 * 提交参数
 */
final class PostRequestTask extends AsyncTask<Void, Void, String> {
    /**
     * url
     */
    private String url;
    /**
     * 请求参数
     */
    private String params;
    /**
     * 请求方式(1为POST)
     */
    private int method = 1;
    /**
     * 请求的类型
     */
    private int messageWhat;
    /**
     * Handler对象
     */
    private Handler handler;

    /***
     *
     * @param url
     * @param json
     * @param messageWhat
     * @param handler
     */
    PostRequestTask(String url, String json, int messageWhat, Handler handler) {
        this.url = url;
        this.params = json;
        this.messageWhat = messageWhat;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... params) {
        // method is fixed at 1, so openConnection2 opens a POST.
        HttpURLConnection conn = HttpUtil2.openConnection2(method, url, this.params);
        HttpUtil2.handleResponse(messageWhat, handler, conn);
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
