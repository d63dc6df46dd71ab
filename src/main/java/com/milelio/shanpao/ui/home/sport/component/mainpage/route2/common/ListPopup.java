/*
 * Shows a full-screen dimmed popup that holds a small white triangle and a rounded white list of
 * label and action pairs, placed just under an anchor view. The constructor creates all the views
 * once. setPaddingTop and setPaddingRight adjust the backdrop padding, and show computes margins
 * from the anchor's window position before it displays the popup. Tapping a row runs its Runnable
 * and dismisses the popup; tapping the backdrop only dismisses it.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

import java.util.List;

public class ListPopup {
    private PopupWindow popupWindow;
    private LinearLayout contentView;
    private LinearLayout.LayoutParams arrowParams;
    private FrameLayout rootView;
    /**
     * Assumed width of the list, a third of the screen; show uses it to center the list under the
     * anchor and keep it on screen.
     */
    private int width = DimensionUtils.getScreenWidth() / 3;

    public ListPopup(Context context, List<Pair<String, Runnable>> list) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new MyAdapter(list));
        recyclerView.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(Color.WHITE).setCorner(DimensionUtils.getPixelFromDp(3)).setStrokeWidth(0)));
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        arrowParams = new LinearLayout.LayoutParams(
                DimensionUtils.getPixelFromDp(15),
                DimensionUtils.getPixelFromDp(8));
        // The arrow is the first child, so it sits above the list; show sets its leftMargin.
        contentView.addView(new Arrow(context), arrowParams);
        contentView.addView(recyclerView, -1,-2);
        rootView = new FrameLayout(context);
        // Semi-transparent black backdrop over the whole window, since the popup is match_parent
        // in both directions.
        rootView.setBackgroundColor(0x55000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        rootView.addView(contentView);
        popupWindow = new PopupWindow(rootView);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public ListPopup setPaddingTop(int paddingTop){
        rootView.setPadding(rootView.getPaddingLeft(), paddingTop, rootView.getPaddingRight(), rootView.getPaddingBottom());
        return this;
    }

    /**
     * Right padding also shrinks maxLeftMargin in show, so set the paddings before calling show.
     */
    public ListPopup setPaddingRight(int right){
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), right, rootView.getPaddingBottom());
        return this;
    }

    public void show(View parent){
        int maxLeftMargin = DimensionUtils.getScreenWidth() - width - rootView.getPaddingLeft() - rootView.getPaddingRight();
        int parentX[] = new int[2];
        parent.getLocationInWindow(parentX);

        int arrowleftX = parentX[0] + parent.getWidth() / 2;
        int leftMarin = arrowleftX - width / 2;
        // The list is centered on the anchor's middle, then clamped so it neither starts left of 0
        // nor runs past maxLeftMargin.
        leftMarin = Math.max(0, leftMarin);
        leftMarin = Math.min(maxLeftMargin, leftMarin);
        // Keeps the arrow over the anchor's middle, measured from the shifted list. Example:
        // screen 1080, width 360, no padding gives maxLeftMargin 720; an anchor at x 900 and 100
        // wide gives arrowleftX 950 and leftMarin 770, which is clamped to 720; a 45 px arrow then
        // gets 950 - 22 - 720 = 208.
        arrowParams.leftMargin = arrowleftX - arrowParams.width / 2 - leftMarin;
        // Keeps the arrow within the list's width when the anchor lies past the list's right end.
        if (arrowParams.leftMargin + arrowParams.width > width){
            arrowParams.leftMargin = width - arrowParams.width;
        }
        // contentView was added to the FrameLayout rootView, so its params are
        // FrameLayout.LayoutParams; the margins are set before showAtLocation so that the first
        // layout uses them.
        FrameLayout.LayoutParams t = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        t.leftMargin = leftMarin;
        // Places the list just below the anchor's bottom edge, taking the status bar height off
        // the anchor's window y.
        t.topMargin = parentX[1] -  DimensionUtils.getStatusHeight() + parent.getHeight();
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, 0,0);
    }

    private class Arrow extends View {
        Paint paint;
        Path path;

        public Arrow(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The triangle, apex at top center and base along the bottom, is built on the first
            // draw from the canvas size and reused afterwards.
            if (path == null) {
                path = new Path();
                path.moveTo(canvas.getWidth() / 2, 0);
                path.lineTo(0, canvas.getHeight());
                path.lineTo(canvas.getWidth(), canvas.getHeight());
            }
            canvas.drawPath(path, paint);
        }
    }

    private class MyAdapter extends RecyclerAdapter<Pair<String, Runnable>> implements View.OnClickListener{
        MyAdapter(List<Pair<String, Runnable>> list){
            // Hands the list to the base adapter's replaceAll.
            replaceAll(list);
        }

        @Override
        public void onClick(View v) {
            // fillData stores each row's Runnable as the text view's tag; views whose tag is not a
            // Runnable do nothing on click.
            Object tag = v.getTag();
            if (tag != null && tag instanceof Runnable){
                ((Runnable) tag).run();
                popupWindow.dismiss();
            }
        }

        @Override
        protected CustomHolder<Pair<String, Runnable>> onCreateHolder(int viewType) {
            return new CustomHolder<Pair<String, Runnable>>() {
                TextView textView;
                View line;
                @Override
                public View createView(ViewGroup parent, int viewType) {
                    textView = new TextView(parent.getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTextColor(parent.getResources().getColor(R.color.skin_text_primary));
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    int padding = DimensionUtils.getPixelFromDp(10);
                    textView.setPadding(padding * 2, padding,padding * 2, padding);
                    textView.setOnClickListener(MyAdapter.this);

                    LinearLayout layout = new LinearLayout(parent.getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.addView(textView, -1, -2);
                    line = new View(parent.getContext());
                    line.setBackgroundResource(R.color.skin_content_divider);
                    layout.addView(line, -1 , DimensionUtils.getPixelFromDp(0.5f));
                    layout.setLayoutParams(new RecyclerView.LayoutParams(-1,-2));
                    return layout;
                }

                @Override
                public void fillData(Pair<String, Runnable> data, int position) {
                    textView.setText(data.first);
                    textView.setTag(data.second);
                    // The divider is hidden on the last row only, so the list ends without a
                    // trailing line.
                    line.setVisibility(position == MyAdapter.this.getItemCount() - 1 ? View.GONE : View.VISIBLE);
                }
            };
        }
    }

}
