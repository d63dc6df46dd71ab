/*
 * Shows a pull-to-refresh list of topics to attach to a post, with an "unselected" entry of id -1
 * placed first. The view holder and the picking adapter treat id -1 as "no topic". The inherited
 * list loads and displays the data; this class only sets the layout and inserts the placeholder
 * before the data reaches the base class.
 */
package com.milelio.shanpao.ui.dynamic;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.ui.dynamic.bean.DynamicTopicBean;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostTopicResponse;

import java.util.ArrayList;

public class DynamicPostTopicActivity extends CommonXListActivity {

    @Override
    protected Object getContentView() {
        return R.layout.dynamic_posttopic;
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected void initList() {
        super.initList();

        // Seeds the adapter with the id -1 placeholder so the "no topic" choice is visible before
        // any response arrives.
        DynamicTopicBean bean = new DynamicTopicBean();
        bean.setId(-1);
        bean.setThread_title(getString(R.string.unselect_label));
        adapter.getItems().add(bean);
    }

    @Override
    protected void setData(Object bean) {

        // Only a refresh replaces the whole list, so the placeholder is prepended only then, while
        // later pages pass through unchanged. A null response becomes an empty one so that the
        // placeholder still appears.
        if (isRefresh()) {
            if (bean == null) {
                bean = new DynamicPostTopicResponse();
            }
            if (bean instanceof DynamicPostTopicResponse) {

                DynamicPostTopicResponse resp = (DynamicPostTopicResponse) bean;
                if (resp.getList() == null) {
                    resp.setList(new ArrayList<DynamicTopicBean>());
                }
                DynamicTopicBean b_ = new DynamicTopicBean();
                b_.setId(-1);
                b_.setThread_title(getString(R.string.unselect_label));
                resp.getList().add(0, b_);
            }
        }
        super.setData(bean);
    }

}
