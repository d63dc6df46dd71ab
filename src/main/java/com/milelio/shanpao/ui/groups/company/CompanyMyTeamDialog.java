/*
 * Shows the user's list of CompanyDepartBean entries in a dialog-style screen, and a tap on an
 * entry opens that entry's company home. The list comes from the Intent extra keyed
 * COMPANY_DB_LIST. When that extra is absent, a member-info request fills the same list from its
 * user_circle entries. receiveIntentArgs sets circle_id, list and listFromIntent, and initView
 * builds the RecyclerView and DialogAdapter over list. initData then fetches only when no list
 * arrived. setData relies on the adapter that initView creates.
 */
package com.milelio.shanpao.ui.groups.company;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.company.home.DialogAdapter;
import com.milelio.shanpao.ui.groups.company.rank2.CompanyApplicationActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyMyTeamDialog extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private int circle_id;
    private ImageView company_myteam_close = null;

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    private List<CompanyDepartBean> list;
    private DialogAdapter pedometerAdapter;
    /**
     * True once the Intent supplied the list, which makes initData skip the network fetch.
     */
    private boolean listFromIntent;
    private RelativeLayout company_team_error = null;
    private LinearLayout relativeLayout;

    @Override
    protected Object getContentView() {
        return R.layout.company_my_team;
    }

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("circle_id")) {
                circle_id = getIntent().getExtras().getInt("circle_id");
            } else if (circle_id == 0) {
                ToastUtils.showShortToast(context, R.string.company_missing_parameter);
                finish();
            }
            if (getIntent().hasExtra(COMPANY_DB_LIST)) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The list is cleared before copying, so a repeated call replaces the entries
                // instead of appending duplicates. The extra is cast unchecked to a list of
                // CompanyDepartBean.
                list.clear();
                list.addAll((List<CompanyDepartBean>) (getIntent().getSerializableExtra(COMPANY_DB_LIST)));
                listFromIntent = true;
            }
        } else {
            ToastUtils.showShortToast(context, R.string.company_missing_parameter);
            finish();
        }
    }

    @Override
    protected void initView() {
        relativeLayout = (LinearLayout) findViewById(R.id.relativeLayout);
        company_myteam_close = (ImageView) findViewById(R.id.company_myteam_close);
        company_myteam_close.setOnClickListener(this);
        company_team_error = (RelativeLayout) findViewById(R.id.company_team_error);
        company_team_error.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.company_myteam_list);

        relativeLayout.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // receiveIntentArgs may already have filled list. If not, an empty list is created here so
        // the adapter is never handed null.
        if (list == null) {
            list = new ArrayList<>();
        }
        pedometerAdapter = new DialogAdapter(getApplicationContext(), list);
        mRecyclerView.setAdapter(pedometerAdapter);
        pedometerAdapter.notifyDataSetChanged();


        // A tap finishes this screen, logs the Group_Company_List event and opens the company home
        // with the tapped entry's circle_id first and this screen's circle_id second.
        pedometerAdapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (list != null) {
                    finish();
                    Analy.onEvent("Group_Company_List");
                    GoTo.toCompanyHomeActivity(context, list.get(pos).circle_id, circle_id);
                }
            }
        });

    }

    @Override
    protected void initData() {
        if (!listFromIntent) {
            getUserInfo();
        }
    }

    /**
     * 获取个人资料
     *
     */
    private void getUserInfo() {
        // Posts the user's id, token and circle_id. Success hands the response to setData, a
        // failure toasts the response text, and an error code is shown through Codes.Show.
        final CompanyMemberInfoRequest request = new CompanyMemberInfoRequest();
        request.user_id = xUserInfo.getUser_id();
        request.user_token = xUserInfo.getUser_token();
        request.circle_id = circle_id;
        Request.post(context, request, new ResCallBack<CompanyMemberInfoResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(CompanyMemberInfoResponse response, String responseString) {
                setData(response);
            }

            @Override
            public void onErrCode(String code, String errMsg) {
                Codes.Show(context, code);
            }
        });
    }

    private void setData(CompanyMemberInfoResponse response) {
        // A null response, a missing user_circle or an empty user_circle leaves the current
        // entries untouched.
        if (response != null && response.user_circle != null && response.user_circle.size() > 0) {
            if (list == null) {
                list = new ArrayList<>();
            }
            // Refilled in place, so the list object handed to DialogAdapter in initView is the one
            // that changes before notifyDataSetChanged.
            list.clear();
            list.addAll(response.user_circle);
            pedometerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.company_myteam_close) {
            finish();
        } else if (v.getId() == R.id.company_team_error) {
            // The error panel opens CompanyApplicationActivity with this circle_id and status 1,
            // then closes this screen.
            Intent intent = new Intent(context, CompanyApplicationActivity.class);
            intent.putExtra("circle_id", circle_id);
            intent.putExtra("status", 1);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.relativeLayout) {
            finish();
        } else if (v.getId() == R.id.company_myteam_close) {

        }
    }

    /**
     * Extra key for a serialized list of CompanyDepartBean, read in receiveIntentArgs.
     */
    public static final String COMPANY_DB_LIST = "companyDepartBeanList";
    /**
     * Same string as the literal "circle_id" key used in receiveIntentArgs and onClick.
     */
    public static final String CIRCLE_ID = "circle_id";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
