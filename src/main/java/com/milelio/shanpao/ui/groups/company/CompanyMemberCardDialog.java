/*
 * Dialog-style screen that shows one member's card within a circle. receiveIntentArgs reads
 * circle_id and search_user_id from the intent, and closes the screen with a toast when one is
 * absent and still 0. initView wires the close button, the detail button, the team list and the
 * backdrop. initData builds the team adapter and sends the member-info request, whose reply fills
 * the avatar, the name and the team list. Tapping a team opens that circle's home page, and the
 * detail button opens the member's personal page; both actions close this screen.
 */
package com.milelio.shanpao.ui.groups.company;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.shanpao.adapter.CommonAdapter;
import com.milelio.shanpao.ui.shanpao.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CompanyMemberCardDialog extends CommonActivity  implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ImageView company_member_close = null;
    private ListView listview = null;
    private Button company_member_find_detail = null;
    private RoundImageView company_member_avatar = null;
    private TextView company_member_name = null;

    private CommonAdapter<CompanyDepartBean> adapter = null;
    private List<CompanyDepartBean> list = null;

    /**
     * Intent extra keys the caller must set; both values are read as ints.
     */
    public static final String CIRCLE_ID = "circle_id";
    public static final String SEARCH_USER_ID = "search_user_id";
    /**
     * Both stay 0 until receiveIntentArgs reads them, and both are sent in the member-info
     * request.
     */
    private int circle_id;
    private int search_user_id;

    private RelativeLayout relativelayout;
    private LinearLayout layout;

    @Override
    protected Object getContentView() {
        return R.layout.company_member_card;
    }

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        // An intent with no extras at all is treated as a missing circle id: the else branch shows
        // that toast and closes the screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra(CIRCLE_ID)) {
                circle_id = getIntent().getExtras().getInt(CIRCLE_ID);
            } else if (circle_id == 0) {
                ToastUtils.showShortToast(context, R.string.company_missing_parameter);
                this.finish();
            }

            if (getIntent().hasExtra(SEARCH_USER_ID)) {
                search_user_id = getIntent().getExtras().getInt(SEARCH_USER_ID);
            } else if (search_user_id == 0) {
                ToastUtils.showShortToast(context, R.string.company_missing_user_parameter);
                this.finish();
            }
        } else {
            ToastUtils.showShortToast(context, R.string.company_missing_parameter);
            this.finish();
        }
    }

    @Override
    protected void initView() {
        relativelayout = findViewById(R.id.relativelayout);
        layout = findViewById(R.id.linlayout);

        company_member_close = findViewById(R.id.company_member_close);
        company_member_close.setOnClickListener(this);

        company_member_avatar = findViewById(R.id.company_member_avatar);

        company_member_name = findViewById(R.id.company_member_name);

        listview = findViewById(R.id.company_member_list);
        listview.setOnItemClickListener(this);

        company_member_find_detail = findViewById(R.id.company_member_find_detail);
        company_member_find_detail.setOnClickListener(this);

        // A tap on the outer linlayout closes the screen. relativelayout gets the same listener,
        // but onClick has no branch for its id, so taps on it do nothing.
        layout.setOnClickListener(this);
        relativelayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        list = new ArrayList<CompanyDepartBean>();

        // Rows show only the team's circle_name. The adapter holds the same list instance, so
        // refilling list in setData changes what it shows.
        adapter = new CommonAdapter<CompanyDepartBean>(context, list, R.layout.company_member_list_item) {
            @Override
            public void convert(ViewHolder helper, CompanyDepartBean item, int position) {
                helper.setText(R.id.company_member_team, item.circle_name);
            }
        };
        // Called last, so list and adapter already exist by the time a reply can reach setData.
        this.getUserInfo();
    }

    private void getUserInfo() {
        CompanyMemberInfoRequest request = new CompanyMemberInfoRequest();
        request.user_id = xUserInfo.getUser_id();
        request.user_token = xUserInfo.getUser_token();
        request.circle_id = circle_id;
        request.search_user_id = search_user_id;
        // The callback handles three outcomes: a request failure shows the error text, a server
        // error code is shown through Codes, and success goes to setData.
        Request.post(context, request, new ResCallBack<CompanyMemberInfoResponse>() {

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable e) {
                ToastUtils.showShortToast(context, error_msg);
            }

            @Override
            public void onSuccess(CompanyMemberInfoResponse response, String originResponse) {
                setData(response);
            }

            @Override
            public void onErrCode(String errcode, String errmsg) {
                Codes.Show(context, errcode);
            }
        });
    }

    private void setData(CompanyMemberInfoResponse response) {
        // A null reply leaves the card blank.
        if (response != null) {

            DisplayUtil.display44(response.user_logo, company_member_avatar, R.drawable.default_avatar);
            company_member_name.setText(response.search_user_name);

            // The adapter is attached only when the member has at least one team, so a null or
            // empty user_circle leaves the list without rows. Clearing first keeps teams from
            // doubling if data arrives again.
            if (response.user_circle != null && response.user_circle.size() > 0) {
                list.clear();
                list.addAll(response.user_circle);
                listview.setAdapter(adapter);
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.company_member_close) {
            this.finish();
        } else if (v.getId() == R.id.company_member_find_detail) {
            // Opens the searched user's personal page, then closes the card.
            GoTo.toOtherPeopleCenter(context, search_user_id);
            this.finish();
        } else if (v.getId() == R.id.linlayout) {
            this.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the ListView's adapter, which holds the CompanyDepartBean rows
        // copied in setData.
        CompanyDepartBean item = (CompanyDepartBean) parent.getAdapter().getItem(position);
        if (item != null) {
            GoTo.toCompanyHomeActivity(context, item.circle_id);
            finish();
        }
        // The statistics event is reported on every row tap, even when no item is found.
        MiguMonitor.onEvent("2020068");
    }
}
