package com.milelio.shanpao.ui.home.sport.component.mainpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bubble holding a content view, shown over a root view next to an anchor (left, above, right
 * or below it) with a tip pointing at the anchor. With autoAdjust the bubble is kept inside the
 * root; a cancelable tooltip goes away on a touch outside its bubble.
 */
public class Tooltip extends ViewGroup {

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private static final String TAG = "Tooltip";

    private View anchor;
    private int position = BOTTOM;
    private boolean autoAdjust;
    private boolean cancelable;
    private boolean debug;
    private View content;
    private Tip tip;
    private TooltipAnimation animation;
    private ViewGroup root;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private final Path tipPath = new Path();
    private final float corner;
    private float tipX;
    private float tipY;

    private Tooltip(Context context) {
        super(context);
        setWillNotDraw(false);
        corner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /**
     * Shows content in a cancelable bubble of the given colour next to anchor, over rootView; a
     * tap on the content dismisses it too.
     */
    public static Tooltip showTooltip(View anchor, View content, int position, boolean autoAdjust,
                                      int type, int color, ViewGroup rootView) {
        int tipSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                anchor.getResources().getDisplayMetrics());
        final Tooltip tooltip = new Builder(anchor.getContext())
                .anchor(anchor, position)
                .animate(new TooltipAnimation(type, 300))
                .autoAdjust(autoAdjust)
                .content(content)
                .cancelable(true)
                .withTip(new Tip(tipSize, tipSize, color))
                .into(rootView)
                .show();
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltip.dismiss();
            }
        });
        return tooltip;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        LayoutParams lp = content.getLayoutParams();
        int w = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int h = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        content.measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] anchorPos = new int[2];
        int[] ownPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        getLocationInWindow(ownPos);
        float ax = anchorPos[0] - ownPos[0];
        float ay = anchorPos[1] - ownPos[1];
        float aw = anchor.getWidth();
        float ah = anchor.getHeight();
        int cw = content.getMeasuredWidth();
        int ch = content.getMeasuredHeight();
        int th = tip == null ? 0 : tip.height;
        float x;
        float y;
        switch (position) {
            case LEFT:
                x = ax - th - cw;
                y = ay + (ah - ch) / 2f;
                tipX = ax;
                tipY = ay + ah / 2f;
                break;
            case TOP:
                x = ax + (aw - cw) / 2f;
                y = ay - th - ch;
                tipX = ax + aw / 2f;
                tipY = ay;
                break;
            case RIGHT:
                x = ax + aw + th;
                y = ay + (ah - ch) / 2f;
                tipX = ax + aw;
                tipY = ay + ah / 2f;
                break;
            default:
                x = ax + (aw - cw) / 2f;
                y = ay + ah + th;
                tipX = ax + aw / 2f;
                tipY = ay + ah;
                break;
        }
        if (autoAdjust) {
            x = Math.max(0, Math.min(x, getWidth() - cw));
            y = Math.max(0, Math.min(y, getHeight() - ch));
        }
        content.layout((int) x, (int) y, (int) x + cw, (int) y + ch);
        bubble.set(x, y, x + cw, y + ch);
        buildTip();
        if (debug) {
            Log.d(TAG, "anchor " + ax + "," + ay + " bubble " + bubble + " tip " + tipX + "," + tipY);
        }
    }

    private void buildTip() {
        tipPath.reset();
        if (tip == null) {
            return;
        }
        float half = tip.width / 2f;
        switch (position) {
            case LEFT:
                tipPath.moveTo(tipX, tipY);
                tipPath.lineTo(bubble.right, tipY - half);
                tipPath.lineTo(bubble.right, tipY + half);
                break;
            case TOP:
                tipPath.moveTo(tipX, tipY);
                tipPath.lineTo(tipX - half, bubble.bottom);
                tipPath.lineTo(tipX + half, bubble.bottom);
                break;
            case RIGHT:
                tipPath.moveTo(tipX, tipY);
                tipPath.lineTo(bubble.left, tipY - half);
                tipPath.lineTo(bubble.left, tipY + half);
                break;
            default:
                tipPath.moveTo(tipX, tipY);
                tipPath.lineTo(tipX - half, bubble.top);
                tipPath.lineTo(tipX + half, bubble.top);
                break;
        }
        tipPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tip != null) {
            paint.setColor(tip.color);
            canvas.drawRoundRect(bubble, corner, corner, paint);
            canvas.drawPath(tipPath, paint);
        }
    }

    /** A touch outside the bubble dismisses a cancelable tooltip; other touches pass through. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cancelable && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !bubble.contains(event.getX(), event.getY())) {
            dismiss();
            return true;
        }
        return false;
    }

    /** The tip's size and the bubble's colour. */
    public static class Tip {

        final int width;
        final int height;
        final int color;

        public Tip(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }
    }

    public static class Builder {

        private final Tooltip tooltip;

        public Builder(Context context) {
            tooltip = new Tooltip(context);
        }

        public Builder anchor(View anchor, int position) {
            tooltip.anchor = anchor;
            tooltip.position = position;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            tooltip.animation = animation;
            return this;
        }

        public Builder autoAdjust(boolean autoAdjust) {
            tooltip.autoAdjust = autoAdjust;
            return this;
        }

        public Builder content(View content) {
            tooltip.content = content;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            tooltip.cancelable = cancelable;
            return this;
        }

        public Builder withTip(Tip tip) {
            tooltip.tip = tip;
            return this;
        }

        public Builder into(ViewGroup root) {
            tooltip.root = root;
            return this;
        }

        public Builder debug(boolean debug) {
            tooltip.debug = debug;
            return this;
        }

        /** Adds the tooltip over its root (the anchor's root view when none is given). */
        public Tooltip show() {
            final Tooltip t = tooltip;
            ViewGroup parent = t.root != null ? t.root : (ViewGroup) t.anchor.getRootView();
            if (t.content.getParent() instanceof ViewGroup) {
                ((ViewGroup) t.content.getParent()).removeView(t.content);
            }
            t.addView(t.content);
            parent.addView(t, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (t.animation != null) {
                t.post(new Runnable() {
                    @Override
                    public void run() {
                        t.animation.animateIn(t, t.tipX, t.tipY);
                    }
                });
            }
            return t;
        }
    }
}
