/*
 * Holds the key names used to pass post data between screens, plus the two reply sort orders: 0
 * for time and 1 for hot.
 */
package com.milelio.shanpao.ui.community.reply;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuConstant implements SPSerializable {

    public static final String POST_ID = "post_id";
    public static final String POST_PID = "post_pid";
    public static final String POST_DATA = "post_data";

    public static final String USER_RECOMMENDED = "user_recommended";
    public static final String SWITCH_SHOW_USER_RECOMMEND = "switch_show_user_recommend";

    public static final String FORWARD_INFO = "forward_info";

    public static final String WHERE_IS_FROM = "whereIsFrom";

    /**
     * ReplyFilterOnClickListener uses 2 for time, so these values cannot be swapped for its types.
     */
    public static final int REPLY_ORDER_TIME = 0;
    public static final int REPLY_ORDER_HOT = 1;

}
