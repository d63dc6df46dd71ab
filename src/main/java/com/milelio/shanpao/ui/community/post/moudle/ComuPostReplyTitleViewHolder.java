/*
 * Builds the header row above a post's replies, showing the reply count and a sort filter. A null
 * post bean hides the count and switches the row to the background colour. Tapping the filter
 * label builds the sort popup on first use and then reuses it. Picking an option in the popup does
 * three things when the host context implements ReplyFilterOnClickListener: it passes 1 for the
 * hot option or 2 for the time option, rewrites the label and swaps the highlight colour between
 * the two options. The popup is dismissed in every case.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.AutoPopupMenu2;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.reply.ReplyFilterOnClickListener;

public class ComuPostReplyTitleViewHolder extends CommonViewHolder<ComuRealStuffPostBean> implements View.OnClickListener {

    protected TextView tv_reply_num;
    private TextView tv_filter;
    /**
     * Stays null until the filter label is first tapped; mHotTv and mTimeTv are filled in at the
     * same time, so the option highlight survives between openings.
     */
    private AutoPopupMenu2 mPopupWindow;
    private TextView mHotTv;
    private TextView mTimeTv;

    @Override
    protected int getContentView() {
        return R.layout.comu_post_replytitle;
    }

    @Override
    protected void INIT(View view) {
        tv_reply_num = (TextView) view.findViewById(R.id.tv_reply_num);
        tv_filter = (TextView) view.findViewById(R.id.tv_filter);
        // Filter taps are wired only when the layout has tv_filter; without it the popup can never
        // be opened.
        if (tv_filter != null) {
            tv_filter.setOnClickListener(this);
        }
    }

    @Override
    public void setData(ComuRealStuffPostBean postBean, int position) {
        // INVISIBLE rather than GONE keeps the count's space in the layout, so the header keeps
        // its size when there is no bean.
        if (postBean != null) {
            tv_reply_num.setVisibility(View.VISIBLE);
            // The reply count is substituted into the num_comment string resource.
            tv_reply_num.setText(SportUtils.format(R.string.num_comment, postBean.reply_num));
            mView.setBackgroundResource(R.color.skin_content_foreground);
        } else {
            tv_reply_num.setVisibility(View.INVISIBLE);
            mView.setBackgroundResource(R.color.skin_content_background);
        }
    }

    private void initReplyFilterPopupWindow() {
        // Guard so the popup content is inflated once per holder; later taps reuse the same views
        // and listeners.
        if (mPopupWindow == null) {
            View mPopupContent = View.inflate(mContext, R.layout.comu_popup_sort_filter, null);
            mHotTv = (TextView) mPopupContent.findViewById(R.id.tv_hot);
            mHotTv.setOnClickListener(this);
            mTimeTv = (TextView) mPopupContent.findViewById(R.id.tv_time);
            mTimeTv.setOnClickListener(this);
            mPopupWindow = new AutoPopupMenu2(mContext, mPopupContent, false, true);
            mPopupWindow.setGravity(Gravity.CENTER_HORIZONTAL);
            // Dimming needs an Activity, so a non-Activity context shows the popup without it.
            if (mContext instanceof Activity) {
                mPopupWindow.addDimAmount((Activity) mContext);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                // Must run before showAutoLocation, because mPopupWindow is null until the first
                // tap.
                initReplyFilterPopupWindow();
                mPopupWindow.showAutoLocation(tv_filter);
                break;
            case R.id.tv_hot:
                // The label and colours change only when the context accepts the filter change;
                // otherwise the display stays as it was, but the popup is still dismissed.
                if (mContext instanceof ReplyFilterOnClickListener) {
                    ((ReplyFilterOnClickListener) mContext).onChangeFilter(1);
                    tv_filter.setText(R.string.comu_accord_hot);
                    mHotTv.setTextColor(mContext.getResources().getColor(R.color.primary1));
                    mTimeTv.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
                }
                mPopupWindow.dismiss();
                break;
            case R.id.tv_time:
                // Mirror of the hot branch: passes 2, shows the time label and highlights the time
                // option instead.
                if (mContext instanceof ReplyFilterOnClickListener) {
                    ((ReplyFilterOnClickListener) mContext).onChangeFilter(2);
                    tv_filter.setText(R.string.comu_accord_time);
                    mHotTv.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
                    mTimeTv.setTextColor(mContext.getResources().getColor(R.color.primary1));
                }
                mPopupWindow.dismiss();
                break;
        }
    }
}
