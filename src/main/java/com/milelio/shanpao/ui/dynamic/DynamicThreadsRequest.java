/*
 * Request fields for one page of a thread's posts, sent with user id and token.
 */
package com.milelio.shanpao.ui.dynamic;

public class DynamicThreadsRequest {

    public String cmd = "snsApi";
    public String opt = "getPostByThread";

    public int thread_id;
    public int page;
    public int perpage;
    public int user_id;
    public String user_token;
}
