/*
 * Binds one row of a ranking list from a RankUserBean, showing a medal or rank number, avatar,
 * name, an optional contact line, a check-in day count and a like count that doubles as a like
 * button. Tapping the avatar opens that user's profile page. Tapping the like count posts one like
 * request at a time, guarded by isRepetition. On success the tapped bean's count and liked flag
 * are updated, and the views are redrawn only if this holder still shows that bean. When the liked
 * user is myId, the like count in the shared friend-month "me" live data is also raised and
 * written back.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.runeveryday.bean.RankMeBean;
import com.milelio.shanpao.ui.runeveryday.bean.RankUserBean;
import com.milelio.shanpao.ui.runeveryday.bean.ZanRequestBean;
import com.milelio.shanpao.ui.runeveryday.viewmodel.RedRepository;

public class RedRankUserViewHolder extends CommonViewHolder<RankUserBean> implements View.OnClickListener {

    private TextView tv_user_rank;             //排名
    private ImageView iv_user_rank;            //特殊排名
    private RoundImageView img_user;            //用户头像
    private TextView tv_user_name;              //用户名字
    private TextView tv_contact_user;           //联系人
    private TextView tv_user_rank_day;          //累计打卡
    private TextView tv_user_receive_zan;       //用户获得赞
    private RankUserBean userBean;
    /**
     * True while a like request is in flight, so repeated taps send nothing; it is cleared on
     * failure, on success and on an error code.
     */
    private boolean isRepetition;
    private View line;

    private int position;
    /**
     * Used only to decide which row hides its divider.
     */
    private int totalNumber;
    /**
     * Compared with the liked user's id to decide whether the shared "me" ranking data must also
     * be updated.
     */
    private long myId;


    public RedRankUserViewHolder(int position, long myId,int totalNumber) {
        this.position = position;
        this.myId = myId;
        this.totalNumber = totalNumber;
    }

    @Override
    protected int getContentView() {
        return R.layout.red_rank_user_layout;
    }

    @Override
    protected void INIT(View contentView) {
        tv_user_rank = (TextView) mView.findViewById(R.id.tv_user_rank);
        iv_user_rank = (ImageView) mView.findViewById(R.id.iv_user_rank);
        img_user = (RoundImageView) mView.findViewById(R.id.img_user);
        tv_user_name = (TextView) mView.findViewById(R.id.tv_user_name);
        tv_contact_user = (TextView) mView.findViewById(R.id.tv_contact_user);
        tv_user_rank_day = (TextView) mView.findViewById(R.id.tv_user_rank_day);
        tv_user_receive_zan = (TextView) mView.findViewById(R.id.tv_user_receive_zan);
        line = mView.findViewById(R.id.line);

    }

    @Override
    public void setData(RankUserBean data, int position) {
        this.userBean = data;

        // Only the row at index totalNumber - 2 loses its divider; for example, with totalNumber
        // 10 only position 8 hides it.
        if (position == totalNumber - 2) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // rankNum is cast to int here. Ranks 1 to 3 swap the text view for a medal image, and
        // every other value shows as text.
        switch ((int) (data.rankNum)) {
            case 1:
                tv_user_rank.setVisibility(View.GONE);
                iv_user_rank.setVisibility(View.VISIBLE);
                iv_user_rank.setBackgroundResource(R.drawable.red_rank_list_first);
                break;
            case 2:
                tv_user_rank.setVisibility(View.GONE);
                iv_user_rank.setVisibility(View.VISIBLE);
                iv_user_rank.setBackgroundResource(R.drawable.red_rank_list_second);
                break;
            case 3:
                tv_user_rank.setVisibility(View.GONE);
                iv_user_rank.setVisibility(View.VISIBLE);
                iv_user_rank.setBackgroundResource(R.drawable.red_rank_list_third);
                break;
            default:
                tv_user_rank.setVisibility(View.VISIBLE);
                iv_user_rank.setVisibility(View.GONE);
                // Ranks up to 99999 are printed as digits, while 100000 or more shows the fixed
                // red_rank_total_num string instead.
                if (data.rankNum <= 99999) {
                    tv_user_rank.setText(String.valueOf(data.rankNum));
                } else {
                    tv_user_rank.setText(R.string.red_rank_total_num);
                }
                break;
        }
        // The avatar is only loaded when an address exists. Otherwise the view is cleared.
        if (!TextUtils.isEmpty(data.userAvatarAddr)) {
            DisplayUtil.displayHead(data.userAvatarAddr, img_user);
        } else {
            img_user.setImageDrawable(null);
        }
        img_user.setOnClickListener(this);


        if (!TextUtils.isEmpty(data.nickName)) {
            tv_user_name.setText(data.nickName);
        } else {
            // The empty text is set explicitly so that a name shown earlier in this view is
            // overwritten.
            tv_user_name.setText("");
        }


        if (!TextUtils.isEmpty(data.contact_name)) {
            tv_contact_user.setVisibility(View.VISIBLE);
            tv_contact_user.setText(FormatUtils.format(R.string.red_rank_contact_people, data.contact_name));
        } else {
            tv_contact_user.setVisibility(View.GONE);
        }

        // A day count of 0 uses a plain string, and any other count is formatted into
        // red_user_rank_day1.
        if (data.dayNum == 0) {
            tv_user_rank_day.setText(R.string.red_user_rank_day);
        } else {
            tv_user_rank_day.setText(FormatUtils.format(R.string.red_user_rank_day1, data.dayNum));
        }

        // Counts above 9999 collapse to "1W+", so 9999 prints as "9999" and 10000 prints as "1W+".
        if (data.thumbspNum > 9999) {
            tv_user_receive_zan.setText("1W+");
        } else {
            tv_user_receive_zan.setText(String.valueOf(data.thumbspNum));
        }

        // isPraised 1 means the current user already liked this row, so the icon is yellow and the
        // view is not clickable. Any other value gives a grey, clickable icon.
        if (userBean.isPraised == 1) {//点赞
            tv_user_receive_zan.setClickable(false);
            tv_user_receive_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.red_rank_zan_yellow), null, null, null);
        } else {
            tv_user_receive_zan.setClickable(true);
            tv_user_receive_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.red_rank_zan_grey), null, null, null);
        }
        // The listener is attached in both cases, and onClick checks isPraised again before
        // sending anything.
        tv_user_receive_zan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_user:  //头像
                GoTo.toOtherPeopleCenter(mContext, Long.valueOf(userBean.user_id));
                break;
            case R.id.tv_user_receive_zan: //点赞
                // A request goes out only when none is pending and the bean is not already liked.
                if (!isRepetition) {
                    if (userBean.isPraised != 1) {
                        isRepetition = true;
                        // Captures the bean tapped now, because the holder may be rebound to
                        // another bean before the callback runs. The callback mutates likedBean
                        // and redraws only if userBean is still the same object.
                        final RankUserBean likedBean = userBean;

                        ZanRequestBean requestBean = new ZanRequestBean();
                        // praise_user_id is the logged-in user who gives the like, and user_id and
                        // cate_id identify the row being liked.
                        requestBean.praise_user_id = UserInfo.get().getUser_id();
                        requestBean.user_id = userBean.user_id;
                        requestBean.cate_id = userBean.cateId;

                        Request.post(mContext, requestBean, new ResCallBack() {
                            @Override
                            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                isRepetition = false;
                            }

                            @Override
                            public void onSuccess(Object obj, String responseString) {
                                // Liking the row of the user identified as myId also changes that
                                // user's own summary, which is held in the repository's
                                // friend-month "me" data.
                                if (myId == likedBean.user_id) {
                                    // 好友榜
                                    NetworkLiveData<SPResponse<RankMeBean>> data = RedRepository.getInstance().getmRedViewModel().getRankFriendMonthMeList();
                                    SPResponse<RankMeBean> spr = data.getValue();
                                    if (spr != null) {
                                        RankMeBean bean = spr.data;
                                        // Adds one to the likes_count of the current value, then
                                        // setValue writes the same response object back.
                                        bean.likes_count += 1;
                                    }
                                    data.setValue(spr);
                                }

                                isRepetition = false;
                                // The stored count is capped at 99999: 99999 plus one becomes
                                // 100000 and is clamped back to 99999. The display still shows
                                // "1W+" for anything above 9999.
                                likedBean.thumbspNum += 1;
                                if (likedBean.thumbspNum > 99999) {
                                    likedBean.thumbspNum = 99999;
                                }

                                likedBean.isPraised = 1;

                                // Views are touched only if this holder was not rebound during the
                                // request, so another row's views are never overwritten with this
                                // result.
                                if (userBean == likedBean) {
                                    //2.改变点赞按钮状态 及对应的值
                                    tv_user_receive_zan.setClickable(false);
                                    if (likedBean.thumbspNum > 9999) {
                                        tv_user_receive_zan.setText("1W+");
                                    } else {
                                        tv_user_receive_zan.setText(String.valueOf(likedBean.thumbspNum));
                                    }
                                    tv_user_receive_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.red_rank_zan_yellow), null, null, null);
                                }
                            }

                            @Override
                            public void onErrCode(String code, String errMsg) {
                                isRepetition = false;
                                // Only error code 5000101 shows a toast, and any other error code
                                // just re-enables tapping.
                                if ("5000101".equals(code)) {
                                    ToastUtils.show("关注该联系人才能点赞哦");
                                }
                            }
                        });

                    }
                }
                break;

        }
    }
}
