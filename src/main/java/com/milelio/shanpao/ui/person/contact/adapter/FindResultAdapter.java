/*
 * Shows friend-search results, each row with an avatar, a nickname and a follow icon chosen from
 * is_follow. Tapping the icon follows at once when is_follow is 0, and asks for confirmation
 * through a bottom menu before unfollowing when it is 1 or 2. setAttention posts the follow
 * request and, on success, copies the server's is_follow into the row's bean and redraws, so
 * getView picks the new icon. showSelect stores the chosen bean, view and action in fields that
 * its dialog listener reads later.
 */
package com.milelio.shanpao.ui.person.contact.adapter;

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
import com.milelio.shanpao.model.bean.FriendBean;
import com.milelio.shanpao.ui.person.bean.SnsFollowBean;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;

public class FindResultAdapter extends CommonXListAdapter<FriendBean> {

    /**
     * Cached in the row's tag so that recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public RoundImageView avatar;
        public TextView name;
        public TextView content;
        public ImageView attention_status;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder finalHolder;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_contact_item, parent, false);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.attention_status = (ImageView) convertView.findViewById(R.id.attention_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FriendBean bean = list.get(position);
        if (bean != null) {
            DisplayUtil.displayHead(bean.avatar_src, holder.avatar);
            holder.name.setText(bean.nick_name);
            // 0 shows the add icon, 1 following and 2 mutual; the same values decide what a tap on
            // the icon does.
            if (bean.is_follow == 0) {
                holder.attention_status.setBackgroundResource(R.drawable.fans_add_friend);
            } else if (bean.is_follow == 1) {
                holder.attention_status.setBackgroundResource(R.drawable.fans_attention);
            } else if (bean.is_follow == 2) {
                holder.attention_status.setBackgroundResource(R.drawable.fans_mutual_attention);
            }
            finalHolder = holder;
            // The listener is reset on every bind so that it captures this position's bean, not
            // the bean a recycled row showed earlier.
            holder.attention_status.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View view) {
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
     * Shared between showSelect and its dialog listener; each new dialog overwrites them, so they
     * describe the most recently opened menu.
     */
    private AutoBottomMenuDialog dialog;
    private FriendBean bean;
    private ImageView view;
    private int status;

    /**
     * status is sent as action: 1 follows and 0 unfollows, as used by the callers in getView. User
     * id and token come from UserInfo.get() at call time.
     */
    private void setAttention(final FriendBean f_bean, final int status, final ImageView view) {
        DynamicFollowRequest bean = new DynamicFollowRequest();
        UserInfo userInfo = UserInfo.get();
        bean.userId = userInfo.getUser_id();
        bean.userToken = userInfo.getUser_token();
        bean.follow_id = f_bean.user_id;
        bean.action = status;
        Request.post(context, bean, new ResCallBack<SnsFollowBean>() {
            @SuppressWarnings("deprecation")
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(SnsFollowBean o, String responseString) {
                // The server's is_follow is taken as the new state rather than being inferred from
                // the action, and notifyDataSetChanged redraws every row.
                if (o != null) {
                    f_bean.is_follow = o.is_follow;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Server error codes are shown to the user through Codes.Show.
                Codes.Show(context, code);
            }
        });
    }

    /**
     * The first button's text depends on status (unfollow prompt for 0, follow prompt otherwise),
     * followed by confirm and cancel buttons.
     */
    private void showSelect(FriendBean f_bean, ImageView attentionView, int status) {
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
                // The dialog is always dismissed; only a button whose id is 1, as assigned by
                // AutoBottomMenuDialog, sends the request with the stored status.
                if (v.getId() == 1) {
                    setAttention(bean, FindResultAdapter.this.status, view);
                }
            }
        });
        dialog.show();
    }
}
