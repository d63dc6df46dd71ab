/*
 * An activity shown as a dialog that fetches a circle's brief and displays its name, total
 * mileage, member count, introduction and industry tags. The circle id and an is_top flag arrive
 * as Intent extras, and is_top only switches three labels to alternate strings. initData posts a
 * CompanyBriefRequest for the current user; a successful reply fills the views through setData,
 * and failures end as toasts. The industry row starts hidden and appears only when the reply lists
 * at least one industry.
 */
package com.milelio.shanpao.ui.groups.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.tools.SportUtils;

import java.util.List;

/**
 * 企业简介
 */
public class CompanyBriefDialog extends CommonActivity implements View.OnClickListener {

    /**
     * Intent extra keys for the circle id and the is_top flag.
     */
    public static final String CIRCLE_ID = "circle_id";
    public static final String IS_TOP_ID = "is_top";
    private ImageView company_brief_close = null;
    private TextView company_name = null;
    private TextView company_distance = null;
    private TextView company_people_num = null;
    private TextView company_property = null;
    private TextView company_introduce = null;

    private TextView lbl_company_distance = null;
    private TextView lbl_company_people_num = null;
    private TextView lbl_company_introduce = null;

    private View layout_company_property = null;

    /**
     * -1 means no id was supplied; getBriefInfo refuses to send a request while the id is
     * negative.
     */
    private int circle_id = -1;

    //是否是群的top id
    private int is_top = 0;

    @Override
    protected Object getContentView() {
        return R.layout.company_brief_introduction;
    }

    @Override
    protected void initView() {
        company_brief_close = findViewById(R.id.company_brief_close);
        company_brief_close.setOnClickListener(this);
        company_name = findViewById(R.id.company_name);
        company_distance = findViewById(R.id.company_distance);
        company_people_num = findViewById(R.id.company_people_num);
        company_property = findViewById(R.id.company_property);
        company_introduce = findViewById(R.id.company_introduce);
        layout_company_property = get(R.id.layout_company_property);
        lbl_company_distance = (TextView) get(R.id.lbl_company_distance);
        lbl_company_people_num = (TextView) get(R.id.lbl_company_people_num);
        lbl_company_introduce = (TextView) get(R.id.lbl_company_introduce);
        // The industry row stays hidden until setData finds a non-empty industry_list.
        layout_company_property.setVisibility(View.GONE);

        // Any is_top other than 1, including the default 0, replaces the distance, member and
        // introduction labels with their alternate strings.
        if (is_top != 1) {
            lbl_company_distance.setText(R.string.company_total_diatance2);
            lbl_company_people_num.setText(R.string.company_people_num2);
            lbl_company_introduce.setText(R.string.company_brief2);
        }
    }

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        if (getIntent() != null && getIntent().hasExtra(CIRCLE_ID)) {
            // The -1 default matches the field's no-id sentinel.
            circle_id = getIntent().getIntExtra(CIRCLE_ID, -1);
        }

        if (getIntent() != null && getIntent().hasExtra(IS_TOP_ID)) {
            is_top = getIntent().getIntExtra(IS_TOP_ID, 0);
        }
    }

    @Override
    protected void initData() {
        getBriefInfo();
    }

    /**
     * 获取简介
     */
    private void getBriefInfo() {
        // A negative id stops here with a toast instead of sending a request.
        if (circle_id < 0) {
            ToastUtils.showCenterToast(context, R.string.company_lack_group_id);
            return;
        }
        CompanyBriefRequest request = new CompanyBriefRequest();
        request.circle_id = circle_id;
        UserInfo user = UserInfo.get();
        request.user_id = user.getUser_id();
        request.user_token = user.getUser_token();

        // The reply is parsed into CompanyBriefResponse. Success hands it to setData, a transport
        // failure toasts the raw response, and server codes go through Codes.Show.
        Request.post(context, request, new ResCallBack<CompanyBriefResponse>() {
            @Override
            public void onFailure(int statusCode, String jsonStr, Throwable cause) {
                ToastUtils.showShortToast(context, jsonStr);
            }

            @Override
            public void onSuccess(CompanyBriefResponse response, String jsonStr) {
                setData(response);
            }

            @Override
            public void onErrCode(String codeStr, String jsonStr) {
                Codes.Show(context, codeStr);
            }
        });
    }

    private void setData(CompanyBriefResponse response) {
        if (response != null) {
            // total_mileage is formatted by SportUtils.toKMUnits, and join_num is formatted
            // through the input_group_num string resource.
            company_distance.setText(SportUtils.toKMUnits(response.total_mileage));
            company_people_num.setText(SportUtils.format(R.string.input_group_num, response.join_num));
            company_introduce.setText(response.introduction);
            company_name.setText(response.circle_name);

            List<Industry> mIndustries = response.industry_list;
            // Each industry's short name is followed by a space, so two industries "IT" and
            // "Finance" give "IT Finance "; a null or empty list leaves the row hidden.
            StringBuilder builder = new StringBuilder();
            if (mIndustries != null && mIndustries.size() > 0) {
                for (Industry insdutry : mIndustries) {
                    builder.append(insdutry.short_name);
                    builder.append(" ");
                }

                layout_company_property.setVisibility(View.VISIBLE);
                company_property.setText(builder.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is wired to this listener; closing logs the group_intro_close
        // analytics event before finishing.
        if (v.getId() == R.id.company_brief_close) {
            Analy.onEvent("group_intro_close");
            this.finish();
        }
    }

}
