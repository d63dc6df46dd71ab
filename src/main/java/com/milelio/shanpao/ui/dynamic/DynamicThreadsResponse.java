/*
 * Paged reply to a thread posts request, carrying the total count, page position and item list.
 */
package com.milelio.shanpao.ui.dynamic;

import com.milelio.shanpao.ui.dynamic.bean.DynamicListTypeBean;

import java.util.List;

public class DynamicThreadsResponse {

    public int count;
    public int page;
    public int perpage;

    public List<DynamicListTypeBean> list;
}
