/*
 * Holds a paged HistoryPlanBean list with the user id, page, page size and total count.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.training.runplan.bean.HistoryPlanBean;

import java.util.List;

public class RunPlanHistoryPlansResponse implements SPSerializable {

   public long user_id;
   public int page;
   public int perpage;
   public int count;
   public List<HistoryPlanBean> list;

}
