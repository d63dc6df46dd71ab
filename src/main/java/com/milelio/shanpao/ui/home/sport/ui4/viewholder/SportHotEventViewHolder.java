/*
 * Shows the hot-event row. bind collapses the row through the base showItemView when data is null;
 * otherwise it keeps the entity in mData and fills in the rounded cover, the event name and the
 * start/end text. Because getMoreRes returns a real string, the base class shows the "more" link
 * and sends title-bar clicks to onClick along with row clicks.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportHotEventsModel;

public class SportHotEventViewHolder extends SportAbstractViewHolder<SportHotEventsModel> {
    private SportHotEventsModel.EventEntity mData;

    private TextView mTvSubTitle;
    private TextView mTvCountDown;
    private ImageView mIvCover;

    public SportHotEventViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(SportHotEventsModel info) {
        showItemView(info);
        setTitle(info);
        SLog.i("bind: "+ String.valueOf(info.data));
        // An empty module stops here after it has been collapsed, titled and logged.
        if (info.data == null) {
            return;
        }
        mData = info.data;
        // 加载圆图
        DisplayUtil.roundedCornersTransformation(mIvCover.getContext(),mIvCover, mDefaultRadius,mData.imgUrl, R.drawable.default_item);
        // 设置对应的字符串
        mTvSubTitle.setText(mData.contentName);
        // 设置对应的倒计时的字符串
        mTvCountDown.setText(mData.startEnd);
    }

    @Override
    protected void initView() {
        mTvSubTitle = findViewById(R.id.tv_sub_title);
        mTvCountDown = findViewById(R.id.tv_count_down);
        mIvCover = findViewById(R.id.iv_cover);
        // Row clicks share onClick with the title-bar listener that the base constructor attached.
        mItemView.setOnClickListener(this);
    }

    /**
     * 点击事件
     * @param v v
     */
    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. The title bar opens the full race list page; any other
        // click, meaning the row itself, opens the event's own URL with its name as the page
        // title.
        if (v.getId() == R.id.layout_title) {
            // 跳转到全部的赛事列表界面
            GoTo.toWebActivity(v.getContext(), Urls.getRaceListUrl(), false, "");
        } else {
            // 跳转到对应的内部的赛事列表
            GoTo.toWebActivity(v.getContext(), mData.contentUrl, true, mData.contentName);
        }
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_sport_hot_events;
    }

    @Override
    protected int getTitleRes() {
        return R.string.item_title_hot_events;
    }

    @Override
    protected int getMoreRes() {
        // Any value other than item_title_more_empty makes the base class show tv_more and attach
        // the title-bar listener.
        return R.string.item_title_more;
    }

    private String appendParameters(String originUrl) {
        StringBuilder sb = new StringBuilder(originUrl);
        sb = sb.append("?");
        sb.append("version").append("=");
        sb.append(AppUtils.getVersionName());
        sb.append("&");
        sb.append("user_id").append("=");
        if (!SPService.getUserService().isVisitor()) {
            sb.append(UserInfo.get().getUser_id());
        } else {
            sb.append("0");
        }
        return sb.toString();
    }
}
