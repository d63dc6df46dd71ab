/*
 * Shows a run group activity message as a bubble holding the activity name, intro and poster, and
 * opens the activity's detail screen when tapped. The inner ViewHolder both inflates the row and
 * binds it: newView calls createView and stores the holder as the view's tag, then bindView
 * fetches it and passes the send direction and message to fillData. Taps parse the activity id as
 * an int and report a bad id with a toast.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.im.model.RCRunGroupActivityMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCRunGroupActivityMessage.class)
public class RCRunGroupActivityItemProvider extends IContainerItemProvider.MessageProvider<RCRunGroupActivityMessage> {

    class ViewHolder {

        View root;
        TextView tv_activity_name;
        ImageView iv_activity_poster;
        TextView tv_activity_intro;
        /**
         * 50 dp converted to pixels once per holder; outgoing rows get it as a left margin and
         * incoming rows as a right margin.
         */
        int margin = DisplayUtils.dp2px(50.0F);

        View createView(Context context) {
            root = LayoutInflater.from(context).inflate(R.layout.rc_sp_item_run_group_activity, null);

            tv_activity_name = (TextView) root.findViewById(R.id.tv_activity_name);
            iv_activity_poster = (ImageView) root.findViewById(R.id.iv_activity_poster);
            tv_activity_intro = (TextView) root.findViewById(R.id.tv_activity_intro);

            return root;
        }

        void fillData(boolean isOut, RCRunGroupActivityMessage data) {
            // The cast assumes the root's layout params are MarginLayoutParams; they are changed
            // in place, so each bind must set all four margins, as both branches do.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            if (isOut) {
                root.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                params.setMargins(margin, 0, 0, 0);
            } else {
                root.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                params.setMargins(0, 0, margin, 0);
            }

            tv_activity_name.setText(data.activityName);
            tv_activity_intro.setText(data.activityIntro);

            // Loads the poster URL into the image view, with choosephoto_imgbg as the placeholder
            // drawable and a 5 dp value passed as pixels.
            DisplayUtil.display44Round(data.activityPosterUrl, iv_activity_poster, R.drawable.choosephoto_imgbg, DimensionUtils.getPixelFromDp(5.0F));
        }
    }



    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        ViewHolder holder = new ViewHolder();

        View view = holder.createView(context);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, RCRunGroupActivityMessage runGroupActivityMessage, UIMessage uiMessage) {

        ViewHolder holder = (ViewHolder) view.getTag();

        // Only SEND counts as outgoing; every other direction is drawn as incoming.
        boolean isOut = uiMessage.getMessageDirection() == Message.MessageDirection.SEND;

        holder.fillData(isOut, runGroupActivityMessage);

    }

    @Override
    public Spannable getContentSummary(RCRunGroupActivityMessage runGroupActivityMessage) {
        return new SpannableString(SportUtils.toString(R.string.sp_im_run_group_publish_activity));
    }

    @Override
    public void onItemClick(View view, int i, RCRunGroupActivityMessage runGroupActivityMessage, UIMessage uiMessage) {

        try {
            // Uses the application instance, not the view's context, to start the screen.
            // Integer.parseInt throws NumberFormatException for null, non-digits or values past
            // the int range such as "3000000000", and that case shows the error toast instead.
            GoTo.toGameDetailNewActivity(ShanPaoApplication.getInstance(),Integer.parseInt(runGroupActivityMessage.activityId));
        } catch (NumberFormatException ignored) {
            ToastUtils.show(SportUtils.toString(R.string.sp_im_run_group_activity_error_msg));
        }

    }

    @Override
    public void onItemLongClick(View view, int i, RCRunGroupActivityMessage runGroupActivityMessage, UIMessage uiMessage) {

    }
}
