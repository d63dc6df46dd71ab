/*
 * Paged request body for snsApi getPostByThread. It selects posts by thread_id, with page and
 * perpage chosen by the caller.
 */
package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *
 * 类描述：获取话题下的动态
 */
public class DynamicThreadsRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "getPostByThread";
    public String user_token;

    public int user_id;
    public int page,perpage,thread_id;
}
