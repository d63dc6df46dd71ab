/*
 * Shows a list of recommended run items fetched from the server, lets the user mark at most one,
 * and finishes with the chosen item id when the submit button is tapped. Replies arrive in
 * handlerMsg, which tells them apart by msg.arg1: 130 fills or extends the list, and 11 handles a
 * motion upload reply. An upload reply saves the selected item id and marks the local run as
 * uploaded on a background thread, merges the returned fields into sportBean, then finishes with
 * finishCode. The selection index shanpao_id is shared by the click handler, the submit listener
 * and the reply handler, so it must stay a valid index into list or -1.
 */
package com.milelio.shanpao.ui.run.submit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.model.request.GetLastMotionRequest;
import com.milelio.shanpao.model.response.RecommendItemsResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.motion.bean.RunnerBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 上传结果
 */

public class SportUpdateDialog extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    /**
     * Callback a host can implement to receive a SportBean.
     */
    public interface MyListener {
        public void refreshActivity(SportBean sportBean);
    }

    /**
     * 列表
     */
    private XListView listView;

    private ImageView mHeadViewBox;

    /**
     * Backing data for the adapter; a refresh reply replaces it, a load-more reply appends to it,
     * and shanpao_id indexes into it.
     */
    private List<RecommendItemsResponse> list = new ArrayList<RecommendItemsResponse>();

    private SportUpdateAdapter adapter = null;

    private TextView textView_submit;

    /**
     * 是否有跑步记录
     */
    private boolean isRecord = true;

    private Context mContext;

    /**
     * 选中的善跑在列表中的位置
     */
    private int shanpao_id = -1;

    /**
     * 跑步记录
     */
    private SportBean sportBean;

    /**
     * The background thread reads only_num from this on an upload reply, so it must be non-null by
     * then. When isRecord is false, it also decides whether a RunnerBean is returned.
     */
    private CommitMotionRequest trackBean;

    /**
     * 完成页面确定按钮
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing selected (shanpao_id -1) the returned id stays "0"; otherwise it is the
            // item_id of list[shanpao_id], turned into a string.
            if (v.getId() == R.id.textView_submit) {
                String itemId = "0";
                if (shanpao_id >= 0) {
                    RecommendItemsResponse bean = list.get(shanpao_id);
                    itemId = bean.getItem_id() + "";
                }
                Intent intent = new Intent();
                intent.putExtra("shanpao_item_id", itemId);
                setResult(RESULT_OK, intent);

                finish();
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        // isRecord is set only here, from whether sportBean is already present at creation; it
        // later picks which extras an upload reply returns.
        if (sportBean != null) {
            isRecord = true;
        } else {
            isRecord = false;
        }

        setContentView(R.layout.layout_sport_update);
        textView_submit = (TextView) findViewById(R.id.textView_submit);
        textView_submit.setOnClickListener(onclick);
        // The list and adapter must exist before the request goes out, because handlerMsg touches
        // listView and adapter when the reply arrives.
        initListView();
        getRecommendShanPao();
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.listview);
        // Pull refresh and pull load start disabled; stopLoadMore and stopRefresh clear any
        // indicator state. Replies turn load-more back off when there is no more data.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        adapter = new SportUpdateAdapter(mContext, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Resets the overlay and check mark on every visible row except the tapped one. Only
        // on-screen children are touched; recycled rows depend on adapter.mPosition to draw the
        // right state.
        for (int i = 0; i < parent.getChildCount(); i++) {
            SportUpdateAdapter.ViewHolder holder = (SportUpdateAdapter.ViewHolder) parent.getChildAt(i).getTag();
            if (holder != null && holder != (SportUpdateAdapter.ViewHolder) view.getTag()) {
                holder.iv_shanpao_select.setVisibility(View.INVISIBLE);
                // 0x99 alpha (153 of 255) gives the darker overlay for unselected rows, and 0x33
                // (51) gives the lighter one for the selected row.
                holder.v_mengban.setBackgroundColor(0x99000000);
            }
        }

        SportUpdateAdapter.ViewHolder holder = (SportUpdateAdapter.ViewHolder) view.getTag();
        if (holder != null) {
            // Tapping the row that is already selected clears the selection, so both the adapter
            // and this activity fall back to -1.
            if (holder.iv_shanpao_select.getVisibility() == View.VISIBLE) {
                holder.iv_shanpao_select.setVisibility(View.INVISIBLE);
                holder.v_mengban.setBackgroundColor(0x99000000);
                adapter.mPosition = -1;
                shanpao_id = -1;
            } else {
                holder.iv_shanpao_select.setVisibility(View.VISIBLE);
                holder.v_mengban.setBackgroundColor(0x33000000);
                // The ListView position counts two rows ahead of the data, so subtracting 2 gives
                // the list index. For example, tapping position 2 selects list[0].
                adapter.mPosition = position - 2;
                shanpao_id = position - 2;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh mode makes the reply replace the list contents rather than append to them.
        action = refresh;
        page = 0;
        listView.setPullLoadEnable(true);
        getRecommendShanPao();
    }

    @Override
    public void onLoadMore() {
        // Load-more mode makes the reply append to the existing list.
        action = loadmore;
        page++;
        listView.setPullLoadEnable(true);
        getRecommendShanPao();
    }

    /**
     * 获取推荐参加的善跑
     */
    private void getRecommendShanPao() {
        // Builds the recommendItems request from the logged-in user's id and token. The 130 passed
        // below is the value that handlerMsg matches in arg1 for this reply.
        GetLastMotionRequest bean = new GetLastMotionRequest();
        bean.setCmd("RunItem");
        bean.setOpt("recommendItems");
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        HashMap<String, String> bodyMap = RequestDataCreate
                .creataBodyMap(bean);
        Request.getInstance().sendRequest(handler, bodyMap,
                130);
    }

    /**
     * Overwrites up.txt in the external storage root with the string's bytes in the default
     * charset. File errors are printed and swallowed.
     */
    private void write(String contents) {
        File file = new File(Environment.getExternalStorageDirectory(),
                "up.txt");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(contents.getBytes());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins all lines of up.txt with their line breaks removed. If the file is missing, the error
     * is printed and an empty string is returned.
     */
    private String read() {
        StringBuffer sb = new StringBuffer();
        File file = new File(Environment.getExternalStorageDirectory(),
                "up.txt");
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file)));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void handlerMsg(Message msg) {
        // Every reply first stops the list indicators and closes the progress dialog, whatever its
        // outcome.
        super.handlerMsg(msg);
        listView.stopLoadMore();
        listView.stopRefresh();
        closeProgressDialog();
        switch (msg.what) {
        // For what 0, msg.obj holds the response text; any other what is shown as a toast of
        // msg.obj.
        case 0:
            String result = msg.obj.toString();
            Log.d("tag", result);
            // 解析返回结果
            ResponseBean responseBean = Parser.parseResponse(result);
            // Only result 10000 leads to the upload or list handling below; other codes go to the
            // branches further down.
            if (responseBean.getResult().equalsIgnoreCase(
                    "10000")) {
                if (msg.arg1 == 11) {// 上传数据返回结果
                    final RunnerBean bean = Parser
                            .parseCommitMotion(responseBean.getData());
                    // 保存上次参与的善跑id
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the UI thread and reads shanpao_id and list when it
                            // executes, not when it is created. The selected item id is stored as
                            // a string under "shanpaoItemId".
                            if (shanpao_id >= 0) {
                                SharedPreferencesUtils
                                        .saveSharedPreferences(context,
                                                "shanpaoItemId", String
                                                        .valueOf(list
                                                                .get(shanpao_id)
                                                                .getItem_id()));
                            }

                            // 更新上传状态
                            RunInfoDBHelper
                                    .updateUploadStatusFromOnlyNum(trackBean
                                            .getOnly_num());
                        }
                    }).start();

                    ToastUtil.showShortToast(mContext, "上传完成");

                    // With a record, the server data is merged into sportBean and both beans are
                    // returned; without one, only the RunnerBean is returned and only if trackBean
                    // is set. The activity finishes in either case.
                    if (isRecord) {
                        // 更新数据
                        updateSportData(sportBean, responseBean.getData());
                        Intent intent = new Intent();
                        intent.putExtra("sportbean",
                                sportBean);
                        intent.putExtra("RunnerBean", bean);
                        setResult(finishCode, intent);
                    } else if (trackBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("RunnerBean", bean);
                        setResult(finishCode, intent);
                    }
                    finish();
                } else if (msg.arg1 == 130) {
                    ArrayList<RecommendItemsResponse> tempList = RecommendItemsResponse
                            .parse(responseBean.getData());
                    // A null parse result counts as a parse failure: load-more is disabled, a
                    // toast is shown, and the list is left unchanged.
                    if (tempList == null) {
                        listView.setPullLoadEnable(false);
                        ToastUtil.showShortToast(mContext, "数据解析异常");
                        return;
                    }
                    if (tempList != null && tempList.size() > 0) {
                        // A page of fewer than 10 items (the perpage size) is taken as the last
                        // one, so load-more is turned off.
                        if (tempList.size() < 10) {
                            listView.setPullLoadEnable(false);
                        }
                        if (action == refresh) {
                            list.clear();
                            list.addAll(tempList);
                            // shanpao_id takes whatever index adapter.reflush() returns, so the
                            // activity's selection follows the adapter after the data changes.
                            shanpao_id = adapter.reflush();
                            adapter.notifyDataSetChanged();
                        } else if (action == loadmore) {
                            list.addAll(tempList);
                            shanpao_id = adapter.reflush();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page also ends paging.
                        listView.setPullLoadEnable(false);
                    }
                }
            } else if (responseBean.getResult().equalsIgnoreCase("204029")) {
                // For 204029 the list is requested again and a toast with sport_item_end_exp is
                // shown; control then falls through to break.
                getRecommendShanPao();
                Toast.makeText(mContext, getString(R.string.sport_item_end_exp), Toast.LENGTH_SHORT).show();
            } else {
                // Any other result code is passed to Codes.Show for display.
                Codes.Show(SportUpdateDialog.this, responseBean.getResult());
            }
            break;
        default:
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(mContext, msg.obj.toString(), 0).show();
            break;
        }
    }

    /**
     * Marks the bean as not local, sets its item title from getCmr(), then copies each JSON key
     * that is present and non-null. Missing or null keys keep their old values, so
     * {"motion_id":5,"run_mileage":null} sets motion_id to 5 and leaves run_mileage unchanged. Any
     * exception, such as bad JSON or a null sport or cmr, is printed and stops the copying; fields
     * already set stay set.
     */
    private void updateSportData(SportBean sport, String data) {
        try {
            sport.setLocale(false);
            ShanPaoItemBean item = new ShanPaoItemBean();
            item.setTitle(sport.getCmr().getItem_title());
            sport.setBean(item);

            JSONObject child = new JSONObject(data);

            if (child.has("motion_id") && !child.isNull("motion_id")) {
                sport.setMotion_id(child.getInt("motion_id"));
            }

            if (child.has("item_id") && !child.isNull("item_id")) {
                sport.setItem_id(child.getInt("item_id"));
            }

            if (child.has("start_time") && !child.isNull("start_time")) {
                sport.setStart_time(child.getLong("start_time"));
            }

            if (child.has("finish_time") && !child.isNull("finish_time")) {
                sport.setFinish_time(child.getLong("finish_time"));
                // The date is derived from finish_time, passed to SportUtils.getYearMonth as a
                // string.
                sport.setDate(SportUtils.getYearMonth(child
                        .getLong("finish_time") + ""));
            }

            if (child.has("run_mileage") && !child.isNull("run_mileage")) {
                sport.setRun_mileage(child.getInt("run_mileage"));
            }

            if (child.has("average_speed") && !child.isNull("average_speed")) {
                sport.setAverage_speed(child.getDouble("average_speed"));
            }

            if (child.has("fastest_speed") && !child.isNull("fastest_speed")) {
                sport.setFastest_speed(child.getDouble("fastest_speed"));
            }

            if (child.has("slowest_speed") && !child.isNull("slowest_speed")) {
                sport.setSlowest_speed(child.getDouble("slowest_speed"));
            }

            if (child.has("time_use") && !child.isNull("time_use")) {
                sport.setTime_use(child.getInt("time_use"));
            }

            if (child.has("use_calorie") && !child.isNull("use_calorie")) {
                sport.setUse_calorie(child.getInt("use_calorie"));
            }

            if (child.has("donate_money") && !child.isNull("donate_money")) {
                sport.setDonate_money(child.getInt("donate_money"));
            }

            if (child.has("earning_money") && !child.isNull("earning_money")) {
                sport.setEarning_money(child.getInt("earning_money"));
            }

            if (child.has("valid_distance")
                    && !child.isNull("valid_distance")) {
                sport.setValid_distance(child.getInt("valid_distance"));
            }

            if (child.has("altitude") && !child.isNull("altitude")) {
                sport.setAltitude(child.getInt("altitude"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Result code used both for a finished upload and for the intercepted back key.
     */
    public static int finishCode = 110;

    /**
     * action holds one of these two codes, and the reply branch checks it to choose between
     * replace and append.
     */
    private final int refresh = 1000;

    private final int loadmore = 1001;

    private int page = 0;

    private int perpage = 10;

    private int action = refresh;

    /**
     * Public entry that clears isInFragment and requests the list again.
     */
    public void reflush() {
        isInFragment = false;
        getRecommendShanPao();
    }

    private boolean isRunCommit = false;

    private boolean isInFragment = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted only when not in a fragment and isRunCommit is set. It then
        // finishes with finishCode and an "isreturn" extra of true; otherwise the default key
        // handling applies.
        if (!isInFragment && isRunCommit) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("isreturn", true);
                setResult(finishCode, intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
