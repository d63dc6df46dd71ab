/*
 * Binds FansBean rows to a list layout with an avatar, an optional badge, two text lines and a
 * follow control. The type field picks which bean fields fill the two text lines. The follow_uid
 * value splits the rows into two groups. Rows with follow_uid above zero get a follow toggle
 * driven by is_follow. Other rows get an invite action that opens an SMS addressed to the bean's
 * phone. Tapping the toggle sends a follow request through setAttention. On success the new state
 * is written back into the bean and notifyDataSetChanged re-binds the list, so setStatus redraws
 * the control from the updated is_follow.
 */
package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapterFunction;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.bean.SnsFollowBean;

import java.util.List;

public class SearchAdapter extends BaseAdapter
{
    /**
     * Backing rows. setAttention changes is_follow on these same objects in place, so the list
     * itself carries the current follow state.
     */
    private List<FansBean> list;

    private Context context;
    /**
     * Chooses the text layout in getView. With 0, the content shown depends on whether the row has
     * a follow_uid. With any other value, address_nickname is shown with nickname, or phone when
     * nickname is empty.
     */
    private int type = 0;

    public SearchAdapter(List<FansBean> list, Context context, int type)
    {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Both are final so the click listener created below can capture this row's bean and
        // views.
        final FansBean bean;
        final ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.friends_list_item, parent, false);

            holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            holder.img_v_icon = (ImageView) convertView.findViewById(R.id.img_v_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ll_concern = (LinearLayout) convertView.findViewById(R.id.ll_concern);
            holder.tv_concern = (TextView) convertView.findViewById(R.id.tv_concern);
            holder.img_concern = (ImageView) convertView.findViewById(R.id.img_concern);
            holder.v_line = convertView.findViewById(R.id.v_line);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        bean = list.get(position);
        BitmapCache.display(bean.avatar_src, holder.avatar, R.drawable.default_avatar);

        // Views are recycled, so both branches set the badge visibility. Without the GONE branch,
        // a reused row would keep the previous row's badge.
        if (TextUtils.isEmpty(bean.v_url))
        {
            holder.img_v_icon.setVisibility(View.GONE);
        } else
        {
            holder.img_v_icon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(bean.v_url, holder.img_v_icon, R.color.transparent);
        }

        // Shown on every bind. The branches below only set its text.
        holder.tv_content.setVisibility(View.VISIBLE);
        if (type == 0)
        {
            // In type 0, a row with a follow_uid shows nickname and post_contents, falling back to
            // the no_content string when post_contents is empty. A row without one shows
            // address_nickname and phone.
            if (bean.getFollow_uid () > 0)
            {
                holder.tv_name.setText(bean.nickname);
                if (!TextUtils.isEmpty(bean.post_contents))
                {
                    holder.tv_content.setText(bean.post_contents);
                } else
                {
                    holder.tv_content.setText(R.string.no_content);
                }
            } else
            {
                holder.tv_name.setText(bean.address_nickname);
                holder.tv_content.setText(bean.phone);
            }

        } else
        {
            holder.tv_name.setText(bean.address_nickname);
            if (!TextUtils.isEmpty(bean.nickname))
            {
                holder.tv_content.setText(bean.nickname);
            } else
            {
                holder.tv_content.setText(bean.phone);
            }

        }

        // Rows without a follow_uid are drawn as state 3, which hides the follow text and shows
        // the friend_add icon.
        if (bean.getFollow_uid () > 0)
        {
            setStatus(bean.is_follow, holder);
        } else
        {
            setStatus(3, holder);
        }

        final ViewHolder finalHolder = holder;
        // The listener is set again on every bind, so a recycled row always acts on the bean it
        // currently shows.
        holder.ll_concern.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (bean.getFollow_uid () > 0)
                {
                    // The toggle flips the state. An is_follow of 0 sends action 1. An is_follow
                    // of 1 or 2 sends action 0. Any other value sends nothing.
                    if (bean.is_follow == 0)
                    {

                        setAttention(bean, 1, finalHolder);
                    } else if (bean.is_follow == 1 || bean.is_follow == 2)
                    {

                        setAttention(bean, 0, finalHolder);
                    }
                } else
                {
                    // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the phone
                    // number. The body is prefilled with the sms_Invite text, formatted with the
                    // invite URL.
                    Uri smsToUri = Uri.parse("smsto:" + bean.phone);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", SportUtils.format(R.string.sms_Invite, Urls.INVITE_FRIEND()));
                    context.startActivity(intent);
                }
            }

        });

        return convertView;
    }

    /**
     * Builds a DynamicFollowRequest from the signed-in user's id and token, the row's follow_uid
     * and the requested action, then posts it. The UI changes only after the server replies.
     */
    private void setAttention(final FansBean f_bean, final int status, final ViewHolder finalHolder)
    {
        final DynamicFollowRequest bean = new DynamicFollowRequest();
        UserInfo userInfo = UserInfo.get();
        bean.userId = userInfo.getUser_id();
        bean.userToken = userInfo.getUser_token();
        bean.follow_id = f_bean.getFollow_uid ();
        bean.action = status;

        Request.post(context, bean, new ResCallBack<SnsFollowBean>() {
            @Override
            public void onSuccess(SnsFollowBean snsFollowBean, String s) {
                // A null response leaves the bean and the row unchanged.
                if (snsFollowBean != null)
                {
                    // The server's is_follow is stored, not the action that was sent. The
                    // displayed state is therefore whatever the response reports, including 2.
                    f_bean.is_follow = snsFollowBean.is_follow;

                    if (snsFollowBean.is_follow == 0)
                    {
                        ToastUtils.show(R.string.unfollow_success);

                    } else if (snsFollowBean.is_follow == 1)
                    {
                        ToastUtils.show(R.string.follow_success);
                    } else if (snsFollowBean.is_follow == 2)
                    {
                        ToastUtils.show(R.string.follow_success);
                    }
                    // 动态关注功能
                    notifyDataSetChanged();
                    // The same request object is handed to DynamicListAdapterFunction after the
                    // list refresh.
                    DynamicListAdapterFunction.addFollow(bean);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }

            @Override
            public void onErrCode(String s, String s1) {
                // Error codes are shown through Codes.Show using the first argument.
                Codes.Show(context, s);
            }
        });


    }

    /**
     * 设置关注图标
     */
    private void setStatus(int type, ViewHolder holder)
    {
        // This type parameter hides the adapter's type field; here it is a follow state. 0 shows
        // the add icon with yellow text, 1 and 2 show their own icons with grey text, and 3 hides
        // the text. Any other value leaves the views as they were.
        if (type == 0)
        {
            holder.tv_concern.setVisibility(View.VISIBLE);
            holder.img_concern.setImageResource(R.drawable.friends_add_concern);
            holder.tv_concern.setText(R.string.friends_add_concern);
            holder.tv_concern.setTextColor(context.getResources().getColor(R.color.bx_yellow));
        } else if (type == 1)
        {
            holder.tv_concern.setVisibility(View.VISIBLE);
            holder.img_concern.setImageResource(R.drawable.friends_has_concern);
            holder.tv_concern.setText(R.string.has_attention);
            holder.tv_concern.setTextColor(Color.parseColor("#333333"));
        } else if (type == 2)
        {
            holder.tv_concern.setVisibility(View.VISIBLE);
            holder.img_concern.setImageResource(R.drawable.friends_mutual_concern);
            holder.tv_concern.setText(R.string.mutual_attention);
            holder.tv_concern.setTextColor(Color.parseColor("#333333"));

        } else if (type == 3)
        {
            // Because state 3 hides the text, branches 0 to 2 must make it visible again when a
            // recycled row is re-bound.
            holder.tv_concern.setVisibility(View.GONE);
            holder.img_concern.setImageResource(R.drawable.friend_add);

        }
    }

    /**
     * One holder is stored on each inflated row through setTag, so later binds skip the
     * findViewById lookups.
     */
    public class ViewHolder
    {
        public RoundImageView avatar;
        public ImageView img_v_icon;
        public TextView tv_name;
        public TextView tv_content;
        public LinearLayout ll_concern;
        public TextView tv_concern;
        public ImageView img_concern;
        public View v_line;
    }

}
