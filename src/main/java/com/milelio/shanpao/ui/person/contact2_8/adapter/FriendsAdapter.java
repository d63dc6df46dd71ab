/*
 * Renders FansBean rows for several friend lists. Each row has a follow control: a tap either
 * sends a follow or unfollow request, or, when is_follow is 3, opens an SMS invite. The
 * constructor's type picks which setView branch lays out the row, and other_id is used both for
 * the analytics event names and for the "other_friend_id" extra. getView reuses a ViewHolder
 * stored in the row's tag, setView fills it, and setStatus turns is_follow into the follow icon. A
 * successful request writes the server's is_follow back into the bean and calls
 * notifyDataSetChanged, so the row is redrawn from the bean rather than edited in place.
 */
package com.milelio.shanpao.ui.person.contact2_8.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapterFunction;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.contact2_8.CommonAttentionAcitivity;
import com.milelio.shanpao.ui.person.contact2_8.base.FragmentFriends;

public class FriendsAdapter extends CommonXListAdapter<FansBean> {

    /**
     * Compared with the FragmentFriends type constants in setView and setAttention; a value that
     * no case matches, such as 0 or friends_type_fans, falls to the default layout.
     */
    private int type = 0;
    /**
     * A positive value means the list belongs to another user's page. setAttention then logs the
     * homepage_* event names, and the header link passes this id on as "other_friend_id".
     */
    private int other_id;


    public FriendsAdapter(int type, int other_id) {
        this.type = type;
        this.other_id = other_id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A fresh row is inflated and its views are looked up once and cached in the tag. A
        // recycled row reuses that holder, so its views keep whatever the previous row set unless
        // setView sets them again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.friends_list_item, parent, false);
            viewHolder.rl_title = convertView.findViewById(R.id.rl_title);
            viewHolder.tv_title_left = convertView.findViewById(R.id.tv_title_left);
            viewHolder.tv_titlle_right = convertView.findViewById(R.id.tv_titlle_right);
            viewHolder.avatar = convertView.findViewById(R.id.avatar);
            viewHolder.img_v_icon = convertView.findViewById(R.id.img_v_icon);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
            viewHolder.ll_concern = convertView.findViewById(R.id.ll_concern);
            viewHolder.tv_concern = convertView.findViewById(R.id.tv_concern);
            viewHolder.img_concern = convertView.findViewById(R.id.img_concern);
            viewHolder.v_line = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both click listeners are bound again on every call, so they act on this position's bean
        // and not on the bean of the row the view was recycled from.
        final FansBean f_bean = list.get(position);
        //若是可关注状态
        viewHolder.ll_concern.setOnClickListener(new View.OnClickListener() {
            // Maps the current is_follow to an action: 0 sends action 1 (follow), 1 or 2 send
            // action 0 (unfollow), and 3 opens an SMS invite. Any other value does nothing.
            @Override
            public void onClick(View v) {
                //关注操作
                if (f_bean.is_follow == 0) {
                    setAttention(f_bean, 1, viewHolder);

                }//取消关注
                else if (f_bean.is_follow == 1 || f_bean.is_follow == 2) {
                    setAttention(f_bean, 0, viewHolder);

                } else if (f_bean.is_follow == 3) {
                    // ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to the
                    // contact's phone, with the body prefilled from the invite string and the
                    // invite URL.
                    Uri smsToUri = Uri.parse("smsto:" + f_bean.phone);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", SportUtils.format(R.string.sms_Invite, Urls.INVITE_FRIEND()));
                    context.startActivity(intent);

                }
            }
        });
        // Opens the common-follows screen for other_id. setView shows this link only in the
        // other-fans layout, on a holder 1 row whose holder_numbre is at least 3.
        viewHolder.tv_titlle_right.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommonAttentionAcitivity.class);
            intent.putExtra("other_friend_id", other_id);
            context.startActivity(intent);
        });
        // A null bean skips setView, so the recycled row keeps showing its previous content.
        if (f_bean != null) {
            setView(viewHolder, f_bean, position);
        }
        return convertView;
    }

    @SuppressLint("SetTextI18n")
    private void setView(ViewHolder viewHolder, FansBean f_bean, int position) {
        switch (type) {
            // Recommended users: the profession is shown in parentheses under the nickname, and
            // the V badge appears only when v_url is non-empty.
            case FragmentFriends.friends_type_recommend:
                viewHolder.tv_content.setVisibility(View.VISIBLE);
                viewHolder.tv_content.setText("(" + f_bean.profession + ")");
                DisplayUtil.displayHead(f_bean.avatar_src, viewHolder.avatar);
                if (TextUtils.isEmpty(f_bean.v_url)) {
                    viewHolder.img_v_icon.setVisibility(View.GONE);
                } else {
                    viewHolder.img_v_icon.setVisibility(View.VISIBLE);
                    DisplayUtil.display11(f_bean.v_url, viewHolder.img_v_icon, R.color.transparent);
                }
                viewHolder.tv_name.setText(f_bean.nickname);
                setStatus(f_bean.is_follow, viewHolder);
                break;
            // In the contacts list, holder 1 or 2 marks a row that carries a section header, with
            // a different title for each; any other value hides the header.
            case FragmentFriends.friends_type_txl:
                if (f_bean.holder == 1) {
                    viewHolder.rl_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_title_left.setVisibility(View.VISIBLE);
                    viewHolder.tv_titlle_right.setVisibility(View.GONE);
                    viewHolder.tv_title_left.setText(R.string.concerned_friend);
                } else if (f_bean.holder == 2) {
                    viewHolder.rl_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_title_left.setVisibility(View.VISIBLE);
                    viewHolder.tv_titlle_right.setVisibility(View.GONE);
                    viewHolder.tv_title_left.setText(R.string.invite_your_friends);
                } else {
                    viewHolder.rl_title.setVisibility(View.GONE);
                }

                // A user_id above 0 means the contact has an account, so the avatar, badge and
                // post text are shown. Otherwise the avatar and badge are hidden and the phone
                // number is shown in place of the post text. The name comes from address_nickname
                // in both cases.
                if (f_bean.getUser_id() > 0) {
                    viewHolder.avatar.setVisibility(View.VISIBLE);
                    viewHolder.tv_name.setText(f_bean.address_nickname);
                    viewHolder.tv_content.setVisibility(View.VISIBLE);
                    viewHolder.tv_content.setText(f_bean.post_contents);
                    DisplayUtil.displayHead(f_bean.avatar_src, viewHolder.avatar);
                    if (TextUtils.isEmpty(f_bean.v_url)) {
                        viewHolder.img_v_icon.setVisibility(View.GONE);
                    } else {
                        viewHolder.img_v_icon.setVisibility(View.VISIBLE);
                        DisplayUtil.display11(f_bean.v_url.trim(), viewHolder.img_v_icon, R.color.transparent);
                    }


                } else {
                    viewHolder.tv_name.setText(f_bean.address_nickname);
                    viewHolder.avatar.setVisibility(View.GONE);
                    viewHolder.img_v_icon.setVisibility(View.GONE);
                    viewHolder.tv_content.setVisibility(View.VISIBLE);
                    viewHolder.tv_content.setText(f_bean.phone);
                }
                setStatus(f_bean.is_follow, viewHolder);
                break;
            // Another user's fans: holder 1 gives the common-follows header, with the right-hand
            // link shown only when holder_numbre is 3 or more (for example, 2 hides it and 3 shows
            // it). Holder 2 gives the full-follows header.
            case FragmentFriends.friends_type_other_fans:
                if (f_bean.holder == 1) {
                    viewHolder.rl_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_title_left.setVisibility(View.VISIBLE);
                    if (f_bean.holder_numbre >= 3) {
                        viewHolder.tv_titlle_right.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_titlle_right.setVisibility(View.GONE);
                    }
                    viewHolder.tv_title_left.setText(R.string.common_concerns);
                } else if (f_bean.holder == 2) {
                    viewHolder.rl_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_title_left.setVisibility(View.VISIBLE);
                    viewHolder.tv_titlle_right.setVisibility(View.GONE);
                    viewHolder.tv_title_left.setText(R.string.his_full_concerns);
                } else {
                    viewHolder.rl_title.setVisibility(View.GONE);
                }

                viewHolder.avatar.setVisibility(View.VISIBLE);
                viewHolder.tv_name.setText(f_bean.nickname);
                // This layout never shows secondary text, so the content view is hidden.
                viewHolder.tv_content.setVisibility(View.GONE);
                DisplayUtil.displayHead(f_bean.avatar_src, viewHolder.avatar);
                if (TextUtils.isEmpty(f_bean.v_url)) {
                    viewHolder.img_v_icon.setVisibility(View.GONE);
                } else {
                    viewHolder.img_v_icon.setVisibility(View.VISIBLE);
                    DisplayUtil.display11(f_bean.v_url.trim(), viewHolder.img_v_icon, R.color.transparent);
                }
                setStatus(f_bean.is_follow, viewHolder);
                break;
            // Handles every type that has no case, such as friends_type_attention and
            // friends_type_fans. The header and content views are left as the recycled row had
            // them.
            default:
                DisplayUtil.displayHead(f_bean.avatar_src, viewHolder.avatar);
                //加V
                if (TextUtils.isEmpty(f_bean.v_url)) {
                    viewHolder.img_v_icon.setVisibility(View.GONE);
                } else {
                    viewHolder.img_v_icon.setVisibility(View.VISIBLE);
                    DisplayUtil.display11(f_bean.v_url.trim(), viewHolder.img_v_icon, R.color.transparent);
                }
                viewHolder.tv_name.setText(f_bean.nickname);
                setStatus(f_bean.is_follow, viewHolder);
                break;
        }

    }

    /**
     * status is the action sent to the server: 1 follows, 0 unfollows. No analytics event is
     * logged for the contacts list. For example, other_id 42 with status 1 logs
     * "homepage_friend_follow", and other_id 0 with status 0 logs "friend_unfo".
     */
    private void setAttention(final FansBean f_bean, final int status, final ViewHolder finalHolder) {

        if (type != FragmentFriends.friends_type_txl) {
            if (other_id > 0) {
                Analy.onEvent(status == 1 ? "homepage_friend_follow" : "homepage_friend_unfo");
            } else {
                Analy.onEvent(status == 1 ? "friend_follow" : "friend_unfo");
            }
        }

        // The request identifies the signed-in user by the id and token from UserInfo.get(), and
        // the target by the bean's follow uid.
        DynamicFollowRequest bean = new DynamicFollowRequest();
        UserInfo userInfo = UserInfo.get();
        bean.userId = userInfo.getUser_id();
        bean.userToken = userInfo.getUser_token();
        bean.follow_id = f_bean.getFollow_uid();
        bean.action = status;

        Request.post(context, bean, new ResCallBack<DynamicFollowRequest>() {
            // On failure the server's response text is shown as a toast. The bean is not changed,
            // so the icon keeps its old state.
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(DynamicFollowRequest o, String responseString) {
                //证明修改成功
                if (o != null) {
                    // The bean takes the server's is_follow, not the requested action, so a follow
                    // request answered with 2 draws the mutual icon. A reply outside 0 to 2 still
                    // updates the bean but shows no toast.
                    f_bean.is_follow = o.is_follow;
                    if (o.is_follow == 0) {
                        ToastUtils.show(R.string.unfollow_success);
                    } else if (o.is_follow == 1) {
                        ToastUtils.show(R.string.follow_success);
                    } else if (o.is_follow == 2) {
                        ToastUtils.show(R.string.follow_success);
                    }
                    // notifyDataSetChanged redraws every visible row, and the changed row's icon
                    // is rebuilt from the updated bean by setStatus.
                    CpaHelper.comuFollow(o.follow_id);
                    notifyDataSetChanged();
                    //动态列表刷新
                    DynamicListAdapterFunction.addFollow(o);
                }
            }

            // Server error codes are shown through Codes.Show; the bean is left unchanged.
            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }

    /**
     * The parameter type is an is_follow value and hides the field of the same name. 0, 1, 2 and 3
     * each get their own icon; any other value, for example -1, hides the follow control entirely.
     */
    private void setStatus(final int type, ViewHolder viewHolder) {
        viewHolder.ll_concern.setVisibility(View.VISIBLE);
        if (type == 0) {
            viewHolder.img_concern.setImageResource(R.drawable.friends_add_concern);
        } else if (type == 1) {
            viewHolder.img_concern.setImageResource(R.drawable.friends_has_concern);
        } else if (type == 2) {
            viewHolder.img_concern.setImageResource(R.drawable.friends_mutual_concern);
        } else if (type == 3) {
            viewHolder.img_concern.setImageResource(R.drawable.friend_add);
        } else  {
            viewHolder.ll_concern.setVisibility(View.GONE);
        }


    }


    /**
     * Only delegates to the superclass; it is the method that the success callback of setAttention
     * calls.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * Holds the views found once for each inflated row; getView stores it with setTag and reads it
     * back when the row is recycled.
     */
    public class ViewHolder {
        //分割栏
        public RelativeLayout rl_title;
        public TextView tv_title_left;
        public TextView tv_titlle_right;
        //头像
        public RoundImageView avatar;
        public ImageView img_v_icon;//加V 图标
        public TextView tv_name;
        public TextView tv_content;
        //关注状态
        public LinearLayout ll_concern;
        public TextView tv_concern;
        public ImageView img_concern;
        public View   v_line;

    }

}
