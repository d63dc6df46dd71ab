/*
 * Builds the horizontal banner shown for a route whose review did not pass: a status label, a
 * question-mark icon and a re-edit button pushed to the right end. Both clickable children share
 * one listener, the layout itself, and onClick tells them apart by reference. The question icon
 * opens a dialog built from the roadbook's audit_view in the view model's current route post data.
 * The button reopens the upload screen for the same route id. The view model must already hold its
 * activity when the constructor runs, since every child view is created with it.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCodeUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUploadActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;

@SuppressLint("ViewConstructor")
public class CheckNotPassLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Shared view model; supplies the activity, the route id and the live route post data read on
     * each click.
     */
    private RouteDetailViewModel manager;
    private ImageView questionIv;

    private TextView reEditTv;

    public CheckNotPassLayout(RouteDetailViewModel manager) {
        super(manager.activity);
        this.manager = manager;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimensionUtils.getPixelFromDp(12);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.color.skin_content_foreground);
        TextView tv = new TextView(manager.activity);
        tv.setText("审核未通过");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(manager.activity.getResources().getColor(R.color.skin_text_primary));
        addView(tv);
        questionIv = new ImageView(getContext());
        questionIv.setImageResource(R.drawable.ic_question_mark_orange);
        questionIv.setOnClickListener(this);
        int questionIvSize = DimensionUtils.getPixelFromDp(18);
        LayoutParams questionParams = new LayoutParams(questionIvSize, questionIvSize);
        questionParams.leftMargin = DimensionUtils.getPixelFromDp(10);
        addView(questionIv, questionParams);

        // This zero-size view has weight 1 and absorbs all spare width, so the re-edit button sits
        // at the right edge whatever the label width.
        View view = new View(manager.activity);
        addView(view, new LayoutParams(0, 0, 1));

        reEditTv = new TextView(manager.activity);
        reEditTv.setText("重新编辑");
        reEditTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        reEditTv.setTextColor(Color.WHITE);
        int verticalPadding = DimensionUtils.getPixelFromDp(5);
        int horizontalPadding = DimensionUtils.getPixelFromDp(15);
        reEditTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // A rounded highlight-coloured background with 5dp corners and no stroke makes the white
        // text read as a button.
        reEditTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(manager.activity.getResources().getColor(R.color.skin_high_light))
                .setCorner(DimensionUtils.getPixelFromDp(5))
                .setStrokeWidth(0)));
        reEditTv.setOnClickListener(this);
        addView(reEditTv);
    }

    @Override
    public void onClick(View v) {
        if (v == questionIv) {
            // Route post data may not have arrived yet, so tapping the icon before it loads does
            // nothing instead of dereferencing null.
            if (manager.routePostData.getValue() == null) {
                return;
            }
            RouteCodeUtils.showCheckNotPassDialog(manager.activity, manager.routeId, manager.routePostData.getValue().roadbook.audit_view, false);
        } else if (v == reEditTv) {
            // Only the route id is needed here, so re-editing works even while the route post data
            // is still null.
            RouteUploadActivity.launch4ReEdit(manager.activity, manager.routeId);
        }
    }
}
