/*
 * Shows one route's check-in records as a paged list, 20 records per page. launch passes the route
 * id as an intent extra. onCreate hands creation to the permission aspect with an OnCreateClosure
 * whose run calls onCreateBody, and that method performs the real setup. onCreateBody wires an
 * XListViewLayout whose page requestor posts userRouteInfoService.getUserCompleteDetail and feeds
 * each result back to the layout, and tapping a row opens MotionResultActivity for that record.
 * Resp and SignInDetailItem are the Gson shapes of the response, and MyAdapter renders each item
 * into a row.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.XListViewLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.__SpannableStringBuilder;
import com.milelio.shanpao.ui.motion.motionresult.MotionResultActivity;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 路线打卡明细
 */
public class SignInDetailActivity extends SPBaseActivity {

    /**
     * The static block builds this description of onCreate's execution once, and onCreate uses it
     * to make a join point on every call.
     */
    private static JoinPoint.StaticPart onCreatePart = null;

    /**
     * Set from the launch extra and read by the page requestor for every page request.
     */
    long routeId;

    static {
        // The signature strings name onCreate's declaring class, parameter type and name, and
        // return type, so they must stay in step with the method.
        Factory factory = new Factory("SignInDetailActivity.java", SignInDetailActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list.SignInDetailActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 52);
    }

    /**
     * Only the route id travels in the intent; if the extra is missing, it reads as 0 and the
     * screen closes itself.
     */
    public static void launch(Activity activity, long routeId) {
        Intent intent = new Intent(activity, SignInDetailActivity.class);
        intent.putExtra("route_id", routeId);
        activity.startActivity(intent);
    }

    void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        // super.onCreate runs here rather than in onCreate, so base setup happens only when the
        // aspect runs the closure.
        super.onCreate(savedInstanceState);
        routeId = getIntent().getLongExtra("route_id", 0);
        // 0 also stands for a missing extra, so the screen shows a toast and finishes before
        // building any views.
        if (routeId == 0) {
            ToastUtils.show("路线ID为0");
            finish();
            return;
        }

        XListViewLayout xListViewLayout = new XListViewLayout(this);
        xListViewLayout.setAdapter(new MyAdapter());
        // The page size is set before any request so that perpage reads 20 in each call.
        xListViewLayout.setPageSize(20);
        xListViewLayout.setPageRequestor(new XListViewLayout.PageRequestor() {
            @Override
            public void request(int page) {
                // Each page request builds a new map holding route_id, the page number supplied by
                // the layout, and perpage.
                Map<String, Object> params = Request.createParams("userRouteInfoService", "getUserCompleteDetail");
                params.put("route_id", routeId);
                params.put("page", page);
                params.put("perpage", xListViewLayout.getPageSize());
                Request.post(getApplicationContext(), params, new ResCallBack<Resp>() {
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        // All three outcomes stop the refresh and load-more indicator first, so
                        // the list does not stay in its loading state after a response.
                        xListViewLayout.stopRefreshAndLoadMore();
                        ToastUtils.show(responseString);
                    }

                    @Override
                    public void onSuccess(Resp resp, String responseString) {
                        xListViewLayout.stopRefreshAndLoadMore();
                        // The page number and list go back to the layout; a response without a
                        // list key gives a null list here.
                        xListViewLayout.onRequestDataSuccess(page, resp.list);
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        xListViewLayout.stopRefreshAndLoadMore();
                        // Server error codes are shown through Codes.Show instead of the raw
                        // response text.
                        Codes.Show(getApplicationContext(), code);
                    }
                });
            }
        });
        // The list layout is the whole content view.
        setContentView(xListViewLayout);
        xListViewLayout.setBackgroundResource(R.color.skin_content_foreground);
        xListViewLayout.setOnItemClickListener((parent, view, position, id) -> {
            // The item comes from the layout's data, and motionId is sent as a String extra rather
            // than a long.
            SignInDetailItem item = (SignInDetailItem) xListViewLayout.getItem(position);
            Intent intent = new Intent(this, MotionResultActivity.class);
            intent.putExtra("motion_id", String.valueOf(item.motionId));
            startActivity(intent);
        });
        // The first page is requested only after the adapter, requestor and click listener are all
        // in place.
        xListViewLayout.startRefresh();
    }

    // Creation runs through the permission aspect, which proceeds into onCreateBody.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point carries this activity as both this and target, with the bundle as its
            // only argument.
            JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // This order must match what OnCreateClosure.run unpacks: activity, then bundle, then
            // join point.
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw only gives this branch a way to end.
            throw rethrow(throwable);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), "打卡明细");
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable leaves
        // unwrapped, whether it is checked or not.
        throw (T) thrown;
    }

    /**
     * Gson maps the whole page response into this class, and only list is read from it.
     */
    public static class Resp {
        @SerializedName("list")
        public List<SignInDetailItem> list;
    }

    /**
     * One check-in record. SerializedName maps the JSON keys onto field names that differ from
     * them; for example, finish_time fills signInTime.
     */
    public static class SignInDetailItem {
        @SerializedName("motion_id")
        public long motionId;
        @SerializedName("run_mileage")
        public int mileage;
        @SerializedName("time_use")
        public int timeUse;
        @SerializedName("finish_time")
        public long signInTime;
        @SerializedName("complete_order")
        public int signOrder;
        @SerializedName("average_speed")
        public double averageSpeed;
    }

    private class MyAdapter extends HoldViewAdapter<SignInDetailItem> {

        /**
         * Scales the resource bitmap to a 15dp square through setBounds and places it left of the
         * text with 3dp padding; setCompoundDrawables uses those bounds as given.
         */
        private void setLeftDrawable(TextView textView, int resId) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            Drawable drawable = new BitmapDrawable(bitmap);
            int width = DimensionUtils.getPixelFromDp(15);
            drawable.setBounds(0, 0, width, width);
            textView.setCompoundDrawablePadding(DimensionUtils.getPixelFromDp(3));
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        @Override
        protected ViewHolder<SignInDetailItem> onCreateViewHolder() {
            return new ViewHolder<SignInDetailItem>() {
                View line;
                TextView signInTimeTv0, signInTimeTv1, signInOrder, mileageTv, useTimeTv, avgSpeedTv;

                @Override
                public View createView(int position, ViewGroup parent) {
                    // Inflates the row and caches its views in the holder's fields, so fillData
                    // does no view lookups.
                    View view = View.inflate(parent.getContext(), R.layout.activity_sign_in_detail_item, null);
                    line = view.findViewById(R.id.line);

                    signInTimeTv0 = (TextView) view.findViewById(R.id.tv_sign_in_time_0);
                    signInTimeTv1 = (TextView) view.findViewById(R.id.tv_sign_in_time_1);
                    signInOrder = (TextView) view.findViewById(R.id.tv_sign_in_order);
                    mileageTv = (TextView) view.findViewById(R.id.tv_mileage);
                    avgSpeedTv = (TextView) view.findViewById(R.id.tv_avg_speed);
                    useTimeTv = (TextView) view.findViewById(R.id.tv_use_time);

                    // The icons are attached once, when the row view is created, because they are
                    // the same for every item.
                    setLeftDrawable(mileageTv, R.drawable.dynamic_position_icon);
                    setLeftDrawable(avgSpeedTv, R.drawable.singlespeed);
                    setLeftDrawable(useTimeTv, R.drawable.singletime);

                    return view;
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void fillData(int position, SignInDetailItem item) {
                    // The divider is hidden on the first row only, so lines appear only between
                    // rows.
                    line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                    // The finish time is split into a zero-padded MM-dd date and a 24-hour HH:mm
                    // time.
                    signInTimeTv0.setText(DateUtils.long2Str(item.signInTime, "MM-dd"));
                    signInTimeTv1.setText(DateUtils.long2Str(item.signInTime, "HH:mm"));
                    __SpannableStringBuilder signBuilder = new __SpannableStringBuilder();
                    // Only the order number gets the highlight color; for example, signOrder 3
                    // gives 第3次打卡 with only the 3 colored.
                    signBuilder.append("第").append(String.valueOf(item.signOrder), new ForegroundColorSpan(getResources().getColor(R.color.skin_high_light))).append("次打卡");
                    signInOrder.setText(signBuilder.build());
                    // Mileage, speed and duration go through the SportUtils formatters, and only
                    // mileage gets a KM suffix added here.
                    mileageTv.setText(SportUtils.toKM(item.mileage) + "KM");
                    avgSpeedTv.setText(SportUtils.toSpeed(item.averageSpeed));
                    useTimeTv.setText(SportUtils.toTimer(item.timeUse));
                }
            };
        }
    }

}
