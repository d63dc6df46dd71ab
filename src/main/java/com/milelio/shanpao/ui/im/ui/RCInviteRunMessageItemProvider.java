/*
 * Renders a chat item for a run invitation whose extra field holds JSON with a place, a time and
 * coordinates, and opens the map point screen when it is tapped. newView inflates the layout and
 * keeps a ViewHolder on the tag. bindView parses the JSON into a YuePaoBean, stores it in the
 * holder and builds a styled sentence through initData2. onItemClick reads that stored bean, so it
 * depends on bindView having run for the tapped view. initData2 draws on the context field, which
 * newView sets and onItemClick may replace with the view's Activity context.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.yue.YuePaoBean;
import com.milelio.shanpao.ui.groups.yue.YuePaoSelectMapPointActivity;
import com.milelio.shanpao.ui.im.model.RCInviteRunMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCInviteRunMessage.class)
public class RCInviteRunMessageItemProvider extends IContainerItemProvider.MessageProvider<RCInviteRunMessage> {
    private Context context;

    @Override public View newView( Context context, ViewGroup group ) {
        this.context = context;
        View view = LayoutInflater.from( context ).inflate( R.layout.layout_yue_msg, null );

        ViewHolder holder = new ViewHolder();
        holder.content = (TextView) view.findViewById( R.id.content );
        holder.relative_msg = (RelativeLayout) view.findViewById( R.id.relative_bg );
        view.setTag( holder );
        return view;
    }

    @Override public void bindView( View view, int i, RCInviteRunMessage rcInviteRunMessage, UIMessage message ) {
        ViewHolder holder = (ViewHolder) view.getTag();

        if ( message.getMessageDirection() == Message.MessageDirection.SEND ) {
            holder.relative_msg.setBackgroundResource( R.drawable.rc_ic_bubble_right );
        } else {
            holder.relative_msg.setBackgroundResource( R.drawable.rc_ic_bubble_left );
        }

        // The bean is reparsed on every bind so the holder always carries the data of the message
        // currently shown.
        holder.bean = GsonUtils.toObject( rcInviteRunMessage.extra, YuePaoBean.class );

        // The styled sentence needs a non-null location, because initData2 takes its length.
        // Otherwise the message's plain content is shown.
        if ( holder.bean != null && holder.bean.getLocationText() != null ) {
            // The 1000L factor turns the time into a long millisecond value. For example,
            // 1500000000 becomes 1500000000000 with no int overflow even if getTime returns an
            // int.
            initData2( holder.content, holder.bean.getLocationText(), holder.bean.getTime() * 1000L );
        } else {
            holder.content.setText( rcInviteRunMessage.content );
        }
    }

    @Override public Spannable getContentSummary( RCInviteRunMessage rcInviteRunMessage ) {
        return new SpannableString( SportUtils.toString( R.string.sp_im_yue_pao_msg ) );
    }

    @Override public void onItemClick( View view, int i, RCInviteRunMessage rcInviteRunMessage, UIMessage message ) {
        Context c = view.getContext();
        if ( c != null && c instanceof Activity ) {
            context = c;
        }

        if ( rcInviteRunMessage != null ) {

            // The coordinates, location text and invitation id all come from the bean parsed at
            // bind time for this view.
            YuePaoBean bean = ( (ViewHolder) view.getTag() ).bean;

            if ( bean != null && Double.valueOf( bean.getLat() ) != null ) {
                Intent intent = new Intent(context, YuePaoSelectMapPointActivity.class);
                intent.putExtra("lat", bean.getLat());
                intent.putExtra("lon", bean.getLon());
                intent.putExtra("location", bean.getLocationText());
                intent.putExtra("dating_running_id", bean.getDating_running_id());
                context.startActivity(intent);
            }
        }
    }

    @Override public void onItemLongClick( View view, int i, RCInviteRunMessage rcInviteRunMessage, UIMessage message ) {

    }

    class ViewHolder {
        YuePaoBean bean;
        RelativeLayout relative_msg = null;
        TextView content;
    }

    //时间+地点
    protected void initData2( TextView tv_content, String mAddress, long mTime ) {
        // setText first resets the view, so each bind replaces the earlier sentence. The rest is
        // appended in order: pin icon, address, second text, date, then closing text.
        tv_content.setText( context.getResources().getString( R.string.group_share_game_content1 ) );

        // 地址图片
        ImageSpan imgSpan = new ImageSpan( context, R.drawable.group_share_point );
        // The image span needs a character to cover, so this single space is drawn as the pin
        // icon.
        SpannableString spanImg = new SpannableString( " " );
        spanImg.setSpan( imgSpan, 0, spanImg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        tv_content.append( spanImg );
        tv_content.append( " " );

        // 地址
        SpannableString spanStr1 = new SpannableString( mAddress );
        // The address and the date are each tinted with the same colour over their full length.
        spanStr1.setSpan( new ForegroundColorSpan( 0xffa9c319 ), 0, mAddress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        tv_content.append( spanStr1 );
        tv_content.append( " " );

        tv_content.append( context.getResources().getString( R.string.group_share_game_content2 ) );
        // The date is formatted from the millisecond value that bindView computed.
        String dateText = SportUtils.toDate2( mTime );
        SpannableString spanStr2 = new SpannableString( dateText );
        spanStr2.setSpan( new ForegroundColorSpan( 0xffa9c319 ), 0, dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        tv_content.append( spanStr2 );
        tv_content.append( context.getResources().getString( R.string.group_share_game_content3 ) );
    }
}
