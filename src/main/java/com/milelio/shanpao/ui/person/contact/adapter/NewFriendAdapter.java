/*
 * Lists new fans in the address book, each row with an avatar, a nickname, the fan's post text or
 * a no-content placeholder, and a follow icon chosen from is_follow. Tapping the icon follows at
 * once when is_follow is 0, or opens a confirmation menu before unfollowing when it is 1 or 2. The
 * request uses the user id given to the constructor. On success it updates the bean from the
 * server and redraws, then passes the sent request to DynamicListAdapterFunction.addFollow.
 * showSelect keeps the chosen bean, view and action in fields that its dialog listener reads after
 * the user picks a button.
 */
package com.milelio.shanpao.ui.person.contact.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoBottomMenuDialog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapterFunction;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;
import com.milelio.shanpao.ui.person.bean.SnsFollowBean;
import com.milelio.shanpao.ui.person.contact.bean.NewFansBean;

/**
 * 通讯录新增粉丝Adapter
 */
public class NewFriendAdapter extends CommonXListAdapter<NewFansBean> {

    /**
     * Stored in each row's tag so that recycled rows reuse the looked-up views.
     */
    public class ViewHolder {
        public RoundImageView avatar;
        public TextView name;
        public TextView content;
        public ImageView attention_status;
    }

    /**
     * Recreated on each showSelect; the listener dismisses this instance before acting.
     */
    private AutoBottomMenuDialog dialog = null;

    /**
     * This id, not UserInfo's, becomes userId on every follow request, while the token is still
     * read from UserInfo.
     */
    public NewFriendAdapter(int user_id) {
        this.user_id = user_id;
    }

    private int user_id;


    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ViewHolder finalHolder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_contact_item2, parent, false);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.attention_status = (ImageView) convertView.findViewById(R.id.attention_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewFansBean bean = list.get(position);
        if (bean != null) {
            DisplayUtil.displayHead(bean.avatar_src, holder.avatar);
            holder.name.setText(bean.nickname);
            // An empty or null post text shows the no_content string instead, so a recycled row
            // never keeps another fan's text.
            if (!TextUtils.isEmpty(bean.post_contents)) {
                holder.content.setText(bean.post_contents);
            } else {
                holder.content.setText(R.string.no_content);
            }
            // 0 shows the add icon, 1 following and 2 mutual; taps branch on the same values.
            if (bean.is_follow == 0) {
                holder.attention_status.setBackgroundResource(R.drawable.fans_add_friend);
            } else if (bean.is_follow == 1) {
                holder.attention_status.setBackgroundResource(R.drawable.fans_attention);
            } else if (bean.is_follow == 2) {
                holder.attention_status.setBackgroundResource(R.drawable.fans_mutual_attention);
            }
            finalHolder = holder;
            // Rebound on every getView so the captured bean matches this position.
            holder.attention_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.is_follow == 0) {
                        //关注
                        setAttention(bean, 1, finalHolder.attention_status);
                    } else if (bean.is_follow == 1 || bean.is_follow == 2) {
                        //取消关注
                        showSelect(bean, finalHolder.attention_status, 0);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Written by showSelect and read by its dialog listener; opening a new menu replaces them.
     */
    private NewFansBean bean;
    private ImageView view;
    private int status;

    /**
     * status 0 shows the unfollow prompt, any other value the follow prompt; confirm and cancel
     * buttons follow, and only a button with id 1 sends the request.
     */
    private void showSelect(NewFansBean f_bean, ImageView attentionView, int status) {
        bean = f_bean;
        view = attentionView;
        this.status = status;
        dialog = new AutoBottomMenuDialog(context);
        if (status == 0) {
            dialog.addButtonView(context.getString(R.string.sure_cancel_attention));
        } else {
            dialog.addButtonView(context.getString(R.string.sure_attention));
        }
        dialog.addButtonView(context.getString(R.string.sure));
        dialog.addButtonView(context.getString(R.string.cancel));
        dialog.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == 1) {
                    setAttention(bean, NewFriendAdapter.this.status, view);
                }
            }
        });
        dialog.show();
    }

    /**
     * status becomes the request action (1 follow, 0 unfollow, as passed from getView). Failures
     * are ignored and error codes are shown through Codes.Show.
     */
    private void setAttention(final NewFansBean f_bean, final int status, final ImageView view) {
        final DynamicFollowRequest bean = new DynamicFollowRequest();
        bean.userId = user_id;
        bean.userToken = UserInfo.get().getUser_token();
        // user_id is a string here and must parse as a decimal int, otherwise parseInt throws
        // NumberFormatException before any request is sent.
        bean.follow_id = Integer.parseInt(f_bean.user_id);
        bean.action = status;
        Request.post(context, bean, new ResCallBack<SnsFollowBean>() {
            @SuppressWarnings("deprecation")
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(SnsFollowBean o, String responseString) {
                if (o != null) {
                    // The server's is_follow replaces the local value and every row is redrawn.
                    f_bean.is_follow = o.is_follow;
                    notifyDataSetChanged();
                    // The request object itself, holding follow_id and action, is forwarded after
                    // the list has been refreshed.
                    DynamicListAdapterFunction.addFollow(bean);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }
}
