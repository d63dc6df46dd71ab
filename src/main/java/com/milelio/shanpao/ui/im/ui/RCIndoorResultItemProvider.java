/*
 * Renders a chat item for a shared indoor-run record and opens the run result when it is tapped.
 * newView inflates the shared item layout and stores a ViewHolder on the view's tag. bindView
 * picks the bubble side from the direction, fills in the title and description, and shows the icon
 * only when the message carries icon data. onItemClick opens the result screen by run id, or a web
 * share page for the record URL when there is no id. The context field comes from newView and is
 * replaced on click by the view's context when that is an Activity.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.im.model.RCIndoorRecordMsg;
import com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCIndoorRecordMsg.class)
public class RCIndoorResultItemProvider extends IContainerItemProvider.MessageProvider<RCIndoorRecordMsg> {
    private Context context;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sharezx_msg, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.relative_msg = (RelativeLayout) view.findViewById(R.id.relative_bg);
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.content = (TextView) view.findViewById(R.id.content);
        viewHolder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, RCIndoorRecordMsg rcIndoorRecordMsg, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {

            viewHolder.relative_msg.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            viewHolder.relative_msg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        viewHolder.title.setText(rcIndoorRecordMsg.kRecordTitle);
        viewHolder.content.setText(rcIndoorRecordMsg.kRecordDesc);
        // A null or empty icon string hides the image view, so a recycled item does not keep
        // showing a previous icon.
        if (TextUtils.isEmpty(rcIndoorRecordMsg.kRecordIcon)) {
            viewHolder.img_icon.setVisibility(View.GONE);
        } else {
            viewHolder.img_icon.setVisibility(View.VISIBLE);
            // The icon travels inside the message as a string and is converted into a bitmap here
            // on the calling thread, not loaded from a URL.
            viewHolder.img_icon.setImageBitmap(BitmapTool.convertStringToIcon(rcIndoorRecordMsg.kRecordIcon));
        }
    }

    @Override
    public Spannable getContentSummary(RCIndoorRecordMsg rcIndoorRecordMsg) {
        return new SpannableString(SportUtils.toString(R.string.sp_im_run_result_indoor_msg));
    }

    @Override
    public void onItemClick(View view, int i, RCIndoorRecordMsg rcIndoorRecordMsg, UIMessage message) {
        Context viewContext = view.getContext();
        if (viewContext != null && viewContext instanceof Activity) {
            context = viewContext;
        }

        if (rcIndoorRecordMsg != null) {

            String motionId = rcIndoorRecordMsg.kRunId;
            // A non-empty kRunId takes priority and is sent as motion_id. kRecordUrl is used only
            // when the run id is null or empty.
            if (!TextUtils.isEmpty(motionId)) {
                Intent intent = new Intent(context, IndoorRunResultActivity.class);
                intent.putExtra("motion_id", motionId);
                context.startActivity(intent);
            } else {
                GoTo.toWebShareActivity(context, rcIndoorRecordMsg.kRecordUrl);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, RCIndoorRecordMsg rcIndoorRecordMsg, UIMessage message) {

    }

    /**
     * Caches the child views looked up in newView so bindView can reach them from the view's tag.
     */
    class ViewHolder {
        RelativeLayout relative_msg = null;

        TextView title;
        TextView content;
        ImageView img_icon;

    }
}
