/*
 * Holds the shared state of one route detail screen as LiveData fields, alongside the route id, an
 * optional distance carried over from the list and the owning activity. Constructing the model
 * starts the RouteCodeUtils loads for current location, nearest point, route post, route path and
 * road book, each passed this model. A synchronized static registry keyed by hashCode lets other
 * code look a model up by that integer between store and release. Route posts are filtered so that
 * only those carrying a road book are returned by getValue or accepted by its observers.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.util.SparseArray;

import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.bean.ComuRoadBookBean;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCodeUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteDetailActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviInfoHolder;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.NearestPoint;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.PartnerStoreResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteBox;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteRewardPart;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.map.scene.CalcNaviScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Route详情页面的数据类
 */
public class RouteDetailViewModel extends ViewModel {
    public static final int BOX_STATUS_GETTING = 0;
    public static final int BOX_STATUS_GET_SUCCESS = 1;
    public static final int BOX_STATUS_GET_FAIL = 2;
    /**
     * Created on the first store and set back to null once the last model is released; it is keyed
     * by hashCode, so a second model with the same hash code replaces the first.
     */
    private static SparseArray<RouteDetailViewModel> sparseArray;

    //当前位置
    public final MutableLiveData<RichLocation> currLocationData = new MutableLiveData<>();
    //当前距离路线最近的点
    public final MutableLiveData<NearestPoint> nearestPointData = new MutableLiveData<>();
    //路线动态信息
    public final RoutePostLiveData routePostData = new RoutePostLiveData();
    //路书
    public final MutableLiveData<ComuRoadBookBean> roadBookData = new MutableLiveData<>();
    //路线悬赏信息
    public final MutableLiveData<RouteRewardPart> routeRewardPartData = new MutableLiveData<>();
    //路线路径详情
    public final MutableLiveData<RoutePathDetail> routePathDetailData = new MutableLiveData<>();
    //路线宝箱信息
    public final MutableLiveData<RouteBox> routeBoxData = new MutableLiveData<>();
    //宝箱的状态
    public final MutableLiveData<Integer> routeBoxStatusData = new MutableLiveData<>();
    //显示距离路线最近的路径点
    public final MutableLiveData<Void> showNearestNaviPointData = new MutableLiveData<>();
    //地图导航信息
    public final MutableLiveData<RouteNaviInfoHolder> routeNaviInfoData = new MutableLiveData<>();
    //是否已经点赞了
    public final MutableLiveData<Boolean> praisedData = new MutableLiveData<>();
    //评论的数据
    public final MutableLiveData<Pair<ComuPostReplyBean, Boolean>> commentData = new MutableLiveData<>();
    //路线的路径是否开始动画
    public final MutableLiveData<Boolean> routePathAnimatorData = new MutableLiveData<>();
    //判断区域是否被控件遮挡的测量器
    public final List<CalcNaviScene.ViewsCoverMeasurer> viewsCoverMeasurers = new ArrayList<>();
    //合作门店信息
    public final MutableLiveData<PartnerStoreResponse> parterStoreData = new MutableLiveData<>();
    //route的ID
    public final long routeId;
    //从列表中点进的Route详情,有距离路线的距离
    public final Integer distanceFromList;
    //页面
    @SuppressLint("StaticFieldLeak")
    public final RouteDetailActivity activity;

    public synchronized static void store(RouteDetailViewModel model) {
        if (sparseArray == null) {
            sparseArray = new SparseArray<>();
        }
        sparseArray.put(model.hashCode(), model);
    }

    /**
     * Removing a model that was never stored, or calling this before any store, leaves the
     * registry unchanged.
     */
    public synchronized static void release(RouteDetailViewModel model) {
        if (sparseArray != null) {
            sparseArray.remove(model.hashCode());
            if (sparseArray.size() == 0) {
                sparseArray = null;
            }
        }
    }

    /**
     * Returns null when nothing is stored or no model sits under that hash code.
     */
    public synchronized static RouteDetailViewModel get(Integer hashCode) {
        return sparseArray == null ? null : sparseArray.get(hashCode);
    }

    /**
     * The three final fields are assigned before the RouteCodeUtils calls, so the callees can
     * already read the activity, route id and distance from this model.
     */
    public RouteDetailViewModel(RouteDetailActivity activity, long routeId, Integer distanceFromList) {
        this.activity = activity;
        this.routeId = routeId;
        this.distanceFromList = distanceFromList;

        //一定要加载的数据
        RouteCodeUtils.getCurrLocation(this);
        RouteCodeUtils.getNearestPoint(this);
        RouteCodeUtils.getRoutePost(this);
        RouteCodeUtils.getRoutePath(this);
        RouteCodeUtils.getRoadBook(this);
    }

    /**
     * Returns {lat, lon} of the first path point, or an empty array while the path is not loaded
     * or has no points, so callers must check the length.
     */
    public double[] getRoutePathFirstPoint() {
        RoutePathDetail routePathDetail = routePathDetailData.getValue();
        if (routePathDetail == null || routePathDetail.path == null || routePathDetail.path.isEmpty()) {
            return new double[0];
        }
        RoutePathDetail.PathPoint pathPoint = routePathDetail.path.get(0);
        return new double[]{pathPoint.lat, pathPoint.lon};
    }

    /**
     * A distance passed in from the list takes priority. Otherwise the nearest point's distance is
     * truncated to int, for example 152.8 becomes 152, and null means neither is known yet.
     */
    public Integer getDistanceToRoute() {
        if (distanceFromList != null) {
            return distanceFromList;
        }
        NearestPoint nearestPoint = nearestPointData.getValue();
        if (nearestPoint == null) {
            return null;
        }
        return (int) nearestPoint.distance;
    }

    /**
     * Returns true as soon as any registered measurer reports the rectangle covered, and false
     * when none does or none is registered.
     */
    public boolean isViewsCovered(float left, float top, float right, float bottom) {
        for (CalcNaviScene.ViewsCoverMeasurer measurer : viewsCoverMeasurers) {
            if (measurer.isViewsCovered(left, top, right, bottom)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both standard observe methods throw, so observers can only be added as RoutePostObserver,
     * and those are always bound to the model's activity lifecycle.
     */
    public class RoutePostLiveData extends MutableLiveData<ComuRealStuffPostBean> {
        //不允许添加不合法的observer,必须通过RoutePostObserver
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer observer) {
            throw new UnsupportedOperationException("");
        }

        //不允许添加不合法的observer,必须通过RoutePostObserver
        @Override
        public void observeForever(@NonNull Observer observer) {
            throw new UnsupportedOperationException("");
        }

        @Override
        @Nullable
        public ComuRealStuffPostBean getValue() {
            // A stored post without a road book is hidden, so callers get null just as when
            // nothing has been stored.
            ComuRealStuffPostBean value = super.getValue();
            if (value != null && value.roadbook != null) {
                return value;
            }
            return null;
        }

        public void observe(RoutePostObserver observer) {
            super.observe(RouteDetailViewModel.this.activity, observer);
        }
    }

    /**
     * isValid is final, so subclasses supply only the handling, while posts without a road book
     * are always marked invalid.
     */
    public static abstract class RoutePostObserver extends ValidDataObserver<ComuRealStuffPostBean> {
        //只接受带路书的路线动态
        @Override
        final protected boolean isValid(@NonNull ComuRealStuffPostBean data) {
            return data.roadbook != null;
        }
    }
}
