/*
 * Binds contact-book FansBean rows into a list split by header rows into a group still to follow
 * and a group to invite, and lets the user follow, unfollow or invite each contact. getView fills
 * a row from the bean at its position and attaches click listeners. Tapping the follow icon either
 * calls setAttention at once or goes through showSelect, whose confirmation dialog then calls
 * setAttention. setAttention posts a follow request and, on success, writes the returned follow
 * state back into the bean and refreshes the list.
 */
package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.component.widget.tool.ViewHolder;
import com.milelio.libs.widget.AutoBottomMenuDialog;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapterFunction;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.contact.FindFriendAddActivity;

/**
 * 通讯录同步activity 适配器
 *
 */
public class AddressBook2Adapter extends CommonXListAdapter<FansBean> {
    /**
     * Read each time a header row is drawn: the holder-1 header shows this count as friends not
     * yet followed, and the other header shows list.size() minus it as friends to invite. Being
     * static, it is shared by every instance of this adapter.
     */
    public static int holder_size;//未关注多少个好友
    /**
     * The dialog, bean, action and target view below are written by showSelect and read by the
     * dialog's click listener once the user chooses, so only the latest dialog's values are used.
     */
    private AutoBottomMenuDialog dialog = null;
    private FansBean bean;
    private int status;
    private ImageView view;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled and only a missing row is inflated, so every view below must be set on
        // each call or it keeps what the previous row showed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_addressbook2_item, parent, false);
        }
        TextView tv_holder = ViewHolder.get(convertView, R.id.tv_holder);
        View v_line1 = ViewHolder.get(convertView, R.id.v_line1);
        View v_line2 = ViewHolder.get(convertView, R.id.v_line2);
        ImageView img_user = ViewHolder.get(convertView, R.id.img_user);
        TextView tv_user_name = ViewHolder.get(convertView, R.id.tv_user_name);
        TextView tv_phone = ViewHolder.get(convertView, R.id.tv_phone);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
        RelativeLayout rl_holer = ViewHolder.get(convertView, R.id.rl_holer);
        TextView tv_action = ViewHolder.get(convertView, R.id.tv_action);
        final ImageView attention_status = ViewHolder.get(convertView, R.id.attention_status);
        // This local bean shadows the field of the same name; the listeners below capture it, so
        // each row's clicks act on its own item.
        final FansBean bean = list.get(position);
        //根据holder 控制表头信息显示
        if (bean.getHolder() > 0) {
            rl_holer.setVisibility(View.VISIBLE);
            v_line2.setVisibility(View.VISIBLE);
            // The divider v_line1 and the action text appear only above the first group (holder
            // 1).
            v_line1.setVisibility(bean.getHolder() == 1 ? View.VISIBLE :
                    View.GONE);
            // Example: with 10 items and holder_size 4, the holder-1 header shows 4 friends not
            // followed and the other header shows 10 - 4 = 6 friends to invite.
            tv_holder.setText(bean.getHolder() == 1 ? holder_size + "个好友未关注" : list.size() - holder_size + "个好友可邀请");
            tv_action.setVisibility(bean.getHolder() == 1 ? View.VISIBLE : View.GONE);
        } else {
            rl_holer.setVisibility(View.GONE);
        }
        BitmapCache.display(bean.getAvatar_src(), img_user, R.drawable.default_tx);
        tv_user_name.setText(bean.getAddress_nickname());
        // A non-empty app nickname wins; a null or empty one falls back to the phone number.
        if (!TextUtils.isEmpty(bean.getNickname())) {
            tv_phone.setText(bean.getNickname());
        } else {
            tv_phone.setText(bean.getPhone());
        }
        if (bean.getFollow_uid() > 0) {//已注册成为用户
            tv_status.setVisibility(View.GONE);
            attention_status.setVisibility(View.VISIBLE);
            //关注状态显示图片
            if (bean.getIs_follow() == 0) {// 未关注
                attention_status.setBackgroundResource(R.drawable.fans_add_friend);
            } else if (bean.getIs_follow() == 1) {// 已关注
                attention_status.setBackgroundResource(R.drawable.fans_attention);
            } else if (bean.getIs_follow() == 2) {// 互相关注
                attention_status.setBackgroundResource(R.drawable.fans_mutual_attention);
            }

            // An unfollowed contact (0) is followed at once with action 1; a followed or mutual
            // one (1 or 2) first gets a confirmation dialog with action 0; any other value does
            // nothing.
            attention_status.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.getIs_follow() == 0) {// 未关注
                        setAttention(bean, 1, attention_status);
                    } else if (bean.getIs_follow() == 1 || bean.getIs_follow() == 2) {
                        showSelect(bean, attention_status, 0);
                    }
                }
            });
        } else {
            tv_status.setVisibility(View.VISIBLE);
            attention_status.setVisibility(View.GONE);
            tv_status.setBackgroundResource(R.drawable.selector_dynamic_focus);
            tv_status.setTextColor(context.getResources().getColor(R.color.yellow));
            tv_status.setText("邀请加入");
        }
        // A registered non-friend (is_friend 0) opens FindFriendAddActivity with their follow_uid;
        // a registered friend does nothing; an unregistered contact opens the SMS composer to
        // their phone with the invitation text plus Urls.INVITE_FRIEND().
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getFollow_uid() > 0) {//已注册成为用户
                    if (bean.getIs_friend() == 0) {
                        Intent intent = new Intent(context, FindFriendAddActivity.class);
                        intent.putExtra("to_user_id", bean.getFollow_uid());
                        context.startActivity(intent);
                    }
                } else {//未注册
                    Uri smsToUri = Uri.parse("smsto:" + bean.getPhone());
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", "独乐乐不如众乐乐,加入咪咕善跑爱跑族，快来和我为善奔跑!" + Urls.INVITE_FRIEND());
                    context.startActivity(intent);

                }

            }
        });
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    /**
     * Builds a snsApi/snsFollow request for the signed-in user from ShanPaoApplication.sUserInfo,
     * aimed at f_bean's follow_uid with the given action, records the snsFollow event and posts
     * it.
     */
    private void setAttention(final FansBean f_bean, int status, final ImageView view) {
        DynamicFollowRequest bean = new DynamicFollowRequest();
        bean.setCmd("snsApi");
        bean.setOpt("snsFollow");
        bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        bean.setFollow_id(f_bean.getFollow_uid());
        //操作标识，对方未关注设为1 ，对方已关注设为0
        bean.setAction(status);
        Analy.onEvent(context, "snsFollow");
        Request.post(context, bean,
                new ResCallBack<DynamicFollowRequest>() {

                    // A transport failure leaves the bean, and so the icon, unchanged.
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(DynamicFollowRequest o, String responseString) {
                        // A non-null response carries the new follow state; copying it into the
                        // bean and calling notifyDataSetChanged makes getView redraw the icon.
                        // addFollow then receives the response whether or not it was null.
                        if (o != null) {
                            //请求成功后修改本地标志
                            f_bean.setIs_follow(o.getIs_follow());
                            notifyDataSetChanged();
                        }
                        DynamicListAdapterFunction.addFollow(o);
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        // Server error codes are shown to the user through Codes.Show.
                        Codes.Show(context, code);
                    }
                });

    }

    /**
     * Stores the bean, view and action in fields, then builds a bottom menu with a prompt line, a
     * confirm button and a cancel button; the prompt wording depends on followStatus.
     */
    private void showSelect(FansBean f_bean, ImageView attentionView, int followStatus) {
        bean = f_bean;
        view = attentionView;
        status = followStatus;
        dialog = new AutoBottomMenuDialog(context);
        if (status == 0) {// 0代表取消关注，1代表关注
            dialog.addButtonView("确定不再关注此人?");
        } else {
            dialog.addButtonView("确定关注此人?");
        }
        dialog.addButtonView("确定");
        dialog.addButtonView("取消");
        dialog.setOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes on any click; only a view id of 1 sends setAttention with the
                // stored bean and status.
                dialog.dismiss();
                switch (v.getId()) {
                    case 1:
                        setAttention(bean, status, view);
                        break;
                    default:
                        break;
                }
            }

        });
        dialog.show();
    }
}
