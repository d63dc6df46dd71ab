/*
 * Shows the per-kilometer pace list for one run. initData reads the run id from the fragment
 * arguments and, when path rows exist for that run, loads its kilometer rows in descending km
 * order. setAdapterList turns those rows into RunningPaceBean items and marks the fastest and
 * slowest rows. The adapter keeps the same bean list, which is cleared and refilled in place by
 * refreshView and by pull-to-refresh. setOffsetY resizes the list and the empty view to the space
 * left on screen.
 */
package com.milelio.shanpao.ui.run.run;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.ui.run.Adapter.RunningPaceAdapter;
import com.milelio.shanpao.ui.motion.bean.RunningPaceBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/***
 * 每公里配速列表
 */
public class NewRunningPaceFragment extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

    private LayoutInflater inflater;

    private RunningPaceAdapter runningPaceAdapter;
    private XListView listView;
    /**
     * Rows from the last database read, in descending km order; onRefresh rebuilds from them
     * without querying again.
     */
    private List<Kilometer> kms = new ArrayList<Kilometer>();
    /**
     * The same list instance is given to the adapter, so it is refilled in place rather than
     * replaced.
     */
    private List<RunningPaceBean> runningPaceBeanList = new ArrayList<RunningPaceBean>();
    /**
     * Natural height of the pace title row, subtracted from the list height in setOffsetY.
     */
    private int titleHeight = 0;

    private String mRunId;

    private View mLayoutNothing;

    public NewRunningPaceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        layout_view = inflater.inflate(R.layout.fragment_running_pace, null);

        initView();
        initData();

        return layout_view;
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
    public void onSaveInstanceState(Bundle notice_bundle) {
        super.onSaveInstanceState(notice_bundle);
    }

    @Override
    protected void initView() {
        initListView();
    }

    private void initListView() {
        View paceTitle = layout_view.findViewById(R.id.ll_pace_title);
        // Measured before layout with no constraint to get the title's natural height.
        paceTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        titleHeight = paceTitle.getMeasuredHeight();
        listView = (XListView) layout_view.findViewById(R.id.xlist_running_pace);
        // Only pull-to-refresh is enabled, and both indicators start stopped.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        mLayoutNothing = layout_view.findViewById(R.id.layout_nothing);
        TextView tvNothing = (TextView) layout_view.findViewById(R.id.tv_nothing);
        tvNothing.setText(R.string.run_no_kms);
        ImageView ivNothing = (ImageView) layout_view.findViewById(R.id.iv_nothing);
        ivNothing.setImageResource(R.drawable.nothing_rank);

    }

    @Override
    protected void initData() {

        runningPaceBeanList.clear();

        kms.clear();

        // Missing arguments throw here and are only logged; mRunId then stays null and the adapter
        // gets an empty list.
        try{
            Bundle mbundle = getArguments();
            mRunId = mbundle.getString("run_id");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Kilometer rows are loaded only when path rows exist for the run.
        if (mRunId != null && RunPathsDBManage.shareManage(context).findByRunId(mRunId)) {//如果存在运动数据

            kms = KilometerDBManage.shareManage(getActivity()).find(null, "run_id=?", new String[] { mRunId }, null, null, "km desc", null);

            setAdapterList(kms, runningPaceBeanList);
        }

        // The adapter is created even when no rows were loaded.
        runningPaceAdapter = new RunningPaceAdapter(getActivity(), runningPaceBeanList);
        listView.setAdapter(runningPaceAdapter);

    }

    @Override
    protected void bindListener() {

    }

    /**
     * 刷新配速数据
     */
    public void refreshView(String run_id) {
        // Reloads for the run id taken from the arguments, clearing both lists first because
        // setAdapterList only appends.
        if (mRunId != null) {
            runningPaceBeanList.clear();
            kms.clear();
            if (RunPathsDBManage.shareManage(context).findByRunId(mRunId)) {//如果存在运动数据
                kms = KilometerDBManage.shareManage(getActivity())
                                                .find(null, "run_id=?", new String[] { mRunId }, null, null, "km desc", null);
                setAdapterList(kms, runningPaceBeanList);
            }
            // The adapter is null if this runs before initData.
            if(runningPaceAdapter!=null)runningPaceAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){EventBus.getDefault().unregister(this);}
        super.onDestroy();
    }

    /**
     * 将从数据库中取出的公里数据转换成控件对应的数据，传入，快慢数据
     * @param kiloList
     */
    public void setAdapterList(List<Kilometer> kiloList, List<RunningPaceBean> paceList){
        // Appends to paceList, so callers clear it first. A first pass finds the smallest and
        // largest getD value, then each row is flagged by equality. Ties flag several rows, and a
        // single row is both fastest and slowest. Each row's difference is its getD minus the next
        // row's, and the last row gets 0.0. For example, values 330, 300, 310 give fastest 300 and
        // slowest 330, with differences 30, -10 and 0.0.
        if(kiloList.size() != 0){
            listView.setVisibility(View.VISIBLE);
            mLayoutNothing.setVisibility(View.GONE);
            boolean isFastest;
            boolean isSlowest;
            double shortTime = kiloList.get(0).getD();
            double longTime = kiloList.get(0).getD();

            for(Kilometer kilo: kiloList){
                if(kilo.getD() < shortTime){
                    shortTime = kilo.getD();
                }
                if(kilo.getD() > longTime){
                    longTime = kilo.getD();
                }
            }
            RunningPaceBean bean;
            for(int i = 0; i < kiloList.size(); i++){
                isFastest = isSlowest = false;

                if(kiloList.get(i).getD() == shortTime){
                    isFastest = true;
                }
                if(kiloList.get(i).getD() == longTime){
                    isSlowest = true;
                }
                if( i == ((kiloList.size() - 1)) ){
                    bean = new RunningPaceBean(kiloList.get(i).getId(), kiloList.get(i).getKm(), isFastest, isSlowest, kiloList.get(i).getSum_timer(), kiloList.get(i).getD(), 0.0);
                }else{
                    bean = new RunningPaceBean(kiloList.get(i).getId(), kiloList.get(i).getKm(), isFastest, isSlowest, kiloList.get(i).getSum_timer(), kiloList.get(i).getD(), kiloList.get(i).getD() - kiloList.get(i+1).getD());
                }
                paceList.add(bean);
            }
        }else{
            listView.setVisibility(View.GONE);
            mLayoutNothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        runningPaceBeanList.clear();
        // Rebuilds from the cached rows without reading the database.
        setAdapterList(kms, runningPaceBeanList);
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    public void setOffsetY(int offsetY) {
        if(offsetY!=0){
            // The list height is the screen height minus the offset and the title, e.g. 1920 - 800
            // - 100 = 1020. The empty view instead adds twenty title heights: 1920 - 800 + 2000 =
            // 3120.
            if(listView!=null)listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight()-offsetY-titleHeight));
            if(mLayoutNothing!=null)mLayoutNothing.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight()-offsetY+titleHeight*20));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
