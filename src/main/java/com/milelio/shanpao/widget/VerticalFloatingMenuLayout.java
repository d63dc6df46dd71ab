/*
 * A floating action menu: a vertical LinearLayout holding one toggle button in a bottom corner,
 * with item rows stacked above it and a translucent backdrop while open. The Builder supplies
 * size, icons, gravity, margins and an AnimatorBehaviour, and fills in defaults when the layout is
 * constructed. Taps on the toggle, the rows and the backdrop all go through onClick, which calls
 * open or close. These set isOpened to null and run the behaviour's animation, whose completion
 * callback sets the final state, refreshes the icon and, after closing, removes the backdrop
 * listener.
 */
package com.milelio.shanpao.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.utils.ViewPressStateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The only constructor takes (Context, Builder), so this view is created in code rather than
 * inflated from layout XML.
 */
@SuppressLint("ViewConstructor")
public class VerticalFloatingMenuLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Vertical margin above and below each item icon, also used as the menu button's top margin.
     */
    static final int DEFAULT_ITEM_BUTTON_SPACE_IN_DP = 10;

    static final int DEFAULT_ITEM_BUTTON_TEXT_SIZE_IN_SP = 16;

    static final int DEFAULT_ITEM_BUTTON_TEXT_SPACE_IN_DP = 12;

    /**
     * Chooses the bottom corner that the button and rows hug, and the side of each icon its label
     * sits on.
     */
    public enum MenuGravity {
        RIGHT_BOTTOM,
        LEFT_BOTTOM
    }

    /**
     * Holds one row's label, icon resource and square icon size in pixels. run is called when the
     * row is tapped, and returning true closes the menu with this row as the chosen view.
     */
    public static abstract class ItemAction {
        String name;
        int resid;
        int size;
        boolean useImageView;
        int bgColor;

        public ItemAction(String name, @DrawableRes int resid, int sizeInPixel) {
            this.name = name;
            this.resid = resid;
            this.size = sizeInPixel;
            this.useImageView = true;
        }

        /**
         * useImageView stays false here, so the row is a FloatingActionButton tinted with bgColor.
         */
        public ItemAction(String name, @DrawableRes int resid, int sizeInPixel, @ColorInt int bgColor) {
            this.name = name;
            this.resid = resid;
            this.size = sizeInPixel;
            this.bgColor = bgColor;
        }

        /**
         * @return 为true时会结束整个悬浮菜单
         */
        protected abstract boolean run();
    }

    public interface AnimatorCallback {
        void onAnimatorCompleted();
    }

    /**
     * Implementations must eventually call the callback, since only then does isOpened leave null
     * so that toggle and row taps work again.
     */
    public interface AnimatorBehaviour {
        void animateOpen(@NonNull View menuView, @NonNull List<View> itemViews, @NonNull AnimatorCallback callback);

        void animateClose(@NonNull View menuView, @NonNull List<View> itemViews, @Nullable View choosed, @NonNull AnimatorCallback callback);
    }

    public static class Builder {
        private static final int DEFAULT_MENU_SIZE = 55;

        private static final int DEFAULT_MARGIN_X = 12;
        private static final int DEFAULT_MARGIN_Y = 12;

        MenuGravity gravity = MenuGravity.RIGHT_BOTTOM;
        // 菜单大小
        int menuSize;
        // 折叠和打开的图标资源ID
        int normalResid, openedResid;
        // 按钮背景颜色(useImageView为false时有效)
        int menuBgColor = 0xFFF8652B;
        // 是否使用ImageView
        boolean useImageView;

        // 按钮与边界边距不设置时使用默认值
        int marginX, marginY;

        // 菜单动画行为，不设置时会使用默认值
        AnimatorBehaviour animatorBehaviour;

        /**
         * @param menuSize 菜单大小，单位像素，不设置时会使用默认值
         * @param normalResid 闭合状态的图标
         * @param openedResid 打开状态的图标
         */
        public Builder(int menuSize, @DrawableRes int normalResid, @DrawableRes int openedResid) {
            this.menuSize = menuSize;
            this.normalResid = normalResid;
            this.openedResid = openedResid;
        }

        public Builder setUseImageView() {
            this.useImageView = true;
            return this;
        }

        public Builder setMenuGravity(MenuGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMenuBgColor(@ColorInt int color) {
            this.menuBgColor = color;
            return this;
        }

        public Builder setAnimatorBehaviour(AnimatorBehaviour animatorBehaviour) {
            this.animatorBehaviour = animatorBehaviour;
            return this;
        }

        public Builder setMargin(int marginX, int marginY) {
            this.marginX = marginX;
            this.marginY = marginY;
            return this;
        }

        private void setDefaultIfNoSet(VerticalFloatingMenuLayout object) {
            // A non-positive size and zero margins count as unset, so a margin of exactly 0 can't
            // be chosen. Defaults need display metrics from the view, which is why this runs from
            // the layout's constructor and writes back into the builder.
            if (menuSize <= 0) menuSize = object.dp2pixel(DEFAULT_MENU_SIZE);

            if (marginX == 0) marginX = object.dp2pixel(DEFAULT_MARGIN_X);

            if (marginY == 0) marginY = object.dp2pixel(DEFAULT_MARGIN_Y);

            if (animatorBehaviour == null) animatorBehaviour = new DefaultAnimatorBehaviour();
        }
    }

    private Builder builder;
    private ImageView menuButton;
    private Callback<View> menuButtonCallback;
    private List<View> itemButtons = new ArrayList<>();
    /**
     * Three states: false when closed, true when open, null while an open or close animation runs.
     */
    private Boolean isOpened = false;

    /**
     * Applies the builder defaults before any size is read from it, and keeps the builder, which
     * changeMenuIcon later writes to.
     */
    public VerticalFloatingMenuLayout(Context context, @NonNull Builder builder) {
        super(context);
        this.builder = builder;
        builder.setDefaultIfNoSet(this);

        setOrientation(VERTICAL);

        // In ImageView mode the anonymous subclass measures exactly menuSize by menuSize whatever
        // the parent offers; otherwise a FloatingActionButton at that custom size is tinted with
        // menuBgColor.
        if (builder.useImageView) {
            menuButton = new AppCompatImageView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int size = MeasureSpec.makeMeasureSpec(builder.menuSize, MeasureSpec.EXACTLY);
                    super.onMeasure(size, size);
                }
            };
        }
        else {
            FloatingActionButton button = new FloatingActionButton(context);
            button.setCustomSize(builder.menuSize);
            setFloatingButtonBgColor(button, builder.menuBgColor);
            menuButton = button;
        }
        // isOpened is false at this point, so the closed icon is shown.
        refreshSwitchIcon();
        menuButton.setOnClickListener(this);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The button is added last and every row is inserted at index 0, so the button stays at
        // the bottom. Its margins keep it off the chosen corner, and its top margin spaces it from
        // the lowest row.
        if (builder.gravity == MenuGravity.LEFT_BOTTOM) {
            setGravity(Gravity.START | Gravity.BOTTOM);
            params.leftMargin = builder.marginX;
            params.bottomMargin = builder.marginY;
        }
        else {
            setGravity(Gravity.END | Gravity.BOTTOM);
            params.rightMargin = builder.marginX;
            params.bottomMargin = builder.marginY;
        }
        params.topMargin = dp2pixel(DEFAULT_ITEM_BUTTON_SPACE_IN_DP);
        addView(menuButton, params);
    }

    /**
     * Fills in the screen coordinates of the button's top-left corner, leaving {0, 0} when there
     * is no button.
     */
    public int[] getMenuButtonLocation() {
        int[] local = new int[2];
        if (menuButton != null) {
            menuButton.getLocationOnScreen(local);
        }
        return local;
    }

    public int getMenuSize() {
        return builder == null? 0 : builder.menuSize;
    }

    /**
     * Reports the builder's horizontal margin instead of real padding, or 0 if builder is not yet
     * assigned.
     */
    @Override
    public int getPaddingRight() {
        return builder == null? 0 : builder.marginX;
    }

    public ImageView getMenuButton() {
        return menuButton;
    }

    @Override
    public void onClick(View v) {
        // Once set, the interceptor receives every click, including rows and the backdrop, and the
        // default handling is skipped.
        if (menuButtonCallback != null) {
            menuButtonCallback.callback(v);
            return;
        }

        // The layout listens to itself only while open or animating, so this is a backdrop tap. It
        // is checked before the animation guard and therefore also works mid-animation.
        if (v == this) {// tap on the background
            close();
            return;
        }

        // animation in progress
        if (isOpened == null) return;

        // The toggle button has no tag, while each row carries its ItemAction; that is how the two
        // are told apart.
        Object tag = v.getTag();
        if (tag == null) {// switch
            if (isOpened) {
                close();
            }
            else {
                open();
            }
        }
        else if (tag instanceof ItemAction) {
            if (((ItemAction) tag).run()) {
                close(v);
            }
        }
    }

    /**
     * A null argument keeps the current icon. While animating, the refresh is skipped because
     * refreshSwitchIcon unboxes isOpened; the completion callback then shows the new IDs.
     */
    public void changeMenuIcon(Integer normalResid, Integer opendedResid) {
        if (normalResid != null) {
            builder.normalResid = normalResid;
        }
        if (opendedResid != null) {
            builder.openedResid =opendedResid;
        }
        if (isOpened != null) refreshSwitchIcon();
    }

    public void setMenuInterceptor(Callback<View> callback) {
        menuButtonCallback = callback;
    }

    public void addItemAction(final ItemAction itemAction) {
        final LinearLayout itemLayout = new LinearLayout(getContext());
        itemLayout.setTag(itemAction);
        itemLayout.setOnClickListener(this);
        itemLayout.setVisibility(INVISIBLE);
        // Inserting at index 0 stacks each new row above the earlier ones, so the first row added
        // sits just over the button. itemButtons keeps add order, so index 0 is the row nearest
        // the button.
        addView(itemLayout, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        itemButtons.add(itemLayout);

        itemLayout.setOrientation(HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);

        // The icon is a square of itemAction.size pixels; this params object is changed further
        // down.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemAction.size, itemAction.size);
        params.topMargin = params.bottomMargin = dp2pixel(DEFAULT_ITEM_BUTTON_SPACE_IN_DP);
        if (itemAction.useImageView) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(itemAction.resid);
            ViewPressStateUtils.wrapState(imageView);
            itemLayout.addView(imageView, params);
        }
        else {
            FloatingActionButton itemButton = new FloatingActionButton(getContext());
            itemButton.setImageResource(itemAction.resid);
            setFloatingButtonBgColor(itemButton, itemAction.bgColor);
            itemLayout.addView(itemButton, params);
        }

        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_ITEM_BUTTON_TEXT_SIZE_IN_SP);
        tv.setTextColor(Color.BLACK);
        tv.setText(itemAction.name);
        if (builder.gravity == MenuGravity.LEFT_BOTTOM) {
            // Centres the icon on the menu button's axis. Example: menuSize 160, item size 120 and
            // marginX 36 give (160 - 120) / 2 + 36 = 56. The params object was already passed to
            // addView, so the margin reaches the icon at its next layout.
            params.leftMargin = (builder.menuSize - itemAction.size) / 2 + builder.marginX;

            tv.setPadding(dp2pixel(DEFAULT_ITEM_BUTTON_TEXT_SPACE_IN_DP), 0, 0, 0);
            itemLayout.addView(tv);
        }
        else {
            // Same centring for the right corner. The label is inserted at index 0, which puts it
            // on the inner side, left of the icon.
            params.rightMargin = (builder.menuSize - itemAction.size) / 2 + builder.marginX;

            tv.setPadding(0, 0, dp2pixel(DEFAULT_ITEM_BUTTON_TEXT_SPACE_IN_DP), 0);
            itemLayout.addView(tv, 0);
        }
    }

    /**
     * The animating state counts as opened.
     */
    public boolean isOpened() {
        return isOpened == null || isOpened;
    }

    public void open() {
        // Setting null first makes onClick ignore toggle and row taps until the animation ends.
        // The listener on the layout itself enables backdrop taps.
        isOpened = null;
        setBackgroundColor(0xEFFFFFFF);
        setOnClickListener(this);
        builder.animatorBehaviour.animateOpen(menuButton, itemButtons, new AnimatorCallback() {
            @Override
            public void onAnimatorCompleted() {
                isOpened = true;
                refreshSwitchIcon();
            }
        });
    }

    public void close() {
        close(null);
    }

    /**
     * choosed is the tapped row, or null when closing from the toggle, the backdrop or a direct
     * call. The backdrop colour is cleared at once, but its click listener is removed only after
     * the animation finishes.
     */
    private void close(final View choosed){
        isOpened = null;
        setBackgroundColor(Color.TRANSPARENT);
        builder.animatorBehaviour.animateClose(menuButton, itemButtons, choosed, new AnimatorCallback() {
            @Override
            public void onAnimatorCompleted() {
                isOpened = false;
                refreshSwitchIcon();
                setOnClickListener(null);
                setClickable(false);
            }
        });
    }

    /**
     * Rows slide in from the left while growing from 0.7 scale, and slide out to the right on
     * close.
     */
    private static class DefaultAnimatorBehaviour implements AnimatorBehaviour {
        static final int DURATION_MIN = 100;
        static final int DURATION_STEP = 100;
        static final float SCALE_START_WHEN_OPEN = 0.7F;
        static final float SCALE_END_WHEN_CLOSE = 1.2F;

        @Override
        public void animateOpen(@NonNull View menuView, @NonNull List<View> itemViews, @NonNull final AnimatorCallback callback) {
            // The step is added before first use, so rows 0, 1 and 2 get 200, 300 and 400 ms, and
            // the farthest row animates longest.
            int duration = DURATION_MIN;
            // With no rows the callback fires at once and the loop does nothing.
            if (itemViews.isEmpty()) callback.onAnimatorCompleted();
            for (int i = 0; i < itemViews.size(); i++) {
                final int ii = i;
                final View view = itemViews.get(i);
                view.setVisibility(VISIBLE);
                view.setTranslationX(-view.getWidth());
                view.setScaleX(SCALE_START_WHEN_OPEN);
                view.setScaleY(SCALE_START_WHEN_OPEN);
                duration += DURATION_STEP;
                view.animate().translationX(0).scaleX(1.0F).scaleY(1.0F).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        // The last row has the longest duration, so its end signals that the whole
                        // open animation is complete.
                        if (ii == itemViews.size() - 1) {
                            callback.onAnimatorCompleted();
                        }
                    }
                }).start();
            }
        }

        @Override
        public void animateClose(@NonNull View menuView, @NonNull List<View> itemViews, @Nullable final View choosed, @NonNull final AnimatorCallback callback) {
            int duration = DURATION_MIN;
            if (itemViews.isEmpty()) callback.onAnimatorCompleted();
            for (int i = 0; i < itemViews.size(); i++) {
                final int ii = i;
                final View view = itemViews.get(i);
                // The chosen row stays in place; every other row slides right by its own width.
                int toX = view == choosed? 0 : view.getWidth();
                // Cancelling first stops a running open animation on the row before the close
                // animation takes over the same properties.
                view.animate().cancel();
                ViewPropertyAnimator animator = view.animate().translationX(toX);
                duration += DURATION_STEP;
                int nDuration = duration;
                // toX is 0 for the chosen row, and also for a row whose width is still 0. Such
                // rows swell to 1.2 scale and run 100 ms longer.
                if (toX == 0) {
                    animator.scaleX(SCALE_END_WHEN_CLOSE).scaleY(SCALE_END_WHEN_CLOSE);
                    nDuration += DURATION_STEP;
                }
                animator.setDuration(nDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        // Invisible rows keep their layout space but receive no taps.
                        view.setVisibility(INVISIBLE);
                        // Row i gets 100 × (i + 2) ms, plus 100 if chosen, which never exceeds the
                        // last row's value. With three rows and row 1 chosen, the durations are
                        // 200, 400 and 400 ms, so the last row still ends no sooner than the
                        // others.
                        if (ii == itemViews.size() - 1) {
                            callback.onAnimatorCompleted();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Rows rise from below instead of sliding sideways, with no scaling. Durations follow the same
     * 100 ms schedule because DURATION_MIN equals DURATION_STEP.
     */
    public static class VerticalAnimatorBehaviour extends DefaultAnimatorBehaviour {
        @Override
        public void animateOpen(@NonNull View menuView, @NonNull List<View> itemViews, @NonNull final AnimatorCallback callback) {
            int duration = DURATION_MIN;
            if (itemViews.isEmpty()) callback.onAnimatorCompleted();
            for (int i = 0; i < itemViews.size(); i++) {
                final int ii = i;
                final View view = itemViews.get(i);
                view.setVisibility(VISIBLE);
                // Each row starts its own height lower, plus a quarter of that height per index.
                // With a height of 100 px, row 2 starts at 100 + 200 / 4 = 150 px.
                view.setTranslationY(view.getHeight() + view.getHeight()*i/4);
                duration += DURATION_MIN;
                view.animate().translationY(0).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        if (ii == itemViews.size() - 1) {
                            callback.onAnimatorCompleted();
                        }
                    }
                }).start();
            }
        }

        @Override
        public void animateClose(@NonNull View menuView, @NonNull List<View> itemViews, @Nullable final View choosed, @NonNull final AnimatorCallback callback) {
            int duration = DURATION_MIN;
            if (itemViews.isEmpty()) callback.onAnimatorCompleted();
            for (int i = 0; i < itemViews.size(); i++) {
                final int ii = i;
                final View view = itemViews.get(i);
                // On close, rows drop by height × (i + 1), for example 300 px for row 2 at a
                // height of 100 px. The chosen row stays in place and gets 100 ms more.
                int toY = view == choosed? 0 : (view.getHeight() + view.getHeight()*i);
                view.animate().cancel();
                ViewPropertyAnimator animator = view.animate().translationY(toY);
                duration += DURATION_MIN;
                int nDuration = duration;
                if (toY == 0) nDuration += DURATION_MIN;
                animator.setDuration(nDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setVisibility(INVISIBLE);
                        if (ii == itemViews.size() - 1) {
                            callback.onAnimatorCompleted();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * The result is truncated, not rounded: 10 dp at density 2.625 is 26.25, which gives 26.
     */
    private int dp2pixel(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Both the pressed and unpressed states map to the same colour, so the tint does not change on
     * press.
     */
    private void setFloatingButtonBgColor(FloatingActionButton button, int color) {
        button.setBackgroundTintList(new ColorStateList(new int[][]{
                {android.R.attr.state_pressed},
                {-android.R.attr.state_pressed}
        }, new int[]{color, color}));
    }

    /**
     * This unboxes isOpened, so callers must make sure it is not null. Press-state wrapping is
     * applied again after each icon change.
     */
    private void refreshSwitchIcon() {
        menuButton.setImageResource(isOpened? builder.openedResid : builder.normalResid);
        ViewPressStateUtils.wrapState(menuButton);
    }
}
