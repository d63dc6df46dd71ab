/*
 * Holds one page of community post beans, with the paging fields count, perpage and page, plus an
 * unread count.
 */
package com.milelio.shanpao.ui.home.sport.common.nearbean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

import java.util.List;

public class DearDynamicBean implements SPSerializable {
    public List<ComuRealStuffPostBean> list;
    public int count;
    public int perpage;
    public int page;
    public int unread_num;
}
