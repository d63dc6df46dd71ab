/*
 * Backs a contact list grouped by first letter: MySectionIndexer tells which positions start a
 * section, those rows show only the bean's first letter, and the rest show a FansBean contact with
 * follow or invite controls. Two view types keep title and contact rows apart during recycling, so
 * each holder has the fields its layout needs. Tapping the follow icon either follows at once or
 * opens a confirmation dialog from showSelect; both paths end in setAttention, which posts the
 * request, writes the returned follow state into the bean and refreshes the list.
 */
package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.widget.AutoBottomMenuDialog;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapterFunction;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.contact.FindFriendAddActivity;

import java.util.List;

/**
 * 通讯录同步activity 适配器
 *
 */
public class AddressListAdapter2 extends BaseAdapter {
    private Context context = null;
    private List<FansBean> list = null;

    private LayoutInflater inflater = null;

    /**
     * View-type ids returned by getItemViewType; Android requires them to stay within 0 and
     * getViewTypeCount() - 1.
     */
    private final int ITEM_TITLE = 0;
    private final int ITEM_TEXT = 1;

    /**
     * Maps positions to sections and back; every view-type decision comes from it, so it has to
     * match list.
     */
    private MySectionIndexer mIndexer = null;
    /**
     * Dialog state written by showSelect and read when a dialog button is clicked; each new call
     * replaces it.
     */
    private AutoBottomMenuDialog dialog = null;
    private FansBean bean;
    private int status;
    private ImageView view;
    /**
     * Sent as user_id in every follow request this adapter makes.
     */
    private int other_id;

    public AddressListAdapter2(Context context, List<FansBean> list,
                               MySectionIndexer indexer, int other_id) {
        this.context = context;
        this.list = list;
        mIndexer = indexer;
        this.other_id = other_id;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a title when it is the first position of its own section. Example: if
        // positions 5 to 8 form one section, getPositionForSection gives 5, so row 5 is a title
        // and rows 6 to 8 are contact rows.
        int section = mIndexer.getSectionForPosition(position);
        int pos = mIndexer.getPositionForSection(section);

        if (pos == position) {
            return ITEM_TITLE;
        } else {
            return ITEM_TEXT;
        }
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView hands back only a convertView of the same type, so the holder
        // read from the tag has the fields this row's layout needs.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {

            // Title rows get the letter-header layout with only title set; contact rows get the
            // contact layout with all other fields set.
            if (getItemViewType(position) == ITEM_TITLE) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_contact_title, null);
                holder.title = (TextView) convertView.findViewById(R.id.group_title);

            } else if (getItemViewType(position) == ITEM_TEXT) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_addressbook_item,
                        null);
                holder.name = (TextView) convertView
                        .findViewById(R.id.tv_user_name);
                holder.avatar = (RoundImageView) convertView
                        .findViewById(R.id.img_user);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                holder.attention_status = (ImageView) convertView.findViewById(R.id.attention_status);
                holder.v_dot = convertView.findViewById(R.id.v_dot);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        final FansBean bean = list.get(position);
        // A title row shows its bean's first letter instead of the bean's contact details.
        if (getItemViewType(position) == ITEM_TITLE) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(bean.getFirst_letter());
        } else if (getItemViewType(position) == ITEM_TEXT) {
            // The dot view is hidden on every contact row.
            holder.v_dot.setVisibility(View.GONE);
            BitmapCache.display(bean.getAvatar_src(), holder.avatar, R.drawable.default_tx);
            holder.name.setText(bean.getAddress_nickname());

            // A non-empty app nickname wins; a null or empty one falls back to the phone number.
            if (!TextUtils.isEmpty(bean.getNickname())) {
                holder.phone.setText(bean.getNickname());
            } else {
                holder.phone.setText(bean.getPhone());
            }

            if (bean.getFollow_uid() > 0) {//已注册成为用户
                holder.tv_status.setVisibility(View.GONE);
                holder.attention_status.setVisibility(View.VISIBLE);
                //关注状态显示图片
                if (bean.getIs_follow() == 0) {// 未关注
                    holder.attention_status.setBackgroundResource(R.drawable.fans_add_friend);
                } else if (bean.getIs_follow() == 1) {// 已关注
                    holder.attention_status.setBackgroundResource(R.drawable.fans_attention);
                } else if (bean.getIs_follow() == 2) {// 互相关注
                    holder.attention_status.setBackgroundResource(R.drawable.fans_mutual_attention);
                }

                // holder is not final, so this final copy lets the listener reach this row's icon.
                final ViewHolder finalHolder = holder;
                // An unfollowed contact (0) is followed at once with action 1; a followed or
                // mutual one (1 or 2) goes through a confirmation with action 0; other values do
                // nothing. The friend_follow event is recorded on every click.
                holder.attention_status.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (bean.getIs_follow() == 0) {// 未关注
                            setAttention(bean, 1, finalHolder.attention_status);
                        } else if (bean.getIs_follow() == 1 || bean.getIs_follow() == 2) {
                            showSelect(bean, finalHolder.attention_status, 0);
                        }
                        UmengAnaly.onEvent(context, "friend_follow");
                    }
                });
            } else {
                // Unregistered contacts get the invite button in place of the follow icon.
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.attention_status.setVisibility(View.GONE);
                holder.tv_status.setBackgroundResource(R.drawable.selector_dynamic_focus);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.yellow));
                holder.tv_status.setText(R.string.Invite_add);
            }

            // A registered non-friend (is_friend 0) opens FindFriendAddActivity with their
            // follow_uid; a registered friend does nothing; an unregistered contact opens the SMS
            // composer addressed to their phone.
            holder.tv_status.setOnClickListener(new View.OnClickListener() {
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
                        // The message comes from the sms_Invite string resource formatted with
                        // Urls.INVITE_FRIEND().
                        intent.putExtra("sms_body", SportUtils.format(R.string.sms_Invite, Urls.INVITE_FRIEND()));
                        context.startActivity(intent);

                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds one row's views; title rows fill only title, and contact rows fill only the other
     * fields.
     */
    public class ViewHolder {
        public TextView title;
        public TextView tv_status = null;
        public TextView name = null;
        public TextView phone = null;
        public RoundImageView avatar = null;
        public ImageView attention_status = null;
        public View v_dot = null;
    }

    /**
     * Builds a snsApi/snsFollow request with other_id as user_id and the token from
     * ShanPaoApplication.sUserInfo, aimed at f_bean's follow_uid with the given action, then
     * records the snsFollow event and posts it.
     */
    private void setAttention(final FansBean f_bean, int status, final ImageView view) {
        DynamicFollowRequest bean = new DynamicFollowRequest();
        bean.setCmd("snsApi");
        bean.setOpt("snsFollow");
        bean.setUser_id(other_id);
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
     * Stores the bean, view and action in fields, then builds a bottom menu from string resources:
     * a prompt chosen by followStatus, then confirm and cancel buttons.
     */
    private void showSelect(FansBean f_bean, ImageView attentionView, int followStatus) {
        bean = f_bean;
        view = attentionView;
        status = followStatus;
        dialog = new AutoBottomMenuDialog(context);
        if (status == 0) {// 0代表取消关注，1代表关注
            dialog.addButtonView(context.getString(R.string.sure_cancel_attention));
        } else {
            dialog.addButtonView(context.getString(R.string.sure_attention));
        }
        dialog.addButtonView(context.getString(R.string.sure));
        dialog.addButtonView(context.getString(R.string.cancel));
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
