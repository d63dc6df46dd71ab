/*
 * Renders one topic row. A real topic gets a "#" prefix and, when flagged as video, a video badge
 * on the right, while the id -1 placeholder shows its title plain.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.dynamic.bean.DynamicTopicBean;

public class DynamicPostTopicViewHolder extends CommonViewHolder {

    private TextView tv_title;
    private TextView rightTv;

    @Override
    protected int getContentView() {
        return R.layout.dynamic_list_topic;
    }

    @Override
    protected void INIT(View view) {
        tv_title = (TextView) view.findViewById(R.id.textview);
        rightTv = (TextView) view.findViewById(R.id.tv_right);
    }

    public void setData(DynamicTopicBean bean) {

        if(bean==null) {
            return;
        }

        // Hidden first because rows are recycled; otherwise a row that last showed a video topic
        // would keep its badge.
        rightTv.setVisibility(View.GONE);
        // Id -1 marks the "unselected" placeholder inserted by the topic list screen.
        if(bean.getId() != -1) {
            tv_title.setText("#"+bean.getThread_title());
            if(bean.isVideo == 1) {
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setBackgroundResource(R.drawable.video_tag);
            }
        } else {
            tv_title.setText(bean.getThread_title());
        }

    }

}
