/*
 * An abstract card for one route row: a map thumbnail with a mileage badge laid over it, and
 * beneath them the route name, an info row from the subclass and a button from the subclass. The
 * constructor builds the whole view tree once; fillData only writes data into the stored views, so
 * a recycled card can be bound again. Subclasses report clicks through callEvent, which wraps the
 * bound item and an event code in a RouteItemEvent for the callback. Image loads are tagged with
 * this view and cancelled when it is detached.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;

/**
 * 模块名：各种路线的Item(我创建的/我收藏的/我跑过的)的基础部分
 */

@SuppressLint("SetTextI18n")
public abstract class RouteItemViewBase extends CardView {

    /**
     * Null until fillData runs; callEvent drops events while it is null.
     */
    private RouteItem routeItem;
    private AdImageView mapPicIv;
    private TextView mileageTv;
    private TextView routeNameTv;
    //RouteItemViewBase内部数据发生变化，统一向外回调
    protected Callback<RouteItemEvent> eventCallback;

    public RouteItemViewBase(@NonNull Context context, Callback<RouteItemEvent> eventCallback) {
        super(context);
        this.eventCallback = eventCallback;
        // MyRouteListFragment reads this elevation to size the bottom margin of the card's
        // wrapper.
        setRadius(DimensionUtils.getPixelFromDp(7));
        setCardElevation(DimensionUtils.getPixelFromDp(2));

        //通过上下拼接布局的方式实现ItemView打基础工作
        //创建底层布局
        RelativeLayout relativeLayout = new RelativeLayout(context);
        addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //添加顶层图片
        addImageView(relativeLayout);

        //往顶层图片左上角，添加公里数
        addMileageView(relativeLayout);

        //添加底层布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom part sits below the view with id common_view, which addImageView gives to the
        // map image; the image must therefore be added first.
        params.addRule(RelativeLayout.BELOW, R.id.common_view);
        relativeLayout.addView(createBottomLayout(), params);
    }

    /**
     * 添加顶层图片
     */
    private void addImageView(RelativeLayout relativeLayout) {
        mapPicIv = new AdImageView(getContext());
        mapPicIv.setId(R.id.common_view);
        mapPicIv.setAdAspect(2.4f);
        mapPicIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default image shows until fillData starts a load.
        mapPicIv.setImageResource(R.drawable.default_item);
        relativeLayout.addView(mapPicIv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 添加公里数
     */
    private void addMileageView(RelativeLayout relativeLayout) {
        int childHeight = DimensionUtils.getPixelFromDp(35);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, childHeight);
        linearLayout.setLayoutParams(lp);
        // A corner radius of half the 35dp height gives the badge rounded ends.
        ShapeUtils.ShapeParams shapeParams = new ShapeUtils.ShapeParams().setBgColor(Color.WHITE).setCorner(childHeight / 2).setStrokeWidth(0);
        linearLayout.setBackgroundDrawable(ShapeUtils.getShape(shapeParams));
        int p = DimensionUtils.getPixelFromDp(3);
        linearLayout.setPadding(p, p, p, p);
        {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.route_run);

            int childSize = DimensionUtils.getPixelFromDp(30);
            linearLayout.addView(imageView, childSize, childSize);

            mileageTv = new TextView(getContext());
            mileageTv.setTextColor(Color.BLACK);
            mileageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            linearLayout.addView(mileageTv);

            lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.topMargin = DimensionUtils.getPixelFromDp(8);
            // Added after the image with no position rules, so it sits at the top-left corner,
            // offset 8dp, and is drawn above the image.
            relativeLayout.addView(linearLayout, lp);
        }
    }

    /**
     * 创建底层左边部分
     */
    private View createBottomLeftView() {
        routeNameTv = new TextView(getContext());
        routeNameTv.setTextColor(getResources().getColor(R.color.skin_text_primary));
        routeNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        routeNameTv.setSingleLine();
        routeNameTv.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(routeNameTv);
        {
            LinearLayout tempLayout = new LinearLayout(getContext());
            tempLayout.setOrientation(LinearLayout.HORIZONTAL);
            tempLayout.setGravity(Gravity.CENTER_VERTICAL);
            int p = DimensionUtils.getPixelFromDp(4);
            tempLayout.setPadding(0, p, 0, 0);
            // Subclasses get this horizontal row, vertically centred and 4dp below the name, for
            // their own data.
            addOtherInfoView(tempLayout);
            linearLayout.addView(tempLayout);
        }
        return linearLayout;
    }

    /**
     * 创建底层布局
     */
    private View createBottomLayout() {
        LinearLayout bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.BOTTOM);
        int p = DimensionUtils.getPixelFromDp(10);
        bottomLayout.setPadding(p, p, p, p);

        //底层左边部分
        {
            // Zero width with weight 1 gives the left part all the width the button leaves, and
            // the name is ellipsized when it is too long for that space.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.rightMargin = DimensionUtils.getPixelFromDp(12);
            bottomLayout.addView(createBottomLeftView(), lp);
        }

        //底层右边部分
        bottomLayout.addView(createButton());

        return bottomLayout;
    }

    /**
     * 子类可以对Item底层左边部分，添加自己独特数据
     */
    protected abstract void addOtherInfoView(LinearLayout ll);

    /**
     * 创建右边部分的按钮
     */
    protected abstract View createButton();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels loads that were tagged with this view in fillData, so a detached card is not
        // written to later.
        SPImageLoader.cancel(this);
    }

    /**
     * 获取该Item的数据
     */
    public RouteItem getRouteItem() {
        return routeItem;
    }

    /**
     * 填充数据
     */
    public void fillData(RouteItem routeItem) {
        this.routeItem = routeItem;

        //路线缩略图
        mapPicIv.setImageResource(R.drawable.default_item);
        SPImageLoader.display(mapPicIv, DisplayUtil.getThumbnailPath(routeItem.map_url, 600, 600), this);
        //计算公里数
        mileageTv.setText(SportUtils.toKM(routeItem.mileage) + "KM");
        //路线名称
        routeNameTv.setText(routeItem.route_name);
    }

    protected void callEvent(int event) {
        // Nothing is reported when there is no callback or no bound item.
        if (eventCallback == null || getRouteItem() == null) {
            return;
        }
        eventCallback.callback(new RouteItemEvent(getRouteItem(), event));
    }

}
