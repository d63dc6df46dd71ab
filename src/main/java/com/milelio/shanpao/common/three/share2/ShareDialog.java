/*
 * Shows a bottom-sheet dialog listing share platforms and routes a tap to one of three paths: an
 * SMS intent for platform 10, a ShareDismissListener callback, or a ShareSDKUtils share built from
 * the data held here. Every constructor collects platform numbers and calls init, which builds the
 * dialog, finds its views, fills the adapter and binds listeners, in that order. The chained
 * setters only store fields that are read when a platform is tapped, so they can be called any
 * time before the tap. The show methods gate display on network state and, in show, on visitor
 * login.
 */
package com.milelio.shanpao.common.three.share2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.dialog.NewShareAdapter;
import com.milelio.shanpao.common.three.share.ShareStatusListener;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.motion.newcalendar.MotionCalendarShareEvent;
import com.milelio.shanpao.ui.sportcamera.bean.CpaShareHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog implements View.OnClickListener {

    /**
     * Click positions from the adapter are used as indexes into this list, so it must keep the
     * order it was displayed in.
     */
    private List<Integer> list_platform = new ArrayList<>();//展示的按钮合集
    private TextView btn_cancel;
    private TextView tv_dialog_title;
    private RecyclerView rv_share;
    private Activity activity;
    private ShareDismissListener listener = null;//分享窗口消失监听
    private ShareStatusListener mShareStatusLsListener;//分享之后返回结果监听
    /**
     * Package-private; set through setExtraMap and forwarded to ShareSDKUtils only when non-null.
     */
    Map<String, String> mExtraMap;

    /**
     * Passed with share_id to ShareSDKUtils at tap time, and also checked by show and show2.
     */
    private HashMap<String, Object> hashMap = null;//分享服务器接口需要的数据
    private int share_id;

    private boolean isUrlShare;

    private Dialog dialog;
    /**
     * 短信接收号码与短信内容
     */
    private String smsTel, smsContent;

    private NewShareAdapter adapter;
    /**
     * Set only by the first constructor; it stays null with the two listener constructors.
     */
    private ShareBean mShareData;

    private String webViewUrl;
    private String relatedEventId;
    private String shareType;

    private NewShareAdapter.OnSharePlatformClickListener mOnSharePlatformClickListener;

    /**
     * @param activity
     * @param shareParams    分享所需要的分享参数
     * @param share_platform 分享按钮
     */
    public ShareDialog(Activity activity, final ShareBean shareParams,
                       int[] share_platform) {
        // Only this constructor sets mShareData, and it leaves the dismiss listener null, so taps
        // other than 10 go through ShareSDKUtils.
        mShareData = shareParams;
        // A null share_platform leaves this list empty, which initDate then replaces with the
        // default set.
        list_platform = new ArrayList<>();
        //添加要展示的平台
        if (share_platform != null) {
            for (int i = 0; i < share_platform.length; i++) {
                list_platform.add(share_platform[i]);
            }
        }
        init(activity, list_platform);//初始化
    }

    /**
     * With a non-null dismissListener, taps other than 10 go to that listener and ShareSDKUtils is
     * never used; mShareData stays null here.
     */
    public ShareDialog(Activity activity, int[] share_platform, ShareDismissListener dismissListener) {
        this.listener = dismissListener;

        if (share_platform != null) {
            for (int i = 0; i < share_platform.length; i++) {
                list_platform.add(share_platform[i]);
            }
        }
        init(activity, list_platform);//初始化
    }

    /**
     * Same as the previous constructor, plus a callback that is told the tapped platform before
     * any other handling, including platform 10.
     */
    public ShareDialog(Activity activity, int[] share_platform, ShareDismissListener dismissListener, NewShareAdapter.OnSharePlatformClickListener sharePlateformClickListener) {
        this.listener = dismissListener;

        this.mOnSharePlatformClickListener = sharePlateformClickListener;

        if (share_platform != null) {
            for (int i = 0; i < share_platform.length; i++) {
                list_platform.add(share_platform[i]);
            }
        }

        init(activity, list_platform);//初始化
    }

    private void init(Activity activity, List<Integer> list) {
        this.activity = activity;
        list_platform = list;
        // The dialog must exist before initView, because every view is looked up inside it;
        // initDate then needs rv_share and bindListener needs the adapter, so these calls cannot
        // be reordered.
        dialog = DialogUtils.getBottomDialog(activity, R.layout.dialog_new_share, R.style.MusicSheetDialogAnimation);
        initView(activity);
        initDate();
        bindListener();
    }


    /**
     * 初始化页面
     *
     * @param activity
     */
    private void initView(Activity activity) {
        rv_share = (RecyclerView) dialog.findViewById(R.id.rv_share);
        rv_share.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        btn_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);

    }

    /**
     * 初始化分享入口
     */
    private void initDate() {
        //如果分享目标值为空，默认展示五种分享方式
        if (list_platform.size() < 1) {
            // The defaults are added to list_platform itself, in the order 1, 2, 6, 7, 5, so later
            // position lookups see these values.
            list_platform.add(1);
            list_platform.add(2);
            list_platform.add(6);
            list_platform.add(7);
            list_platform.add(5);
        }

        // Always null at this point, since init runs once per instance.
        if (adapter == null) {
            adapter = new NewShareAdapter();
            adapter.update(list_platform);
        }
        rv_share.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void bindListener() {
        btn_cancel.setOnClickListener(this);
        // With the default list, position 2 maps to platform 6.
        adapter.setOnSharePlatformClickListener((position) -> {

            if (mOnSharePlatformClickListener != null) {
                mOnSharePlatformClickListener.onPlatformClick(list_platform.get(position));
            }

            // The dialog closes before any path runs, and the offline toast does not stop the
            // share from being attempted.
            dialog.dismiss();
            if (!NetUtils.isConnected()) {
                ToastUtils.show(R.string.feedback_pls_check_network);
            }
            // 10 为短信分享
            if (list_platform.get(position) == 10) {
                sendSMS();
            } else if (null != listener) {
                EventBus.getDefault().post(new MotionCalendarShareEvent());
                listener.onDismiss(list_platform.get(position));
                // After the listener returns, platform 9 also records a CPA share with the code
                // "06".
                if (9 == list_platform.get(position)) {
                    CpaShareHelper.ACTION_SHARE_PALTFORM = "06";
                    CpaShareHelper.cpaShare("06");
                }
            } else {
                // Built from the field values at tap time, so setters called after construction
                // still take effect.
                ShareSDKUtils shareSDKUtils = new ShareSDKUtils(activity)
                        .setShareBeanAndPlatform(mShareData, list_platform.get(position))
                        .setShareCallback(mShareStatusLsListener)
                        .setServiceNeedData(share_id, hashMap)
                        .setIsUrlShare(isUrlShare);

                // The setters on ShareSDKUtils are not called at all for a null or empty value.
                if (!TextUtils.isEmpty(relatedEventId))
                    shareSDKUtils.setRelatedEventId(relatedEventId);
                if (!TextUtils.isEmpty(shareType))
                    shareSDKUtils.setShareType(shareType);
                if (mExtraMap != null) {
                    shareSDKUtils.setExtraMap(mExtraMap);
                }
                shareSDKUtils.doShare();
                // Sent only on the ShareSDKUtils path and after doShare; for example, a stored web
                // URL and platform 2 log h5_url as that URL and channel_id as "2".
                if (webViewUrl != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("h5_url", webViewUrl);
                    map.put("channel_id", String.valueOf(list_platform.get(position)));
                    MiguMonitor.onEvent("h5_share_channel", map);
                }
            }
        });
    }

    /**
     * Returns the dialog itself rather than this object, so it cannot be chained with the other
     * setters.
     */
    public Dialog setTitle(String title) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setText(title);
        }
        return dialog;
    }

    public Dialog setTitle(int title) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setText(title);
        }
        return dialog;
    }

    /**
     * Only the cancel button is registered with this listener; platform taps go through the
     * adapter callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }


    /**
     * Each guard shows a toast or the visitor prompt and returns without opening the dialog.
     */
    public void show() {
        if (!NetUtils.isConnected()) {
            ToastUtils.show(R.string.feedback_pls_check_network);
            return;
        }
        if (UnLoginUtils.showDialogIfIsVisitor(activity)) {
            return;
        }
        // Refuses to open when server data was given through setNetData but no ShareBean exists,
        // as with the listener constructors.
        if (mShareData == null && hashMap != null) {
            ToastUtils.show("you need set shareSdkUtils.setServiceNeedData");
            return;
        }
        if (activity != null) {
            dialog.show();
        }
    }

    /**
     * Same checks as show, except for the visitor login check.
     */
    public void show2() {
        if (!NetUtils.isConnected()) {
            ToastUtils.show(R.string.feedback_pls_check_network);
            return;
        }
        if (mShareData == null && hashMap != null) {
            ToastUtils.show("you need set shareSdkUtils.setServiceNeedData");
            return;
        }
        if (activity != null) {
            dialog.show();
        }
    }

    /**
     * Unlike show, the offline toast does not return, so the dialog opens whatever the network
     * state and without a login check.
     */
    public void showSendRedPackages() {
        if (!NetUtils.isConnected()) {
            ToastUtils.show(R.string.feedback_pls_check_network);
        }

        if (activity != null) {
            dialog.show();
        }
    }

    public ShareDialog setShareStatusListener(ShareStatusListener listener) {
        mShareStatusLsListener = listener;
        return this;
    }

    /**
     * A non-null hashMap also makes show and show2 refuse to open unless mShareData is set.
     */
    public ShareDialog setNetData(int id, HashMap<String, Object> hashMap) {
        this.share_id = id;
        this.hashMap = hashMap;
        return this;
    }

    public ShareDialog setUrlShare(boolean urlShare) {
        isUrlShare = urlShare;
        return this;
    }

    /**
     * 发送信息功能需要的字段
     *
     * @param tel     发送给谁信息
     * @param content 短信内容
     */
    public void setSmsContent(String tel, String content) {
        // Read only by sendSMS, when platform 10 is tapped.
        this.smsTel = tel;
        this.smsContent = content;
    }

    /**
     * 发送短信
     */
    private void sendSMS() {
        // The smsto URI addresses the message to smsTel, and the sms_body extra pre-fills its
        // text.
        Uri smsToUri = Uri.parse("smsto:" + smsTel);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", smsContent);
        activity.startActivity(intent);
    }

    /**
     * When non-null, turns on the h5_share_channel monitor event after a ShareSDKUtils share.
     */
    public void setWebViewUrl(String url) {
        webViewUrl = url;
    }

    public ShareDialog setRelatedEventId(String relatedEventId) {
        this.relatedEventId = relatedEventId;
        return this;
    }

    public ShareDialog setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareDialog setExtraMap(Map<String, String> map) {
        mExtraMap = map;
        return this;
    }
}
