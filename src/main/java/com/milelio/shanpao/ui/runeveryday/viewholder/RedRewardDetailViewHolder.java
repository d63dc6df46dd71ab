/*
 * Binds a reward-history row, splitting grant_time into a year and a date, with reward_channel as
 * the title and reward_name as the content. After the row's first layout, the ll_line column is
 * resized once to the row's full height. The top divider is hidden on the first row.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.runeveryday.bean.RewardDetailBean;

public class RedRewardDetailViewHolder extends CommonViewHolder<RewardDetailBean> {

    private TextView tv_date;
    private TextView tv_year;
    private TextView tv_reward_content;
    private TextView tv_reward_title;
    private LinearLayout ll_line;
    private View line;

    @Override
    protected int getContentView() {
        return R.layout.red_item_reward_layout;
    }

    @Override
    protected void INIT(View contentView) {
        ll_line = (LinearLayout) mView.findViewById(R.id.ll_line);
        line = mView.findViewById(R.id.line);
        tv_date = (TextView) mView.findViewById(R.id.tv_date);
        tv_year = (TextView) mView.findViewById(R.id.tv_year);
        tv_reward_content = (TextView) mView.findViewById(R.id.tv_reward_content);
        tv_reward_title = (TextView) mView.findViewById(R.id.tv_reward_title);

        //获取线布局的高度，动态设置红线
        ViewTreeObserver viewTreeObserver = mView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is applied only after the first
                // layout pass and later layouts leave ll_line alone.
                mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 已经显示了
                int height = mView.getHeight();

                // ll_line keeps a WRAP_CONTENT width, while its height is set to the row's
                // measured height in pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        height);
                ll_line.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void setData(RewardDetailBean data, int position) {
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the divider's space, so the first row lines up with
            // the rest.
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        //设置年份和时间
        if (!TextUtils.isEmpty(data.grant_time)) {
            // grant_time is assumed to have at least five characters. For text shaped like
            // YYYY-MM-DD, tv_year gets YYYY and tv_date gets MM-DD, with index 4 skipped as the
            // separator.
            String year = data.grant_time.substring(0, 4);
            String date = data.grant_time.substring(5);
            tv_year.setText(year);
            tv_date.setText(date);
        }
        //设置标题
        if (data.reward_channel != null) {
            tv_reward_title.setText(data.reward_channel);
        }
        //设置内容
        if (data.reward_name != null) {
            tv_reward_content.setText(data.reward_name);
        }
    }
}
