/*
 * Shows an in-app floating banner for an incoming text message on top of an activity's content
 * frame, and opens a matching screen when the banner is tapped. showPanelView adds one
 * FloatFrameLayout with a shared generated id to the android.R.id.content FrameLayout, then finds
 * and reuses it for later messages. bindView stores the message as the view's tag and fills the
 * nickname and content text, and the click handler jump reads that tag back to choose where to go.
 * The entrance animation is throttled by a static timestamp shared by every instance.
 */
package com.milelio.shanpao.ui.im.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ViewUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.first.StartupActivity;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.push.UriPushExtrasListener;

import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class FloatPanel {

    /**
     * One id for every panel; looking a view up by this id is how a later message finds and reuses
     * the existing panel instead of stacking a second one.
     */
    private static final int PANEL_VIEW_ID = ViewUtils.generateViewId();
    /**
     * Minimum gap in seconds between two animation runs; multiplied by ONE_SECOND it is compared
     * in milliseconds, so 7.4 becomes 7400 ms.
     */
    private static final float ANIMI_TIME = 7.4F;
    private static final int ONE_SECOND = 1000;

    /**
     * Static, so throttling spans all FloatPanel instances and activities; with 0 the first call
     * animates once the animation clock has passed 7400 ms.
     */
    private static long mLastPanelShowTime = 0L;
    /**
     * Created lazily on the first showPanelView call and bound to the main looper, so the view
     * work in the posted lambda always runs on the UI thread.
     */
    private Handler mMainHandler;

    public void showPanelView(Activity activity, TextMessage textMessage) {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        View contentView = window.findViewById(android.R.id.content);
        // The panel is added with FrameLayout params and a FrameLayout cast, so any other kind of
        // content root is skipped with nothing shown.
        if (contentView != null && contentView instanceof FrameLayout) {
            FloatPanel panel = this;
            mMainHandler.post(() -> {
                View panelView = contentView.findViewById(PANEL_VIEW_ID);
                if (panelView == null) {
                    Context context = contentView.getContext();
                    ViewGroup container = generatePanelViewContainer(context);
                    // attachToRoot is true, so the layout goes into the container; the container
                    // is then added last and brought to front so it draws above the activity's own
                    // views.
                    LayoutInflater.from(context.getApplicationContext())
                            .inflate(R.layout.layout_float_panel, container, true);
                    ((FrameLayout) contentView).addView(container);
                    ((FrameLayout) contentView).bringChildToFront(container);
                    panelView = container;

                    // The listener is set only when the panel is created; it reads the tag at
                    // click time, so it acts on the latest bound message but keeps the activity
                    // from that first call.
                    panelView.setOnClickListener(clickedView -> panel.jump(clickedView, activity));
                }
                // The cast holds because the view under PANEL_VIEW_ID is the FloatFrameLayout
                // built by generatePanelViewContainer.
                FloatFrameLayout floatFrameLayout = (FloatFrameLayout) panelView;
                panel.bindView(floatFrameLayout, textMessage);

                // Example: last shown at 10000 ms; a message at 15000 gives 10000 + 7400 = 17400 >
                // 15000, so the text updates without animation; at 17400 or later it animates and
                // the timestamp moves on.
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                if (mLastPanelShowTime + ANIMI_TIME * ONE_SECOND <= currentTime) {
                    floatFrameLayout.playAnimatorSet();
                    mLastPanelShowTime = currentTime;
                }
            });
        }
    }

    /**
     * With no extras it opens the private chat; otherwise it parses the extras, and msg_type 66
     * with a non-empty jump URL goes through StartupActivity, while anything else opens the
     * private chat.
     */
    private void jump(View view, Activity activity) {
        TextMessage textMessage = (TextMessage) view.getTag();
        if (textMessage == null) return;

        /**
         * 解析URL的方式
         */
        String extrasJson = textMessage.getExtra();
        if (TextUtils.isEmpty(extrasJson)) {
            startPrivateConversationChat(textMessage);
        } else {
            UriPushExtrasListener.UriPushExtrasBean pushExtrasBean = GsonUtils.toObject(extrasJson,
                    UriPushExtrasListener.UriPushExtrasBean.class);
            // If the extras cannot be parsed, the tap does nothing.
            if (pushExtrasBean != null) {
                if (66 == pushExtrasBean.msg_type
                        && !TextUtils.isEmpty(pushExtrasBean.getJumpUrl())) {
                    StartupActivity.startTargetWithUri(activity, pushExtrasBean.getJumpUrl());
                } else {
                    startPrivateConversationChat(textMessage);
                }
            }
        }
    }

    /**
     * 跳转到私信页面
     *
     * @param textMessage
     */
    private void startPrivateConversationChat(TextMessage textMessage) {
        // Without sender info it falls back to id "1" and the app name as the chat title.
        UserInfo userInfo = textMessage.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo(String.valueOf(1),
                    SportUtils.toString(R.string.app_name), null);
        }
        Intent localIntent = IMNotificationUtils.getStartPrivateChatPendingIntent(String.valueOf(userInfo.getUserId()),
                String.valueOf(userInfo.getName()));
        // Required because the activity is started from the application context, not from an
        // activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShanPaoApplication.getInstance().startActivity(localIntent);
    }

    private void bindView(View view, TextMessage textMessage) {
        // The tag is set first, so a tap still works when the extras fail to parse, though in that
        // case the text views keep the previous message's text.
        view.setTag(textMessage);
        String pushMsgJson = textMessage.getExtra();
        if (!TextUtils.isEmpty(pushMsgJson)) {
            PushExtrasBean pushExtrasBean = GsonUtils.toObject(pushMsgJson, PushExtrasBean.class);
            if (pushExtrasBean != null) {
                TextView tvNickname = view.findViewById(R.id.tv_nickname);
                // A blank title shows the app name instead.
                tvNickname.setText(TextUtils.isEmpty(pushExtrasBean.title)
                        ? tvNickname.getContext().getString(R.string.app_name)
                        : pushExtrasBean.title);

                TextView tvContent = view.findViewById(R.id.tv_content);
                // Empty pushed content falls back to the plain message body.
                tvContent.setText(TextUtils.isEmpty(pushExtrasBean.content)
                        ? textMessage.getContent()
                        : pushExtrasBean.content);
            }
        } else {
            UserInfo userInfo = textMessage.getUserInfo();
            if (userInfo == null) {
                userInfo = new UserInfo(String.valueOf(1),
                        view.getContext().getString(R.string.app_name), null);
            }

            TextView tvNickname = view.findViewById(R.id.tv_nickname);
            tvNickname.setText(TextUtils.isEmpty(userInfo.getName())
                    ? tvNickname.getContext().getString(R.string.app_name)
                    : userInfo.getName());
            TextView tvContent = view.findViewById(R.id.tv_content);
            tvContent.setText(textMessage.getContent());
        }
    }

    private ViewGroup generatePanelViewContainer(Context context) {
        FloatFrameLayout panelViewContainer = new FloatFrameLayout(context);
        panelViewContainer.setId(PANEL_VIEW_ID);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the banner spans the screen
        // width and only takes the height its layout needs.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(-1, -2);
        panelViewContainer.setLayoutParams(layoutParam);
        return panelViewContainer;
    }
}
