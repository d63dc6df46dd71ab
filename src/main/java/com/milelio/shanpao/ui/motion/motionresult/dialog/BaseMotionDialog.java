/*
 * Base for the post-run result dialogs. The constructor picks a layout, binds the shared views,
 * fills them from a MotionDialogBean and sizes the window, with each subclass supplying defaults
 * through initLayoutAndData. Clicks send the close icon to dismiss, the left button to an opt-out
 * request, and the right button to the entry's link or the subclass's onClickRightButton. The
 * opt-out path can turn the same dialog into an acknowledgement tip, shown only while no marker is
 * saved in the disk cache, and it tells a listener so the helper's timer stops.
 */
package com.milelio.shanpao.ui.motion.motionresult.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.MotionDialogBean;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetRequest;

public abstract class BaseMotionDialog extends Dialog implements View.OnClickListener {

    /**
     * 用于标记是否已经弹出过“不在提示”的引导弹窗
     */
    public static final String IS_SHOWN_NOT_PROMPT_DIALOG = "is_shown_not_prompt_dialog";

    private static final int DIALOG_WIDTH_PADDING = DisplayUtils.dp2px(50);

    protected Activity mActivity;
    protected MotionDialogBean mDialogData;

    protected View mContainer;
    protected TextView mMessageTitleTv;
    protected TextView mMessageValueTv;
    protected View mHLine;
    protected TextView mLeftTv;
    protected View mVLine;
    protected TextView mRightTv;
    protected ImageView mCloseIv;
    protected ImageView mImgIv;

    /**
     * Set by MotionDialogHelper; it is told when this dialog turns into the opt-out tip so that
     * auto-advance stops.
     */
    private OnShowNotPromptDialog mOnShowNotPromptListener;

    /**
     * True once the dialog shows the opt-out tip; the right button then only closes it, and a
     * successful request no longer dismisses it.
     */
    protected boolean isNotPromptMode;
    /**
     * 用于判断是否正在请求“不再提醒接口”
     */
    private boolean isRequest;

    /**
     * initLayoutAndData runs inside this constructor, before subclass field initializers, so
     * overrides may only use base fields and mDialogData, not their own state.
     */
    public BaseMotionDialog(Activity activity, MotionDialogBean dialogData) {
        super(activity, R.style.motion_dialog_style);
        // Only the best-result type uses its own layout, and a null entry falls back to the common
        // layout; both layouts need the close, left and right ids because initViews attaches
        // listeners to them at once.
        if (dialogData != null && dialogData.dialogType == MotionDialogBean.DIALOG_TYPE_BEST) {
            setContentView(R.layout.layout_dialog_best);
        } else {
            setContentView(R.layout.layout_dialog_common_motion);
        }
        mActivity = activity;
        mDialogData = dialogData;
        initViews();
        fillData();
        initWindow();
    }

    /**
     * Called from the constructor and again when the tip appears. It stretches the dialog to the
     * full screen width, dims the background to 0.3, and stops outside touches from closing it.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.motion_dialog_animation);  //设置窗口弹出动画
            //设置对话框大小
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.3f;  //设置透明度
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
    }

    protected void initViews() {
        mContainer = findViewById(R.id.container);
        mMessageTitleTv = findViewById(R.id.tv_message_title);
        mMessageValueTv = findViewById(R.id.tv_message_value);
        mLeftTv = findViewById(R.id.tv_left);
        mVLine = findViewById(R.id.line_v);
        mRightTv = findViewById(R.id.tv_right);
        mCloseIv = findViewById(R.id.iv_close);
        mImgIv = findViewById(R.id.iv_img);
        mCloseIv.setOnClickListener(this);
        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
    }

    /**
     * Order matters: subclass defaults come first, then non-empty server values overwrite them, so
     * an entry's title, right text or image URL wins over what initLayoutAndData set. A null entry
     * only gets the no-data title and skips initLayoutAndData.
     */
    protected void fillData() {
        if (mDialogData == null) {
            mMessageTitleTv.setText(R.string.no_data_tip);
            return;
        }
        initLayoutAndData();
        if (!TextUtils.isEmpty(mDialogData.imgUrl) && mDialogData.dialogType != MotionDialogBean.DIALOG_TYPE_BEST) {
            //最佳背景本地化了，不用接口的
            DisplayUtil.display44(mDialogData.imgUrl, mImgIv);
        }
        if (!TextUtils.isEmpty(mDialogData.dialogTitle)) {
            mMessageTitleTv.setText(mDialogData.dialogTitle);
        }

        if (!TextUtils.isEmpty(mDialogData.rightText)) {
            mRightTv.setText(mDialogData.rightText);
        }
    }

    /**
     * 必须实现的
     */
    public abstract void initLayoutAndData();

    /**
     * 隐藏左边按钮，用于单个按钮场景
     */
    public void hideLeftButton() {
        mLeftTv.setVisibility(View.GONE);
        mVLine.setVisibility(View.GONE);
    }

    /**
     * 隐藏底部按钮
     */
    public void hideBottomButtons() {
        mLeftTv.setVisibility(View.GONE);
        mVLine.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
    }

    /**
     * 显示底部按钮
     */
    public void showBottomButtons() {
        mLeftTv.setVisibility(View.VISIBLE);
        mVLine.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no entry, every button only closes the dialog.
        if (mDialogData == null) {
            dismiss();
            return;
        }

        switch (v.getId()) {
            case R.id.iv_close://关闭
                dismiss();
                break;
            case R.id.tv_left://不再提醒
                postNotPrompt();
                break;
            case R.id.tv_right://分享、查看详情
                // Short-circuit order: tip mode closes at once; otherwise a non-empty link goes to
                // UriParser, and only when the link is empty or not handled does
                // onClickRightButton run, its return value deciding whether to close.
                if (isNotPromptMode
                        || (!TextUtils.isEmpty(mDialogData.rightClickUrl)
                        && UriParser.handleUri(mActivity, Uri.parse(mDialogData.rightClickUrl)))
                        || onClickRightButton()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * 不再提醒
     */
    protected void postNotPrompt() {
        if (isRequest) {
            return;
        }
        // Subclasses that return null have no opt-out setting, so the left button just closes the
        // dialog.
        if (getNotPromptSetBean() == null) {
            dismiss();
            return;
        }
        // The tip, when it appears, is shown before the request is sent, so the dialog changes at
        // once while the network call runs.
        showNotPromptDialog();
        // Type 1 with the subclass's setting bean; getNotPromptSetBean is called a second time
        // here, and each shown override builds a new bean on every call.
        UserSyncSetRequest setReq = new UserSyncSetRequest();
        setReq.type = 1;
        setReq.user_set = getNotPromptSetBean();
        isRequest = true;
        // On success the dialog closes unless it now shows the tip; on failure or a business error
        // code only the flag is cleared, leaving the dialog open so the left button can be tapped
        // again.
        Request.post(ShanPaoApplication.getInstance(), setReq, new APICallback() {
            @Override
            public void onSuccess(Object resp) {
                isRequest = false;
                if (!isNotPromptMode) {
                    dismiss();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                isRequest = false;
            }

            @Override
            public void onErrorCode(String bizCode) {
                isRequest = false;
            }
        });
    }

    /**
     * 不再提醒的设置提示语
     */
    protected void showNotPromptDialog() {
        // Any object saved under the marker key means the tip was already shown once, so later
        // opt-outs go straight to the request and close on success.
        if (DiskCacheManager.getInstance().getObjFromSdCard(IS_SHOWN_NOT_PROMPT_DIALOG) != null) {
            return;
        }
        isNotPromptMode = true;
        if (mOnShowNotPromptListener != null) {
            mOnShowNotPromptListener.onShowNotPrompt();
        }

        DiskCacheManager.getInstance().saveObjToSdCard(IS_SHOWN_NOT_PROMPT_DIALOG, "shown");
        // Blanks the picture and caps its height at 10 dp, keeps only the right button, and swaps
        // the title and button text for the tip strings.
        mImgIv.setImageResource(R.color.transparent);
        mImgIv.setMaxHeight(DisplayUtils.dp2px(10));
        hideLeftButton();
        mRightTv.setText(R.string.dialog_right_text_konw);
        mMessageTitleTv.setText(R.string.dialog_title_no_show);
        initWindow();
    }

    /**
     * 设置“不在提示”的回调
     */
    public void setOnShowNotPromptListener(OnShowNotPromptDialog listener) {
        mOnShowNotPromptListener = listener;
    }

    /**
     * 点击右边按钮，如果没有配置通用的按钮链接，会回调这个方法，如果未重写这个方法，默认关闭弹窗
     *
     * @return 是否关闭弹出框
     */
    protected boolean onClickRightButton() {
        return true;
    }

    /**
     * 获取点击“不再提醒”接口的字段封装类
     *
     * @return 为null时不请求接口，直接关闭弹窗
     */
    protected UserSyncSetBean getNotPromptSetBean() {
        return null;
    }

    interface OnShowNotPromptDialog {

        /**
         * 跳转至不在提醒弹窗事件回调
         */
        void onShowNotPrompt();

    }
}
