/*
 * Collects a free-text problem report about one route and posts it through the routeListService
 * submitUgcFeedback call. launch puts the route id in an intent extra, onCreate reads it back and
 * builds the form, and the submit button passes trimmed, non-empty text to submit. The time shown
 * on screen is captured once, when the activity is constructed, and the same value is sent as
 * submit_time.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;

import java.util.Map;

public class RouteFeedbackActivity extends SPBaseActivity {

    /**
     * The extra key "route_id" must match the one onCreate reads, where a missing value falls back
     * to 0.
     */
    public static void launch(Activity activity, long route_id) {
        Intent intent = new Intent(activity, RouteFeedbackActivity.class);
        intent.putExtra("route_id", route_id);
        activity.startActivity(intent);
    }

    private long mRouteId;
    /**
     * Seconds since the epoch, fixed at construction; onCreate multiplies it by 1000 for display
     * and submit sends it unchanged, so both refer to the same moment.
     */
    private long mTime = System.currentTimeMillis() / 1000;
    EditText mContentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRouteId = getIntent().getLongExtra("route_id", 0);
        setContentView(R.layout.activity_route_feedback);

        TextView timeTv = (TextView) findViewById(R.id.tv_time);
        mContentEt = (EditText) findViewById(R.id.et_content);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Integer division happens first, so a 1920 px screen gives 1920 / 7 = 274, then times 2 =
        // 548 px.
        scrollView.getLayoutParams().height = DimensionUtils.getScreenHeight() / 7 * 2;
        scrollView.requestLayout();
        TextView submitTv = (TextView) findViewById(R.id.tv_submit);

        timeTv.setText(DateUtils.long2Str(mTime * 1000, "yyyy/MM/dd HH:mm"));
        submitTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(DisplayUtils.getColor(R.color.skin_high_light))
                .setStrokeWidth(0)
                .setCorner(DimensionUtils.getPixelFromDp(10))));
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mContentEt.getText().toString().trim();
                // Whitespace-only input trims to an empty string and is ignored: nothing is sent
                // and no dialog appears.
                if (!TextUtils.isEmpty(text)) {
                    submit(text);
                }
            }
        });
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), "反馈问题");
    }

    final void submit(String content) {
        Map<String, Object> param = Request.createParams("routeListService", "submitUgcFeedback");
        param.put("route_id", mRouteId);
        param.put("submit_time", mTime);
        param.put("feedback", content);
        // Each of the three callbacks below dismisses this dialog, so every outcome closes it, but
        // only success also finishes the activity.
        final Dialog dialog = showPendingDialog();
        Request.post(this, param, new ResCallBack() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dialog.dismiss();
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onErrCode(String s, String s1) {
                dialog.dismiss();
                // Server error codes go through Codes, while transport failures above toast their
                // message string directly.
                Codes.Show(getApplicationContext(), s);
            }
        });
    }
}
