/*
 * Shows the user's current running tasks in a pull-to-refresh list. onCreateView inflates the
 * layout and then calls initView, initData and bindListener in that order; initData sends one
 * request for the task lists. On success, setData turns the red-bag, challenge and activity
 * entries into RunningTaskBean rows in the shared taskList that the adapter displays, and switches
 * between the count header, the list and the empty layout. setDistance is called from outside to
 * recompute the distance-based percentages, and setOffsetY resizes the views to fit below a given
 * vertical offset. Pull-to-refresh repeats the same request, and load-more is turned off.
 */
package com.milelio.shanpao.ui.run.run;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.run.Adapter.RunningTaskAdapter;
import com.milelio.shanpao.ui.motion.bean.RunningTaskBean;
import com.milelio.shanpao.ui.run.bean.request.RunningTaskRequest;
import com.milelio.shanpao.ui.run.bean.response.RunningTaskResponse;

import java.util.ArrayList;
import java.util.List;

public class NewRunningTaskFragment extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private final String TAG = getClass().getSimpleName();
    protected View fragmentView = null;
    private ImageView back;
    private XListView listView = null;
    private View mHeadView;

    private View mLayoutNothing;

    private TextView runningTaskNum;
    private LinearLayout ll_running_task;
    /**
     * Natural height of the task-count header, measured once in initView; setOffsetY subtracts it
     * from the list's height.
     */
    private int titleHeight = 0;

    /**
     * Numerator for the red-bag and activity percentages. It is reset to 0 in initData, so rows
     * built before any setDistance call show 0%.
     */
    private long distance = 0;//总里程数

    private RunningTaskAdapter adapter = null;
    private List<RunningTaskResponse> list = new ArrayList<RunningTaskResponse>();
    /**
     * Passed to the adapter in initData and only changed in place after that (clear and add),
     * never reassigned.
     */
    private List<RunningTaskBean> taskList = new ArrayList<RunningTaskBean>();

    //分页数
    private int perpage = 10;
    private int page = 0;
    private final int refresh = 1000;
    private final int loadmore = 1001;
    private int action = refresh;

    private Context context;

    private Button bt_attend_none;

    /**
     * Stored as each bean's type; setDistance matches them by their literal values 0, 1 and 2, so
     * renumbering them means changing that switch too.
     */
    private static final int REDBAG_TASK_TYPE = 0;
    private static final int ACTIVITY_TASK_TYPE = 1;
    private static final int CHALLENGE_TASK_TYPE = 2;

    @Override
    protected void initView() {
        ll_running_task = (LinearLayout) fragmentView.findViewById(R.id.ll_running_task);
        ll_running_task.setVisibility(View.GONE);
        // Measures the header while it is GONE, using UNSPECIFIED specs, so its height is known
        // before any layout pass.
        ll_running_task.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        titleHeight = ll_running_task.getMeasuredHeight();
        runningTaskNum = (TextView) fragmentView.findViewById(R.id.tv_running_task_num);
        initListView();
    }

    @Override
    protected void initData() {
        distance = 0;
        taskList.clear();
        // The adapter is created before the request is sent, so setData's adapter null check
        // passes when the response arrives.
        adapter = new RunningTaskAdapter(getActivity(), taskList);
        listView.setAdapter(adapter);
        getRunningTask();
    }

    @Override
    protected void bindListener() {

    }

    private void initListView() {
        listView = (XListView) fragmentView.findViewById(R.id.xlist_running_task);
        listView.setPullLoadEnable(false);//上拉加载
        listView.setPullRefreshEnable(true);//下拉刷新
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        mLayoutNothing = fragmentView.findViewById(R.id.layout_nothing);
        ((TextView) fragmentView.findViewById(R.id.tv_nothing)).setText(R.string.run_no_task);
        ((ImageView) fragmentView.findViewById(R.id.iv_nothing)).setImageResource(R.drawable.nothing_task);
    }

    private void getRunningTask() {
        final RunningTaskRequest bean = new RunningTaskRequest("UserRunRemind", "getUserRunminds",
                ShanPaoApplication.sUserInfo.getUser_id(), ShanPaoApplication.sUserInfo.getUser_token());
        // All three callbacks stop both list animations and close the progress dialog, so a
        // pull-to-refresh never stays stuck in the refreshing state.
        Request.post(context, bean, new ResCallBack<RunningTaskResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                listView.stopLoadMore();
                listView.stopRefresh();
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
                // taskList is not cleared here, but the header is hidden and the empty layout is
                // shown over the list.
                ll_running_task.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                mLayoutNothing.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(RunningTaskResponse response, String responseString) {
                listView.stopLoadMore();
                listView.stopRefresh();
                closeProgressDialog();
                // Clearing before setData makes a refresh replace the rows instead of adding to
                // them; onErrCode does not clear, so earlier rows stay.
                taskList.clear();

                setData(response);
            }

            @Override
            public void onErrCode(String code, String msg) {
                listView.stopLoadMore();
                listView.stopRefresh();
                closeProgressDialog();
                Codes.Show(context, code);
            }

        });
    }

    public void setData(RunningTaskResponse response) {
        Logger.getLog(NewRunningTaskFragment.class).info("RunningTaskResponse:" + response);
        // Returns early if this is called before initData has created the adapter.
        if (response == null || adapter == null) {
            return;
        }

        for (RunningTaskResponse.RedbagListEntity redbag : response.getRedbag_list()) {
            int target = 0;
            try {
                // A value that can't be parsed leaves target at 0, which skips the division below,
                // so the row shows 0%.
                target = Integer.valueOf(redbag.getMiles());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int value = 0;
            if (target != 0) {
                // distance is a long, so 100 * distance is worked out in long arithmetic before
                // the int cast; for example, distance 3000 with miles "5000" gives 60.
                value = (int) (100 * distance / target);
            }
            RunningTaskBean taskBean = new RunningTaskBean(redbag.getRedbag_id(), REDBAG_TASK_TYPE, "红包任务",
                    redbag.getTitle(), R.drawable.red_bag, "http://test.png", R.color.redbag_circle_color,
                    R.color.redbag_progress_color, value, target, 0);
            taskList.add(taskBean);
        }

        for (RunningTaskResponse.ChallengeListEntity challenge : response.getChallenge_list()) {
            int target = 0;
            int current = 0;
            try {
                target = Integer.valueOf(challenge.getTarget());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                // The challenge's current count comes from getIs_end and is kept as the bean's
                // last argument, which setDistance reads back as getOriginValue2.
                current = Integer.valueOf(challenge.getIs_end());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int value = 0;
            if (target != 0) {
                // Integer division truncates: a target of 10 and a current of 4 give 40, while a
                // target of 3 and a current of 1 give 33.
                value = 100 * current / target;
            }
            RunningTaskBean taskBean = new RunningTaskBean(challenge.getChallenge_id(), CHALLENGE_TASK_TYPE, "赛事挑战",
                    challenge.getTitle(), R.drawable.run_shoe, "http://test.png", R.color.challenge_circle_color,
                    R.color.challenge_progress_color, value, target, current);
            taskList.add(taskBean);
        }

        for (RunningTaskResponse.ActivityListEntity activity : response.getActivity_list()) {
            int target = 0;
            try {
                target = Integer.valueOf(activity.getTarget());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int value = 0;
            if (target != 0) {
                value = (int) (100 * distance / target);
            }
            RunningTaskBean taskBean = new RunningTaskBean(activity.getRun_group_activity_id(), ACTIVITY_TASK_TYPE, "跑团活动",
                    activity.getTitle(), R.drawable.run_friend, "http://test.png", R.color.activity_circle_color,
                    R.color.activity_progress_color, value, target, 0);
            taskList.add(taskBean);
        }

        // Rows are ordered red bags, then challenges, then activities; the header shows the total
        // count.
        if (taskList.size() != 0) {
            ll_running_task.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            mLayoutNothing.setVisibility(View.GONE);
            runningTaskNum.setText("" + taskList.size());
            adapter.notifyDataSetChanged();
        } else {
            ll_running_task.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            mLayoutNothing.setVisibility(View.VISIBLE);
        }
    }

    public String Schedule() {
        String schedule = "";

        return schedule;
    }

    /**
     * Types 0 and 1 are rescaled against the new distance; for example, 2500 against a target of
     * 10000 gives 25. Type 2 is recomputed from its stored current and target, so its value does
     * not change. Rows with a zero target keep their old value. A call made before onCreateView is
     * overwritten, because initData resets distance to 0.
     */
    public void setDistance(long distance) {
        this.distance = distance;
        if (taskList.size() > 0) {
            for (int i = 0; i < taskList.size(); i++) {
                switch (taskList.get(i).getType()) {
                    case 0:
                        if (taskList.get(i).getOriginValue1() != 0)
                            taskList.get(i).setProgressValue((int) (100 * distance / taskList.get(i).getOriginValue1()));
                        break;
                    case 1:
                        if (taskList.get(i).getOriginValue1() != 0)
                            taskList.get(i).setProgressValue((int) (100 * distance / taskList.get(i).getOriginValue1()));
                        break;
                    case 2:
                        if (taskList.get(i).getOriginValue1() != 0)
                            taskList.get(i).setProgressValue(taskList.get(i).getOriginValue2() * 100 / taskList.get(i).getOriginValue1());
                        break;
                    default:
                        break;
                }
            }
        }
        // The adapter is null until initData runs; the new distance is still stored.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every item the parent's adapter returns at this position is a
        // RunningTaskBean; a null item is ignored.
        RunningTaskBean item = (RunningTaskBean) parent.getAdapter().getItem(position);
        if (item != null) {
            switch (item.getType()) {
                case REDBAG_TASK_TYPE:
                    break;
                case ACTIVITY_TASK_TYPE:
                    break;
                case CHALLENGE_TASK_TYPE:
                    break;
            }

        }
    }

    @Override
    public void onRefresh() {
        // Repeats the full request; a successful response rebuilds taskList from scratch.
        getRunningTask();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_running_task, null);
        context = getActivity();
        initView();
        initData();
        bindListener();

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A zero offset leaves the current sizes unchanged. Both views are given RelativeLayout
     * params, so their parent must be a RelativeLayout.
     */
    public void setOffsetY(int y) {
        if (y == 0) {
            return;
        }

        if (listView != null) {
            // List height is the screen height minus y and the header height: with a screen of
            // 1920, y 300 and a header of 120, the list is 1500 tall.
            listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.getScreenHeight() - y - titleHeight));
        }

        if (mLayoutNothing != null) {
            // titleHeight * 0 is 0, so the empty layout is the screen height minus y only: 1620 in
            // the same example, or 120 more than the list.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.getScreenHeight() - y - titleHeight * 0);
            mLayoutNothing.setLayoutParams(layoutParams);
        }
    }

}
