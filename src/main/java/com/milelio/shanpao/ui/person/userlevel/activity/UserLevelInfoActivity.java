/*
 * Shows the screen that explains level, experience and ranking: a ListView with a fixed 50dp
 * header above rows that UserLevelInfoAdapter fills. onCreate sets the layout, finds the list,
 * attaches the header and adapter, then posts a level-detail request with the stored user's id and
 * token. A pending dialog covers the request, and rows appear only when it succeeds with a
 * non-null response.
 */
package com.milelio.shanpao.ui.person.userlevel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.person.userlevel.adapter.UserLevelInfoAdapter;
import com.milelio.shanpao.ui.person.userlevel.request.UserLevelDetailRequest;
import com.milelio.shanpao.ui.person.userlevel.response.UserLevelDetailResponse;

/**
 * 等级，经验，排名 说明
 */
public class UserLevelInfoActivity extends SPBaseActivity {
    private Context context;
    private ListView list;
    private UserLevelInfoAdapter mAdapter;
    /**
     * Read once when the activity object is built; getLevelInfo takes its id and token from this
     * instance.
     */
    private UserInfo xUserInfo = UserInfo.get();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before initData, which builds the adapter and inflates the header
        // with it. initView runs after setContentView so findViewById can reach R.id.list.
        context = this;
        setContentView(R.layout.layout_userlevel_levelnfo_content);
        initView();
        initData();
    }

    protected void initView() {
        list = (ListView) findViewById(R.id.list);
    }

    protected void initData() {
        mAdapter = new UserLevelInfoAdapter(context);
        View header = LayoutInflater.from(context).inflate(R.layout.layout_item_userlevel_levelinfo, null, false);
        // The header height is 50dp converted to pixels. The header is added before setAdapter so
        // it sits above the adapter's rows.
        header.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(50)));
        list.addHeaderView(header);
        list.setAdapter(mAdapter);
        getLevelInfo();
    }

    private void getLevelInfo() {
        UserLevelDetailRequest request = new UserLevelDetailRequest();
        request.userId = xUserInfo.getUser_id();
        request.userToken = xUserInfo.getUser_token();
        // Every callback below dismisses this dialog, whatever the outcome of the request.
        showPendingDialog();
        Request.post(context, request, new ResCallBack<UserLevelDetailResponse>() {
            @Override
            public void onFailure(int code, String error, Throwable t) {
                ToastUtils.show(error);
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(UserLevelDetailResponse response, String msg) {
                dismissPendingDialog();
                // A null body is ignored, so on first load the list keeps only its header.
                if (response == null) return;
                UserLevelInfoActivity.this.setData(response);

            }

            @Override
            public void onErrCode(String code, String desc) {
                dismissPendingDialog();
                // Server error codes go to Codes.Show with the activity's context instead of being
                // toasted directly.
                Codes.Show(UserLevelInfoActivity.this.context, code);
            }
        });
    }

    private void setData(UserLevelDetailResponse response) {
        mAdapter.setData(response.list);
    }


    @Override
    protected TitleParams getTitleParams() {
        TitleParams titleParams = new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.level_intro));
        return titleParams;
    }

}
