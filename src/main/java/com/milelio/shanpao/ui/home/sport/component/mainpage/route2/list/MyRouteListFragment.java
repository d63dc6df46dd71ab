/*
 * Shows one page-by-page list of the user's routes, where the kind comes from the integer argument
 * under EXTRA_ROUTE_TYPE: 1 for run, 2 for created and 3 for collected, going by the empty-view
 * texts. requestData posts a page query, puts an empty item in front of a non-empty first page so
 * that position 0 becomes a summary header, and hands the list to the base class. The cards built
 * for each kind report taps through MyAdapter.callback, which opens dialogs or screens. Deletions
 * and cancelled collections call deleteItem and lower routeNum, which the header shows. Bus
 * listeners set up in onViewCreated are removed in onDestroyView.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.ui.activity.UriParserHelper;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldDataAdapter;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCodeUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteDetailActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUploadActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteCancelCollectEvent;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteListResp;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteUploadEvent;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.BaseListFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 模块名：所有我的路线(我创建的/我收藏的/我跑过的)的碎片
 */

public class MyRouteListFragment extends BaseListFragment<RouteItem> {

    /**
     * Argument key read in onCreate; when it is missing the fragment falls back to 1, the run
     * list.
     */
    public static final String EXTRA_ROUTE_TYPE = "route_type";

    private static final String TAG = "MyRouteListFragment";

    /**
     * 根据传递进来的不同参数，这个fragment可以显示 '我创建的', '我跑过的' 和 '我收藏的' 所有路线
     */
    private int mRouteClass;

    /**
     * Request codes told apart in onActivityResult: the detail screen can report a cancelled
     * collection, and the upload screen triggers a reload.
     */
    final int REQUEST_CODE_OPEN_DETAIL = 101;
    final int REQUEST_CODE_CREATE_ROUTE = 102;

    /**
     * Overwritten by each successful response and lowered on each local removal, so the header
     * count follows deletions without a reload; the header row shows the new value the next time
     * it is bound.
     */
    private int routeNum;//路线数量
    private int totalCompelte;//已跑完的总次数。只有是‘已跑过的’路线时才用得上，其它时候不使用该字段

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read here, so the fragment must be created with an arguments Bundle.
        mRouteClass = getArguments().getInt(EXTRA_ROUTE_TYPE, 1);
    }

    @Override
    protected int pageSize() {
        // Also turns a page index into an offset in requestData: page 2 asks for items starting at
        // 20.
        return 10;
    }

    @Override
    protected HoldDataAdapter<RouteItem> createAdapter() {
        return new MyAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getListView().setDividerHeight(DimensionUtils.getPixelFromDp(10));
        // Built after super.onViewCreated, so the list view already exists when the empty view is
        // attached.
        setEmptyView();

        //监听新路线已经上传成功事件(仅限于'我创建的'路线使用)
        if (mRouteClass == 2) {
            // Only the created list reacts to uploads: 250 ms after the event it shows the refresh
            // indicator and reloads page 0.
            SpBus.listenOn(MyRouteListFragment.this, RouteUploadEvent.class, event -> {
                SPExecutor.get().runOnUiThreadDelayed(() -> {
                    getListView().startRefresh();
                    requestData(0);
                }, 250);
            });
        } else if (mRouteClass == 3) {
            //监听取消收藏路线事件(仅限于'我收藏的'路线使用)
            SpBus.listenOn(MyRouteListFragment.this, RouteCancelCollectEvent.class, event -> {
                //构建一条只带路线id的数据用于删除
                RouteItem routeItem = new RouteItem();
                // The item to remove carries only route_id from the event; every other field keeps
                // its default.
                routeItem.route_id = event.routeId;

                // Lowered before the row is removed so the header total matches the shortened
                // list.
                routeNum--;
                deleteItem(routeItem);
            });
        }
    }

    /**
     * 设置空Layout，这个View是长得这个样子的：
     * _____________________________
     * |          TextView         |
     * |    〉它真是一个高级的Button |
     * -----------------------------
     */
    private void setEmptyView() {
        // The layout is built in code, and both texts are set after it is attached, based on
        // mRouteClass; any other class leaves both blank.
        LinearLayout emptyViewLayout = new LinearLayout(getContext());
        emptyViewLayout.setOrientation(LinearLayout.VERTICAL);
        emptyViewLayout.setGravity(Gravity.CENTER);
        emptyViewLayout.setPadding(0, 0, 0, DimensionUtils.getPixelFromDp(20));

        TextView topTextView = new TextView(getContext());
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTextView.setTextColor(getResources().getColor(R.color.skin_text_third));
        topTextView.setPadding(0, 0, 0, DimensionUtils.getPixelFromDp(20));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyViewLayout.addView(topTextView, params);

        int btnHeight = DimensionUtils.getPixelFromDp(35);

        TextView bottomToBtn = new TextView(getContext());
        bottomToBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        bottomToBtn.setTextColor(Color.WHITE);
        bottomToBtn.setGravity(Gravity.CENTER);
        int btnTextSpace = DimensionUtils.getPixelFromDp(10);
        bottomToBtn.setPadding(btnTextSpace, 0, btnTextSpace, 0);
        ShapeUtils.ShapeParams shapeParams = new ShapeUtils.ShapeParams()
                .setBgColor(getResources().getColor(R.color.skin_high_light))
                .setCorner(btnHeight / 2)
                .setStrokeWidth(0);
        Drawable shape = ShapeUtils.getShape(shapeParams);
        bottomToBtn.setBackgroundDrawable(shape);
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, btnHeight);
        emptyViewLayout.addView(bottomToBtn, params);

        setEmptyView(emptyViewLayout);

        if (mRouteClass == 2) {
            topTextView.setText("您尚未创建路线");
            bottomToBtn.setText("创建第一条路线");
        } else if (mRouteClass == 3) {
            topTextView.setText("您尚未收藏路线");
            bottomToBtn.setText("看看附近的路线");
        } else if (mRouteClass == 1) {
            topTextView.setText("您尚未跑过路线");
            bottomToBtn.setText("看看附近的路线");
        }

        bottomToBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The created list opens the upload screen for a result, so onActivityResult
                // reloads page 0 on return. The other kinds set a flag to jump to the route home,
                // start HomeActivity and close the host activity.
                if (mRouteClass == 2) {
                    //创建第一条路线
                    startActivityForResult(new Intent(getActivity(), RouteUploadActivity.class),
                            REQUEST_CODE_CREATE_ROUTE);
                } else {
                    //看看附近的路线(我跑过的和我收藏的)
                    UriParserHelper.setNeedJump2RouteHome();
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unlistening here matches the listenOn calls in onViewCreated, so a rebuilt view does not
        // register twice.
        SPImageLoader.cancel(MyRouteListFragment.this);
        SpBus.unlisten(MyRouteListFragment.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_OPEN_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                // The detail screen returns the id under this key; the default of -1 and the check
                // for > 0 mean only a real id is broadcast. The row then goes through the
                // RouteCancelCollectEvent listener, which exists only when mRouteClass is 3.
                long cancelCollectRouteId = data.getLongExtra("cancel_collect_route_id", -1);
                if (cancelCollectRouteId > 0) {
                    SpBus.send(new RouteCancelCollectEvent(cancelCollectRouteId));
                }
            }
        } else if (requestCode == REQUEST_CODE_CREATE_ROUTE) {
            // Reloads page 0 whatever the result code, including when creation was cancelled.
            requestData(0);
        }
    }

    @Override
    protected void requestData(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "routeListService");
        params.put("opt", "getCollectRouteInfo");
        // The "page" field carries an item offset, not a page index: page 3 with a page size of 10
        // sends 30.
        params.put("page", page * pageSize());
        params.put("perpage", pageSize());
        params.put("type", mRouteClass);
        params.put("user_id", UserInfo.get().getUser_id());
        params.put("user_token", UserInfo.get().getUser_token());

        Request.post(getActivity(), params, new ResCallBack<RouteListResp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                stopRefreshAndLoadMore();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(RouteListResp data, String all) {
                stopRefreshAndLoadMore();

                routeNum = data.routeNum;
                totalCompelte = data.totalComplete;

                //给第一项添加一个默认数据
                if (page == 0 && data.list != null && data.list.size() > 0) {
                    data.list.add(0, new RouteItem());
                }

                // Passed on even when data.list is null; the base class decides how to merge or
                // replace by page.
                onRequestDataSuccess(page, data.list);
            }

            @Override
            public void onErrCode(String string, String all) {
                stopRefreshAndLoadMore();
                Codes.Show(getActivity(), string);
            }
        });
    }

    /**
     * 删除路线
     */
    private void deleteRoute(final RouteItem routeItem) {
        // The host activity must be an SPBaseActivity, since its pending dialog wraps the request.
        final SPBaseActivity activity = (SPBaseActivity) getActivity();

        Map<String, Object> params = Request.createParams("routeListService", "deleteUserRoute");
        params.put("route_id", routeItem.route_id);
        // mRouteClass is sent with the route, so one operation serves both deleting a created
        // route and removing a collected one.
        params.put("type", mRouteClass);
        activity.showPendingDialog();
        Request.post(activity, params, new ResCallBack(){

            @Override
            public void onSuccess(Object o, String responseString) {
                activity.dismissPendingDialog();

                //判断是不是已经创建奖励的路线
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A reward_route of 1 keeps the row and only shows a toast. If the field is
                    // missing or the body is not JSON, the exception is logged and the removal
                    // goes ahead.
                    int reward_route = jsonObject.getInt("reward_route");
                    if (reward_route == 1) {
                        ToastUtils.show("已获得创建奖励的路线不能删除哦~");
                        return;
                    }
                } catch (Exception e) {
                    SLog.e(e);
                }

                // The local count and the row are only changed after the server answers with
                // success.
                routeNum--;
                deleteItem(routeItem);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                activity.dismissPendingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onErrCode(String code, String codeString) {
                activity.dismissPendingDialog();
                Codes.Show(getActivity(), code);
            }
        });
    }

    /**
     * 适配器
     */
    private class MyAdapter extends HoldViewAdapter<RouteItem> implements Callback<RouteItemEvent>, View.OnClickListener {

        /**
         * Gets every event from the cards, since each card is built with this adapter as its
         * callback. The created list handles re-edit, the not-passed hint and delete; the
         * collected list handles only EVENT_COLLECT; the run list opens the sign-in detail for any
         * event.
         */
        @Override
        public void callback(RouteItemEvent data) {
            if (mRouteClass == 2) {
                if (data.event == RouteItemEvent.EVENT_RE_EDIT) {
                    //重新编辑属于自己创建的轨迹
                    RouteUploadActivity.launch4ReEdit(getActivity(), data.routeItem.route_id, data.routeItem.pathType == 1);
                } else if (data.event == RouteItemEvent.EVENT_STATUS_NOT_PASS_QUESTION_MARK_CLICK) {
                    //显示未通过的原因
                    RouteCodeUtils.showCheckNotPassDialog(getActivity(), data.routeItem.route_id, data.routeItem.auditView, data.routeItem.pathType == 1);
                } else if (data.event == RouteItemEvent.EVENT_DELETE) {
                    CenterDialog dialog = new CenterDialog(getActivity(), false);
                    dialog.hideTitle();
                    dialog.setMessage("路线已经有很多小伙伴在关注，真的要删除吗？T_T");
                    dialog.setLeftText("我再想想");
                    dialog.setRightText("确认删除");
                    dialog.setOnButtonClickListener((d, which) -> {
                        // Only which == 2 leads to deleteRoute; any other button value deletes
                        // nothing.
                        if (which == 2) {
                            deleteRoute(data.routeItem);
                        }
                        return true;
                    });
                    dialog.show();
                }
            } else if (mRouteClass == 3) {
                if (data.event == RouteItemEvent.EVENT_COLLECT) {
                    CenterDialog dialog = new CenterDialog(getActivity(), false);
                    dialog.setMessage("确定取消收藏吗");
                    dialog.setOnButtonClickListener((d, which) -> {
                        if (which == 2) {
                            deleteRoute(data.routeItem);
                        }
                        return true;
                    });
                    dialog.show();
                }
            } else if (mRouteClass == 1) {
                SignInDetailActivity.launch(getActivity(), data.routeItem.route_id);
            }
        }

        @Override
        public void onClick(View v) {
            // The click listener is set on the card itself, not on its FrameLayout wrapper, so v
            // is the card and carries its bound RouteItem.
            if (v instanceof RouteItemViewBase) {
                RouteDetailActivity.launch(MyRouteListFragment.this, ((RouteItemViewBase) v).getRouteItem().route_id, REQUEST_CODE_OPEN_DETAIL);
            }
        }

        @Override
        public int getCount() {
            // A count below 2 means at most the header item is left, so 0 is returned and the
            // empty view shows. For example, deleting the last route drops the count from 2 to 1,
            // and the list then reports 0.
            int count = super.getCount();
            //不足两条数据不显示listView，用于显示HeadView和EmptyView
            if (count < 2) {
                return 0;
            } else {
                return count;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header at position 0 and type 1 is every card, so a recycled header is
            // never reused as a card.
            return position == 0 ? 0 : 1;
        }

        /**
         * 创建ViewHolder
         */
        @Override
        protected ViewHolder<RouteItem> onCreateViewHolder() {
            // Each holder sets either textView or routeItemView in createView, never both;
            // fillData picks its branch by which one is non-null.
            return new ViewHolder<RouteItem>() {
                TextView textView;

                RouteItemViewBase routeItemView;

                @SuppressLint("SetTextI18n")
                @Override
                public View createView(int position, ViewGroup parent) {
                    if (position == 0) {
                        textView = new TextView(parent.getContext());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        textView.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                        int p = DimensionUtils.getPixelFromDp(12);
                        textView.setPadding(p, 0, 0, p);
                        return textView;
                    }

                    if (mRouteClass == 2) {
                        //我创建的路线
                        routeItemView = new RouteItemViewCreated(parent.getContext(), MyAdapter.this);
                    } else if (mRouteClass == 3) {
                        //我收藏的路线
                        routeItemView = new RouteItemViewCollected(parent.getContext(), MyAdapter.this);
                    } else if (mRouteClass == 1) {
                        //我跑过的路线
                        routeItemView = new RouteItemViewUsed(parent.getContext(), MyAdapter.this);
                    } else {
                        // For an unknown class the holder keeps neither field, so fillData does
                        // nothing for that row.
                        return new View(getContext());
                    }
                    routeItemView.setOnClickListener(MyAdapter.this);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = layoutParams.rightMargin = DimensionUtils.getPixelFromDp(12);
                    // The bottom margin is the card elevation plus 1 px, leaving room under the
                    // card for its shadow.
                    layoutParams.bottomMargin = (int) (routeItemView.getCardElevation() + 1);

                    FrameLayout frameLayout = new FrameLayout(parent.getContext());
                    frameLayout.addView(routeItemView, layoutParams);
                    return frameLayout;
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void fillData(int position, RouteItem routeItem) {
                    if (textView != null) {
                        String str = "";
                        if (mRouteClass == 2) {
                            str = "累计创建" + routeNum + "条路线";
                        } else if (mRouteClass == 3) {
                            str = "累计收藏" + routeNum + "条路线";
                        } else if (mRouteClass == 1) {
                            // With routeNum 5 and totalCompelte 12 this reads "累计跑过5条路线12次".
                            str = "累计跑过" + routeNum + "条路线" + totalCompelte + "次";
                        } else {
                            return;
                        }
                        textView.setText(str);
                    } else if (routeItemView != null) {
                        routeItemView.fillData(routeItem);
                    }
                }
            };
        }
    }
}
