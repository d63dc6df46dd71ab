/*
 * Renders a chat item for a running-group share message whose extra field carries JSON that
 * describes what was shared, and sends taps to the matching group screen. newView inflates the
 * layout and stores a ViewHolder on the view's tag. bindView parses the JSON into a
 * GroupShareBean, keeps it in that holder, and uses its msg_type, image, title and content to fill
 * in the item. onItemClick reads the bean back from the same holder, so it relies on bindView
 * having run for the tapped view. The context field is set in newView and replaced by the tapped
 * view's context when that is an Activity.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupNoticeDetailActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupNoticesResponse;
import com.milelio.shanpao.ui.groups.group.post.GroupPostDetailActivity;
import com.milelio.shanpao.ui.groups.group.step.detail.GroupStepDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.yao.GroupShareBean;
import com.milelio.shanpao.ui.groups.group.yao.GroupYaoMsgActivity;
import com.milelio.shanpao.ui.im.model.RCGroupMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCGroupMessage.class)
public class RCGroupMessageItemProvider extends IContainerItemProvider.MessageProvider<RCGroupMessage> {
    private Context context = null;

    @Override public View newView( Context context, ViewGroup group ) {
        this.context = context;
        View view = LayoutInflater.from( context ).inflate( R.layout.layout_rc_group, null );

        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById( R.id.title );
        holder.content = (TextView) view.findViewById( R.id.content );
        holder.relative_msg = (RelativeLayout) view.findViewById( R.id.relative_bg );
        holder.img_icon = (ImageView) view.findViewById( R.id.img_icon );
        // The root view is kept so that bindView can set its margins and bubble background
        // directly.
        holder.layout = view;
        view.setTag( holder );
        return view;
    }

    @Override public void bindView( View view, int i, RCGroupMessage rcGroupMessage, UIMessage message ) {
        ViewHolder holder = (ViewHolder) view.getTag();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.layout.getLayoutParams();
        // The dp2px(50) margin goes on the side away from the bubble. A sent message gets it on
        // the left and sits toward the right; a received message gets it on the right and sits
        // toward the left.
        int margin = DisplayUtils.dp2px( 50 );

        if ( message.getMessageDirection() == Message.MessageDirection.SEND ) {
            params.setMargins( margin, 0, 0, 0 );
            holder.layout.setBackgroundResource( R.drawable.rc_ic_bubble_right );
        } else {
            params.setMargins( 0, 0, margin, 0 );
            holder.layout.setBackgroundResource( R.drawable.rc_ic_bubble_left );
        }

        // The extra JSON is parsed on every bind so the holder's bean matches the message last
        // shown in this view. When parsing yields null, none of the icon, title or content views
        // below are touched.
        holder.bean = GsonUtils.toObject( rcGroupMessage.extra, GroupShareBean.class );
        if ( holder.bean != null ) {
            // Type 1 always shows the bundled join icon. Other types show the bean's image URL
            // with default_item as the placeholder, or hide the icon when the URL is null or
            // empty.
            if ( holder.bean.getMsg_type() == 1 ) {
                BitmapCache.display( R.drawable.group_join_xxx, holder.img_icon );
                holder.img_icon.setVisibility( View.VISIBLE );
            } else if ( holder.bean.getImg_src() != null && holder.bean.getImg_src().length() > 0 ) {
                BitmapCache.display( holder.bean.getImg_src(), holder.img_icon, R.drawable.default_item );
                holder.img_icon.setVisibility( View.VISIBLE );
            } else {
                holder.img_icon.setVisibility( View.GONE );
            }

            // A null or empty title is hidden, but setText below still runs, so the hidden title
            // is cleared too.
            if ( holder.bean.getTitle() != null && holder.bean.getTitle().length() != 0 ) {
                holder.title.setVisibility( View.VISIBLE );
            } else {
                holder.title.setVisibility( View.GONE );
            }

            holder.title.setText( holder.bean.getTitle() );

            // A null or empty bean content falls back to the message's own content text.
            if ( holder.bean.getContent() != null && holder.bean.getContent().length() != 0 ) {
                holder.content.setText( holder.bean.getContent() );
            } else {
                holder.content.setText( rcGroupMessage.content );
            }
        }
    }

    @Override public Spannable getContentSummary( RCGroupMessage rcGroupMessage ) {
        return new SpannableString( SportUtils.toString( R.string.sp_im_run_group_msg ) );
    }

    @Override public void onItemClick( View view, int i, RCGroupMessage rcGroupMessage, UIMessage message ) {
        Context c = view.getContext();
        if ( c != null && c instanceof Activity ) {
            context = c;
        }

        if ( rcGroupMessage != null ) {
            // The bean comes from the holder that bindView filled, not from reparsing the
            // message's extra field.
            GroupShareBean groupShareBean = ( (ViewHolder) view.getTag() ).bean;
            if ( groupShareBean == null || UserInfo.get().getUser_id() == groupShareBean.getUser_id() ) {//自己的群分享消息，不做处理
                return;
            }
            // A msg_type outside 1 to 4 matches no branch, so the tap does nothing.
            int msg_type = groupShareBean.getMsg_type();
            Intent intent;
            if ( msg_type == 1 ) {//邀请
                // The invite screen receives the message's content text plus the group id and the
                // inviter id from the bean.
                intent = new Intent(context, GroupYaoMsgActivity.class);
                intent.putExtra("content", rcGroupMessage.content);
                intent.putExtra("run_group_id", groupShareBean.getRun_group_id());
                intent.putExtra("inviter_user_id", groupShareBean.getInviter_user_id());
                context.startActivity(intent);
            } else if ( msg_type == 2 ) {//计步活动、游戏活动
                // A sport_type of 1 opens the step-count page, and any other value opens the game
                // page. Both get the bean's activity_id and cast the stored context to Activity.
                if ( groupShareBean.getSport_type() == 1 ) {
                    GroupStepDetailWebActivity.launch((Activity) context, groupShareBean.getActivity_id(), false, false);
                } else {
                    GroupGameDetailWebActivity.launch((Activity) context, groupShareBean.getActivity_id(), false, false);
                }
            } else if ( msg_type == 3 ) {//帖子
                intent = new Intent(context, GroupPostDetailActivity.class);
                // The post id is taken from run_group_card_id.
                intent.putExtra("post_id", groupShareBean.getRun_group_card_id());
                intent.putExtra("is_share", false);
                context.startActivity(intent);
            } else if ( msg_type == 4 ) {//组公告
                // The notice screen takes a ListBean, so one is built here with activity_id as the
                // notice id and the bean's content. Its other fields stay unset.
                GroupNoticesResponse.ListBean listBean = new GroupNoticesResponse.ListBean();
                listBean.setNotice_id(groupShareBean.getActivity_id());
                listBean.setContent(groupShareBean.getContent());
                intent = new Intent(context, GroupNoticeDetailActivity.class);
                intent.putExtra("bean", listBean);
                context.startActivity(intent);
            }
        }
    }

    @Override public void onItemLongClick( View view, int i, RCGroupMessage rcGroupMessage, UIMessage message ) {

    }

    /**
     * Beyond the child views, the holder also carries the parsed bean, so taps can reach the data
     * of the message bound to that view.
     */
    static class ViewHolder {
        GroupShareBean bean;
        RelativeLayout relative_msg = null;

        TextView title;
        TextView content;
        ImageView img_icon;
        View layout;
    }
}
