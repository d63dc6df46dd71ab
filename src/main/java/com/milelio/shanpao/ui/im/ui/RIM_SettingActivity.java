/*
 * Shows the settings screen for one chat conversation, with rows to pin it to the top, toggle
 * do-not-disturb, and clear its history. onCreate does no setup itself: it passes a closure to
 * PermissionAspect's adviceOnActivityCreate, and when that closure runs, onCreate_aroundBody0
 * calls the base onCreate, sets the layout, then runs initView before initData. initData reads
 * targetId and conversationType from the intent, maps the type text to a Rong conversation type,
 * and asynchronously loads the pin and notification state into the toggle images. onClick uses the
 * same type and targetId fields. It flips isTop or status before each Rong request and flips it
 * back on error.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.im.IMBaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *描述：会话设置
 *方法：
 *getTitleParams()  设置标题
 *initView() 初始化View
 *initData() 初始化数据
 *onClick()  点击事件
 */
public class RIM_SettingActivity extends IMBaseActivity implements View.OnClickListener {
    /**
     * Filled once by ajc$preClinit when the class loads; every onCreate call reads it to build
     * that call's runtime join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RelativeLayout setTop = null;
    private ImageView set_top_img = null;
    private RelativeLayout newsNotify = null;
    private ImageView news_notify_img = null;
    private RelativeLayout clearAllNote = null;

    /**
     * Raw type text from the intent; only the six names matched in initData produce a type.
     */
    private String conversationType = null;
    /**
     * Stays null unless initData matched conversationType, and every Rong call in this class is
     * skipped while it is null.
     */
    private Conversation.ConversationType type = null;
    private String targetId = null;
    /**
     * Current pin state; onClick flips it before the request and flips it back on error, so it can
     * run ahead of the server until the callback arrives.
     */
    private boolean isTop = false;
    /**
     * Stays null until getConversationNotificationStatus returns a non-null value, and while it is
     * null the news_notify row sends nothing.
     */
    private ConversationNotificationStatus status = null;

    static {
        // Fills ajc$tjp_0 at class load, before any instance's onCreate reads it.
        ajc$preClinit();
    }

    // AspectJ join point for onCreate, advised by PermissionAspect
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("RIM_SettingActivity.java", RIM_SettingActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.im.ui.RIM_SettingActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 55);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.msg_setting));
    }

    /**
     * Runs only through the closure; initView must come before initData because initData's
     * callbacks draw into set_top_img and news_notify_img.
     */
    static final void onCreate_aroundBody0(RIM_SettingActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot call super directly, so the superclass onCreate is reached
        // through the super$onCreate helper.
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_rim_setting);
        ajc$this.initView();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The activity, the Bundle and the join point travel in os; the setup in
            // onCreate_aroundBody0 happens only when the advice runs this closure.
            aspect.adviceOnActivityCreate(new RIM_SettingActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Keeps the two toggle images for later redraws and routes clicks on all three rows to
     * onClick; each id must exist in activity_rim_setting, or findViewById returns null.
     */
    protected void initView() {
        setTop = (RelativeLayout) findViewById(R.id.set_top);
        setTop.setOnClickListener(this);
        set_top_img = (ImageView) findViewById(R.id.set_top_img);
        newsNotify = (RelativeLayout) findViewById(R.id.news_notify);
        newsNotify.setOnClickListener(this);
        news_notify_img = (ImageView) findViewById(R.id.news_notify_img);
        clearAllNote = (RelativeLayout) findViewById(R.id.clear_all_note);
        clearAllNote.setOnClickListener(this);
    }

    protected void initData() {
        // Both extras are optional; a missing one leaves its field null and skips every Rong
        // lookup below.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("targetId")) {
                targetId = intent.getStringExtra("targetId");
            }
            if (intent.hasExtra("conversationType")) {
                conversationType = intent.getStringExtra("conversationType");
            }
        }

        if (RongIM.getInstance() != null && targetId != null && conversationType != null) {
            // Only the exact upper-case name matches: "GROUP" gives GROUP, but "group" leaves type
            // null, so neither lookup runs and every row later does nothing.
            if ("PRIVATE".equals(conversationType)) {
                type = Conversation.ConversationType.PRIVATE;
            } else if ("GROUP".equals(conversationType)) {
                type = Conversation.ConversationType.GROUP;
            } else if ("DISCUSSION".equals(conversationType)) {
                type = Conversation.ConversationType.DISCUSSION;
            } else if ("SYSTEM".equals(conversationType)) {
                type = Conversation.ConversationType.SYSTEM;
            } else if ("CUSTOMER_SERVICE".equals(conversationType)) {
                type = Conversation.ConversationType.CUSTOMER_SERVICE;
            } else if ("APP_PUBLIC_SERVICE".equals(conversationType)) {
                type = Conversation.ConversationType.APP_PUBLIC_SERVICE;
            }

            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                if (type != null && targetId != null) {
                    // The callback records isTop and repaints set_top_img; a null conversation or
                    // an error leaves the toggle as the layout drew it.
                    RongIM.getInstance().getRongIMClient().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            if (conversation == null) {
                                return;
                            }
                            isTop = conversation.isTop();
                            if (isTop) {
                                set_top_img.setImageResource(R.drawable.skin_ic_toggle_on);
                            } else {
                                set_top_img.setImageResource(R.drawable.skin_ic_toggle_off);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                }

            }
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                if (type != null && targetId != null) {
                    // Independent of the pin lookup above; it only sets status when the result is
                    // non-null, so an earlier value is kept otherwise.
                    RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(type, targetId, new RongIMClient.ResultCallback<ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(ConversationNotificationStatus conversationNotificationStatus) {
                            if (conversationNotificationStatus != null) {
                                status = conversationNotificationStatus;
                            }
                            if (status != null) {
                                // An on toggle means muted: DO_NOT_DISTURB draws it on and NOTIFY
                                // draws it off.
                                if (status == ConversationNotificationStatus.DO_NOT_DISTURB) {
                                    news_notify_img.setImageResource(R.drawable.skin_ic_toggle_on);
                                } else if (status == ConversationNotificationStatus.NOTIFY) {
                                    news_notify_img.setImageResource(R.drawable.skin_ic_toggle_off);
                                }
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                }
            }
        }
    }

    protected void bindListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Removes the conversation first and clears its stored messages only if that succeeds;
            // the toast appears only after both succeed, and errors show nothing.
            case R.id.clear_all_note:
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    if (type != null && targetId != null) {
                        RongIM.getInstance().getRongIMClient().removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                RongIM.getInstance().getRongIMClient().clearMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        ToastUtils.showShortToast(context, R.string.sp_im_group_setting_clear_chat_records);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }

                break;
            case R.id.news_notify:
                // Flips status locally before sending, e.g. DO_NOT_DISTURB becomes NOTIFY and the
                // request asks to unmute; while status is still null, nothing is sent.
                if (status != null) {
                    if (status == ConversationNotificationStatus.DO_NOT_DISTURB) {
                        status = ConversationNotificationStatus.NOTIFY;
                    } else if (status == ConversationNotificationStatus.NOTIFY) {
                        status = ConversationNotificationStatus.DO_NOT_DISTURB;
                    }
                }
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    if (type != null && targetId != null) {
                        if (status != null) {
                            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(type, targetId, status, new RongIMClient.ResultCallback<ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(ConversationNotificationStatus conversationNotificationStatus) {
                                    // Redraws from the status the server returned and stores that
                                    // as the current value.
                                    if (conversationNotificationStatus == ConversationNotificationStatus.DO_NOT_DISTURB) {
                                        news_notify_img.setImageResource(R.drawable.skin_ic_toggle_on);
                                    } else if (conversationNotificationStatus == ConversationNotificationStatus.NOTIFY) {
                                        news_notify_img.setImageResource(R.drawable.skin_ic_toggle_off);
                                    }
                                    status = conversationNotificationStatus;

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // Undoes the local flip so status matches the server again;
                                    // the image was never changed, so no redraw is needed.
                                    if (status == ConversationNotificationStatus.DO_NOT_DISTURB) {
                                        status = ConversationNotificationStatus.NOTIFY;
                                    } else if (status == ConversationNotificationStatus.NOTIFY) {
                                        status = ConversationNotificationStatus.DO_NOT_DISTURB;
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.set_top:
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    if (type != null && targetId != null) {
                        // Flipped before the request so both callbacks read the requested value;
                        // e.g. false becomes true and the call asks to pin.
                        isTop = !isTop;
                        RongIM.getInstance().getRongIMClient().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // Success keeps the flipped value and draws it.
                                if (isTop) {
                                    set_top_img.setImageResource(R.drawable.skin_ic_toggle_on);
                                } else {
                                    set_top_img.setImageResource(R.drawable.skin_ic_toggle_off);
                                }

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // Failure flips isTop back and redraws, so the toggle shows the
                                // earlier state again.
                                isTop = !isTop;
                                if (isTop) {
                                    set_top_img.setImageResource(R.drawable.skin_ic_toggle_on);
                                } else {
                                    set_top_img.setImageResource(R.drawable.skin_ic_toggle_off);
                                }
                            }
                        });
                    }
                }

                break;

        }

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle p0) {
        // Lets the static onCreate_aroundBody0 reach the superclass onCreate of this instance.
        super.onCreate(p0);
    }
}
