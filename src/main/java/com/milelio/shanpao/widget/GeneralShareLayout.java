/*
 * Inflates a share panel with a title bar, a tip text and a horizontally scrolling row of six
 * share icons. A tap on any icon becomes one integer type code, which is passed to a single
 * registered listener. init wires every icon to this view as its click handler, and onClick maps
 * the tapped view's id to its constant. A click therefore reaches the callback only when a
 * listener is set. showShare and showTip switch between the icon row and the tip text, while
 * setShowTitle hides or shows the title bar on its own.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 通用分享布局
 */
public class GeneralShareLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Type codes passed to OnShareClickListener. The values are not contiguous (9, then 1, 2, 5,
     * 6, 7), so code handling them should compare against these constants and not assume a
     * continuous range.
     */
    public static final int SHARE_PICTURE_INTERNAL = 9;                  // 社区内分享
    public static final int SHARE_PICTURE_WE_CHAT = 1;          // 图片分享微信聊天界面
    public static final int SHARE_PICTURE_WE_CHAT_FRIEND_CIRCLE = 2;    // 图片分享微信朋友圈
    public static final int SHARE_PICTURE_SINA = 5;             // 分享到新浪微博
    public static final int SHARE_PICTURE_QQ = 6;               // 分享到QQ好友
    public static final int SHARE_PICTURE_QQ_ZONE = 7;          // 分享到QQ空间

    /**
     * Receives one of the SHARE_PICTURE_* codes; it is called from onClick, which runs on the UI
     * thread.
     */
    public interface OnShareClickListener {
        /**
         * type: @see {@link GeneralShareLayout#SHARE_PICTURE_WE_CHAT}
         */
        void onShareClick(int type);
    }

    /**
     * Looked up once in init from the inflated layout. The public setters below use them directly,
     * so the layout must contain these ids.
     */
    private RelativeLayout mTitleLayout;
    private TextView mTitleTextView;
    private TextView mTipTextView;
    private HorizontalScrollView mHorizontalScrollView;

    /**
     * Optional receiver of share clicks; while it is null, icon taps are ignored.
     */
    private OnShareClickListener mOnShareClickListener;

    public GeneralShareLayout(Context context) {
        this(context, null);
    }

    public GeneralShareLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once per instance, after the
     * LinearLayout itself is set up.
     */
    public GeneralShareLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with this view as its root, so the findViewById lookups below
        // search this view's own children.
        inflate(getContext(), R.layout.layout_share_general, this);
        mTitleLayout = (RelativeLayout) findViewById(R.id.rl_share_title);
        mTitleTextView = (TextView) findViewById(R.id.tv_share_title);
        mTipTextView = (TextView) findViewById(R.id.tv_share_tip);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hs_share);
        // All six icons share this view as their click handler, and onClick tells them apart by
        // view id.
        findViewById(R.id.iv_share_community).setOnClickListener(this);
        findViewById(R.id.iv_share_we_chat).setOnClickListener(this);
        findViewById(R.id.iv_share_we_chat_friend_circle).setOnClickListener(this);
        findViewById(R.id.iv_share_sina).setOnClickListener(this);
        findViewById(R.id.iv_share_qq).setOnClickListener(this);
        findViewById(R.id.iv_share_qq_zone).setOnClickListener(this);
    }

    public void setShowTitle(boolean showTitle) {
        if (showTitle) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    public TextView getTitleView() {
        return mTitleTextView;
    }

    public void setOnShareClickListener(@Nullable OnShareClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
    }

    /**
     * Shows the icons and hides the tip. The tip text is not cleared; the next showTip call
     * overwrites it.
     */
    public void showShare() {
        mTipTextView.setVisibility(View.GONE);
        mHorizontalScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the icon row with the given message. After either showShare or showTip, only one of
     * the two is visible.
     */
    public void showTip(String tip) {
        mTipTextView.setVisibility(View.VISIBLE);
        mHorizontalScrollView.setVisibility(View.GONE);
        mTipTextView.setText(tip);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is dropped before the id is looked at.
        if (mOnShareClickListener == null) {
            return;
        }
        // Maps the tapped icon's id to its share code; for example, tapping iv_share_sina reports
        // SHARE_PICTURE_SINA, which is 5. Any other id falls to default and reports nothing.
        switch(v.getId()) {
            case R.id.iv_share_community:
                mOnShareClickListener.onShareClick(SHARE_PICTURE_INTERNAL);
                break;
            case R.id.iv_share_we_chat:
                mOnShareClickListener.onShareClick(SHARE_PICTURE_WE_CHAT);
                break;
            case R.id.iv_share_we_chat_friend_circle:
                mOnShareClickListener.onShareClick(SHARE_PICTURE_WE_CHAT_FRIEND_CIRCLE);
                break;
            case R.id.iv_share_sina:
                mOnShareClickListener.onShareClick(SHARE_PICTURE_SINA);
                break;
            case R.id.iv_share_qq:
                mOnShareClickListener.onShareClick(SHARE_PICTURE_QQ);
                break;
            case R.id.iv_share_qq_zone:
                mOnShareClickListener.onShareClick(SHARE_PICTURE_QQ_ZONE);
                break;
            default:
                break;
        }
    }
}
