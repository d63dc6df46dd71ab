/*
 * A card that shows one route: its total mileage, a bucketed distance label, a review-status
 * badge, a map thumbnail, the publisher avatar and the route name. The constructor inflates the
 * layout once and wires the delete icon only when a delete listener is given. fillData then
 * rebinds every field for a new RouteItem, so one card can be reused for many items. setUgcView
 * changes how approved routes are badged, and it takes effect from the next fillData. Image loads
 * started for the card are cancelled when it leaves the window.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;

public class RouteItemView extends CardView {
    TextView mRouteNameTv;
    TextView mDistanceTv;
    TextView mDistanceKmTv;//推荐距离
    TextView mOnlineStatusTv;
    ImageView mRoutePicIv;
    View mBottomLayout;
    ImageView mPublisherAvatarIv;
    ImageView mDeleteIv;
    boolean mUgcView;//为true时也显示已审核状态

    /**
     * Holds the item from the latest fillData, which both the delete click and the adapter's click
     * handler read. It stays null until the first bind.
     */
    RouteItem mRouteItem;

    public interface OnRouteItemClickListener {
        void onRouteItemClicked(RouteItem routeItem);
    }

    public interface OnDeleteClickListener {
        void onDeleteClicked(RouteItem routeItem);
    }

    public RouteItemView(Context context, final OnDeleteClickListener listener) {
        super(context);
        setRadius(DimensionUtils.getPixelFromDp(7.0F));
        setCardElevation(DimensionUtils.getPixelFromDp(2.0F));
        LayoutInflater.from(context).inflate(R.layout.adapter_route_item, this);
        mDistanceTv = (TextView) findViewById(R.id.tv_distance);
        mDistanceKmTv = (TextView) findViewById(R.id.tv_distance_km);
        mOnlineStatusTv = (TextView) findViewById(R.id.tv_online_status);
        mOnlineStatusTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(0x55000000)
                .setCorner(DimensionUtils.getPixelFromDp(10))));
        mRoutePicIv = (ImageView) findViewById(R.id.iv_route_pic);
        mBottomLayout = findViewById(R.id.ll_bottom);
        mPublisherAvatarIv = (ImageView) findViewById(R.id.iv_publisher_avatar);
        mRouteNameTv = (TextView) findViewById(R.id.tv_route_name);
        // Without a listener the delete icon is never looked up or made visible, so mDeleteIv
        // stays null and the icon keeps whatever visibility the layout gives it.
        if (listener != null) {
            mDeleteIv = (ImageView) findViewById(R.id.iv_delete);
            mDeleteIv.setVisibility(VISIBLE);
            mDeleteIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mRouteItem != null) {
                        listener.onDeleteClicked(mRouteItem);
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passes this card, the same object given to SPImageLoader.display in fillData, so loads
        // started for it are cancelled on detach.
        SPImageLoader.cancel(this);
    }

    public void setUgcView() {
        mUgcView = true;
    }

    public RouteItem getRouteItem() {
        return mRouteItem;
    }

    public void fillData(int position, RouteItem routeItem) {
        mRouteItem = routeItem;

        mDistanceTv.setText("全程" + SportUtils.toKM(routeItem.mileage) + "km");
        // A null distance hides the whole distance row. Otherwise the value picks the first
        // threshold it does not exceed: 2500 passes 1000 and 2000 and gets "3km以内", exactly 5000
        // still gets "5km以内", and anything above 10000 gets "10km以外".
        if (routeItem.distance != null) {
            findViewById(R.id.ll_distance_km).setVisibility(VISIBLE);
            String distance_km;
            if (routeItem.distance <= 1000) {
                distance_km = "1km以内";
            } else if (routeItem.distance <= 2000) {
                distance_km = "2km以内";
            } else if (routeItem.distance <= 3000) {
                distance_km = "3km以内";
            } else if (routeItem.distance <= 5000) {
                distance_km = "5km以内";
            } else if (routeItem.distance <= 10000) {
                distance_km = "10km以内";
            } else {
                distance_km = "10km以外";
            }
            mDistanceKmTv.setText(distance_km);
        } else {
            findViewById(R.id.ll_distance_km).setVisibility(GONE);
        }
        // Status 2 and 3 always show their badge, status 1 shows "已审核" only in UGC mode, and any
        // other value hides the badge.
        if (mRouteItem.online_status == 2) {
            mOnlineStatusTv.setVisibility(VISIBLE);
            mOnlineStatusTv.setText("审核中");
        } else if (mRouteItem.online_status == 3) {
            mOnlineStatusTv.setVisibility(VISIBLE);
            mOnlineStatusTv.setText("未通过");
        } else if (mUgcView && mRouteItem.online_status == 1) {
            mOnlineStatusTv.setVisibility(VISIBLE);
            mOnlineStatusTv.setText("已审核");
        } else {
            mOnlineStatusTv.setVisibility(GONE);
        }

        // The placeholder is set before the new load, so a reused card does not keep showing the
        // previous route's picture.
        mRoutePicIv.setImageResource(R.drawable.default_item);
        SPImageLoader.display(mRoutePicIv,
                DisplayUtil.getThumbnailPath(routeItem.map_url,600,600), this);
        BitmapCache.display(routeItem.send_user_icon, mPublisherAvatarIv, R.drawable.default_avatar,
                DimensionUtils.getPixelFromDp(24));
        mRouteNameTv.setText(routeItem.route_name);
    }

    public void hideBottomLayout() {
        // Stays hidden through later fillData calls, because fillData never touches mBottomLayout.
        mBottomLayout.setVisibility(GONE);
    }
}
