/*
 * Switches an input row between the soft keyboard and an emoji area of the same height, driven by
 * a KeyboardLayout root. Keyboard state -3 stores the reported height and shows the emoji bar.
 * State -2 either hides the bar or, once the user has asked for emojis, reveals the emoji area
 * sized by that height. The flags isShowEmojiBar and isShowEmojiLayout are shared by the listener,
 * the switch click and onBackPressed, and they pick each branch.
 */
package com.milelio.shanpao.ui.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.libs.utils.base.KeyBoardUtils;
import com.milelio.libs.utils.keyboardstate.KeyboardLayout;
import com.milelio.shanpao.R;

public class EmojiUtils {
    private Context mContext;

    private KeyboardLayout mRootView;
    private EditText et_content;
    private ImageView iv_emoji_switch;
    private RelativeLayout layout_emoji_bar;
    private FrameLayout layout_emoji;
    private boolean isShowEmojiLayout; // 是否切换到表情图标时的全屏显示状态，即触发软键盘关闭后的状态
    private boolean isShowEmojiBar;    // 是否显示表情bar

    private int softKeyboardHeight;    // 记录软键盘高度
    public boolean isAuto = false; // 为true时表情区域使用固定高度160dp，而不是记录的软键盘高度


    /**
     * The root must contain views with these ids, and the bar and emoji area must sit in a
     * LinearLayout, since later code casts their layout params to LinearLayout.LayoutParams.
     */
    public EmojiUtils(Context context, KeyboardLayout rootView) {
        this.mContext = context;
        this.mRootView = rootView;

        this.et_content = (EditText) rootView.findViewById(R.id.et_content);
        this.iv_emoji_switch = (ImageView) rootView.findViewById(R.id.iv_emoji_switch);
        this.layout_emoji_bar = (RelativeLayout) rootView.findViewById(R.id.layout_emoji_bar);
        this.layout_emoji = (FrameLayout) rootView.findViewById(R.id.layout_emoji);
        this.layout_emoji_bar.setVisibility(View.GONE);
        this.layout_emoji.getLayoutParams().height = 0;

        // switch_click is declared below, but as a field initializer it is assigned before this
        // constructor body runs, so it is not null here.
        this.iv_emoji_switch.setOnClickListener(switch_click);

        rootView.setOnKeyboardStateChangeListener(new KeyboardLayout.OnKeyboardStateChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state, int h) {
                if (state == -3) {
                    softKeyboardHeight = h;
                    showEmojiLayoutBar();
                } else if (state == -2) {
                    // When the bar is shown without an emoji request, the emoji icon comes back
                    // and the bar hides. When emojis were requested, showEmojiLayout has already
                    // sized the area and left it invisible, and it is made visible here.
                    if (isShowEmojiBar && !isShowEmojiLayout) {
                        iv_emoji_switch.setImageResource(R.drawable.dynamic_emoji_icon);
                        layout_emoji_bar.setVisibility(View.GONE);
                        isShowEmojiBar = false;
                    } else if (isShowEmojiBar && isShowEmojiLayout) {
                        layout_emoji.setVisibility(View.VISIBLE);
                        layout_emoji_bar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 点击在表情与键盘之间切换
     */
    private View.OnClickListener switch_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Going back to typing collapses the emoji area and opens the keyboard;
            // isShowEmojiLayout stays true until the next -3 callback clears it in
            // showEmojiLayoutBar.
            if (isShowEmojiLayout) {
                layout_emoji_bar.setVisibility(View.INVISIBLE);
                layout_emoji.setVisibility(View.INVISIBLE);
                layout_emoji.getLayoutParams().height = 0;
                KeyBoardUtils.openKeybord(et_content, mContext);
            } else {
                iv_emoji_switch.setImageResource(R.drawable.dynamic_keyboard_icon);
                isShowEmojiLayout = true;
                // Uses the last keyboard height from a -3 callback, which is 0 if none has arrived
                // yet, unless isAuto forces 160dp.
                if (isAuto) {
                    showEmojiLayout(DisplayUtils.dp2px(160.0F));
                } else {
                    showEmojiLayout(softKeyboardHeight);
                }
                KeyBoardUtils.closeKeybord(et_content, mContext);
            }
        }
    };

    /**
     * @param softKeyboardHeight 软键盘高度
     */
    private void showEmojiLayout(int softKeyboardHeight) {
        // Only this branch sizes the area, and its views stay invisible until the listener's -2
        // branch shows them.
        if (isShowEmojiLayout) {
            ((LinearLayout.LayoutParams) layout_emoji_bar.getLayoutParams()).bottomMargin = 0;
            layout_emoji_bar.setVisibility(View.INVISIBLE);
            layout_emoji.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_emoji.getLayoutParams();
            lp.height = softKeyboardHeight;
        } else {
            iv_emoji_switch.setImageResource(R.drawable.dynamic_emoji_icon);
            layout_emoji_bar.setVisibility(View.GONE);
        }
    }

    /**
     * 软键盘状态变化时显示表情Bar
     */
    private void showEmojiLayoutBar() {
        isShowEmojiBar = true;
        isShowEmojiLayout = false;
        // Keyboard mode keeps the emoji area visible but at height 0, so only the bar takes space.
        layout_emoji.setVisibility(View.VISIBLE);
        layout_emoji.getLayoutParams().height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_emoji_bar.getLayoutParams();
        lp.bottomMargin = 0;
        layout_emoji_bar.setLayoutParams(lp);
        layout_emoji_bar.setVisibility(View.VISIBLE);
        iv_emoji_switch.setImageResource(R.drawable.dynamic_emoji_icon);
    }

    /**
     * Returns true when the bar was not showing, leaving the back press to the caller. Otherwise
     * it hides the bar and emoji area, closes the keyboard and returns false.
     */
    public boolean onBackPressed() {
        boolean notHandled = false;
        if (isShowEmojiBar) {
            hideEmojiBar();
            KeyBoardUtils.closeKeybord(et_content, mContext);
            isShowEmojiBar = false;
        } else {
            notHandled = true;
        }

        return notHandled;
    }

    /**
     * Always collapses the emoji area, but makes the bar invisible only when isShowEmojiBar is
     * false; it changes no flag.
     */
    public void showEmojiBar() {
        if (!isShowEmojiBar) {
            layout_emoji_bar.setVisibility(View.INVISIBLE);
        }
        layout_emoji.setVisibility(View.INVISIBLE);
        layout_emoji.getLayoutParams().height = 0;
    }

    public void hideEmojiBar() {
        layout_emoji_bar.setVisibility(View.INVISIBLE);
        layout_emoji.setVisibility(View.INVISIBLE);
        layout_emoji.getLayoutParams().height = 0;
    }

}
