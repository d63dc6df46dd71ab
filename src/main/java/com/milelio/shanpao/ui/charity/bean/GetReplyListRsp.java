package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;
import java.util.List;

/**
 * getReplyList 的应答：一页留言，XListViewUtils 从中读取 list 与 perpage
 */
public class GetReplyListRsp implements SPSerializable {

    private int perpage;//每页数量
    private List<GetReplyListItem> list;//留言列表

    public int getPerpage() {
        return perpage;
    }

    public List<GetReplyListItem> getList() {
        return list;
    }
}
