/*
 * Request body for snsApi deleteReply. Unlike the AbstractRequest subclasses, it declares cmd and
 * opt itself as public fields with fixed values.
 */
package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *
 * 类描述：删除动态评论
 */
@SuppressWarnings("SpellCheckingInspection")
public class DynamicDeleteReplyRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "deleteReply";
    public String user_token;

    public int user_id;
    public int post_id,reply_id;
}
