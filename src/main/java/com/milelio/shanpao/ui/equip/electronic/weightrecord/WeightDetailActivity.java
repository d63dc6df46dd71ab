/*
 * Shows the body-composition detail for one weight record. onCreate takes a WeightRecordModel from
 * the launching intent. initView looks up every view and fills the header straight from that
 * model. getData then posts an ElectronicDetailRequest keyed by the record's record_id. On
 * success, initData writes each metric's value and assessment text and colors the assessment by
 * matching its exact string. On a network failure the NetworkAnomalyLayout shows the error, and
 * its refresh button calls getData again, so initView must run before the first request.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.equip.electronic.bean.request.ElectronicDetailRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.response.ElectronicDetailBean;

import java.text.DecimalFormat;

public class WeightDetailActivity extends SPBaseActivity implements View.OnClickListener {

    private CommonTitle profile;
    /**
     * Set once in onCreate and read by initView (month, date, date_type, weight) and by getData
     * (record_id); every retry reuses the same record.
     */
    private WeightRecordModel itemEntity;
    private TextView tv_year_tabtitle, tv_brand, tv_body_type, tv_bmi, tv_bmi_explain, tv_fat, tv_fat_explain, tv_sub_fat_rate, tv_sub_fat_rate_explain,
            tv_vis_fat_level, tv_vis_fat_level_explain, tv_fat_free_weight, tv_fat_free_weight_explain, tv_body_moisture, tv_body_moisture_explain,
            tv_heart_rate, tv_heart_rate_explain, tv_heart_index, tv_heart_index_explain, tv_basal_metabolism,
            tv_basal_metabolism_explain, tv_bone_mass, tv_bone_mass_explain, tv_skeletal_muscle_rate, tv_skeletal_muscle_rate_explain, tv_protein, tv_protein_explain,
            tv_body_age, tv_body_age_explain, tv_body_score;
    private CustomFontTextView tv_distances;
    private Context context;
    private NetworkAnomalyLayout nal_list_sportrecord;   // 网络异常显示界面
    /**
     * Rows holding the heart-rate and heart-index metrics; initView hides both only when date_type
     * is 1.
     */
    private LinearLayout ll_heart_rate, ll_heart_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_record_detail);
        context = this;
        // The caller must put a WeightRecordModel under the key "WeightRecordModel"; getExtras()
        // returns null when the intent carries no extras, and the cast fails for any other type.
        itemEntity = (WeightRecordModel) getIntent().getExtras().get("WeightRecordModel");
        // initView has to come first because getData's callbacks write into the views it looks up.
        initView();
        getData();
    }

    /**
     * 初始化布局
     */
    protected void initView() {
        profile = (CommonTitle) findViewById(R.id.weight_record_title);
        // Takes the DisplayUtils.dp2px value of 5 as the gap between the centre title text and its
        // compound drawable.
        profile.getCenterText().setCompoundDrawablePadding(DisplayUtils.dp2px(5));
        profile.getCenterText().setTextColor(getResources().getColor(R.color.skin_text_primary));
        // This is the only click listener this activity registers, which is why onClick handles
        // just one id.
        profile.getLeftRes().setOnClickListener(this);

        tv_year_tabtitle = (TextView) findViewById(R.id.tv_year_tabtitle);
        // Uses the text before the first "-" of month, then the character 年, then date; for month
        // "2020-06" the prefix is "2020", and a month with no "-" is used whole.
        tv_year_tabtitle.setText(itemEntity.month.split("-")[0] + "年" + itemEntity.date);
        ll_heart_rate = (LinearLayout) findViewById(R.id.ll_heart_rate);
        ll_heart_index = (LinearLayout) findViewById(R.id.ll_heart_index);

        tv_brand = (TextView) findViewById(R.id.tv_brand);
        // date_type picks the header: 1 shows one brand label and hides both heart rows, 2 shows
        // another brand label with the heart rows, and any other value hides the label but keeps
        // the heart rows.
        if (itemEntity.date_type == 1) {
            tv_brand.setText("Yolanda智能秤");
            tv_brand.setVisibility(View.VISIBLE);
            ll_heart_rate.setVisibility(View.GONE);
            ll_heart_index.setVisibility(View.GONE);
        } else if (itemEntity.date_type == 2) {
            tv_brand.setText("Acme智能秤");
            tv_brand.setVisibility(View.VISIBLE);
            ll_heart_rate.setVisibility(View.VISIBLE);
            ll_heart_index.setVisibility(View.VISIBLE);
        } else {
            tv_brand.setVisibility(View.GONE);
            ll_heart_rate.setVisibility(View.VISIBLE);
            ll_heart_index.setVisibility(View.VISIBLE);
        }

        tv_body_type = (TextView) findViewById(R.id.tv_body_type);
        tv_distances = (CustomFontTextView) findViewById(R.id.tv_distances);
        // The "#.00" pattern always prints two decimals and drops a zero integer part, so 62.5
        // shows as "62.50" and 0.5 as ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        tv_distances.setText(df.format(itemEntity.weight));

        tv_bmi = (TextView) findViewById(R.id.tv_bmi);
        tv_bmi_explain = (TextView) findViewById(R.id.tv_bmi_explain);

        tv_fat = (TextView) findViewById(R.id.tv_fat);
        tv_fat_explain = (TextView) findViewById(R.id.tv_fat_explain);

        tv_sub_fat_rate = (TextView) findViewById(R.id.tv_sub_fat_rate);
        tv_sub_fat_rate_explain = (TextView) findViewById(R.id.tv_sub_fat_rate_explain);

        tv_vis_fat_level = (TextView) findViewById(R.id.tv_vis_fat_level);
        tv_vis_fat_level_explain = (TextView) findViewById(R.id.tv_vis_fat_level_explain);

        tv_fat_free_weight = (TextView) findViewById(R.id.tv_fat_free_weight);
        tv_fat_free_weight_explain = (TextView) findViewById(R.id.tv_fat_free_weight_explain);

        tv_body_moisture = (TextView) findViewById(R.id.tv_body_moisture);
        tv_body_moisture_explain = (TextView) findViewById(R.id.tv_body_moisture_explain);

        tv_heart_rate = (TextView) findViewById(R.id.tv_heart_rate);
        tv_heart_rate_explain = (TextView) findViewById(R.id.tv_heart_rate_explain);

        tv_heart_index = (TextView) findViewById(R.id.tv_heart_index);
        tv_heart_index_explain = (TextView) findViewById(R.id.tv_heart_index_explain);

        tv_basal_metabolism = (TextView) findViewById(R.id.tv_basal_metabolism);
        tv_basal_metabolism_explain = (TextView) findViewById(R.id.tv_basal_metabolism_explain);

        tv_bone_mass = (TextView) findViewById(R.id.tv_bone_mass);
        tv_bone_mass_explain = (TextView) findViewById(R.id.tv_bone_mass_explain);

        tv_skeletal_muscle_rate = (TextView) findViewById(R.id.tv_skeletal_muscle_rate);
        tv_skeletal_muscle_rate_explain = (TextView) findViewById(R.id.tv_skeletal_muscle_rate_explain);

        tv_protein = (TextView) findViewById(R.id.tv_protein);
        tv_protein_explain = (TextView) findViewById(R.id.tv_protein_explain);

        tv_body_age = (TextView) findViewById(R.id.tv_body_age);
        tv_body_age_explain = (TextView) findViewById(R.id.tv_body_age_explain);

        tv_body_score = (TextView) findViewById(R.id.tv_body_score);
        nal_list_sportrecord = (NetworkAnomalyLayout) findViewById(R.id.nal_list_sportrecord);

        // A refresh tap repeats the whole request, including the progress dialog.
        nal_list_sportrecord.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getData();
            }
        });
    }

    /**
     * Opens a progress dialog, and each of the three callbacks closes it before doing anything
     * else, so every outcome dismisses it.
     */
    protected void getData() {
        showProgressDialog(context, true);
        ElectronicDetailRequest request = new ElectronicDetailRequest();
        // The server looks up the detail by the id of the record passed in the intent.
        request.weight_id = itemEntity.record_id;
        Request.post(context, request, new ResCallBack<ElectronicDetailBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                // Hands the HTTP status and raw response text to the anomaly layout, which renders
                // the error state and offers the refresh button.
                nal_list_sportrecord.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(ElectronicDetailBean bean, String responseString) {
                closeProgressDialog();
                initData(bean);
            }

            @Override
            public void onErrCode(String code, String msg) {
                closeProgressDialog();
                // A server-side error code is shown through Codes.Show; the metric views keep
                // whatever they held before.
                Codes.Show(context, code);
            }
        });

    }

    /**
     * Each metric object on the bean is dereferenced without a null check, so the response must
     * contain all of them. Each assessment is compared as "constant".equals(assess), so a null
     * assess simply falls through to the last branch.
     */
    private void initData(ElectronicDetailBean bean) {
        tv_body_type.setText(bean.body_type);

        tv_bmi.setText(bean.bmi.value);
        tv_bmi_explain.setText(bean.bmi.assess);
        // BMI: "偏低" maps to #2CC2D4, "偏高" to #F8652B, and any other assessment, including null, to
        // #24C789.
        if ("偏低".equals(bean.bmi.assess)) {
            tv_bmi_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else if ("偏高".equals(bean.bmi.assess)) {
            tv_bmi_explain.setTextColor(Color.parseColor("#F8652B"));
        } else {
            tv_bmi_explain.setTextColor(Color.parseColor("#24C789"));
        }


        tv_fat.setText(bean.fat_rate.value);
        tv_fat_explain.setText(bean.fat_rate.assess);
        // Body fat adds "严重偏高" with #F8392B. The matches are exact, so checking it before "偏高"
        // does not change the result.
        if ("严重偏高".equals(bean.fat_rate.assess)) {
            tv_fat_explain.setTextColor(Color.parseColor("#F8392B"));
        } else if ("偏高".equals(bean.fat_rate.assess)) {
            tv_fat_explain.setTextColor(Color.parseColor("#F8652B"));
        } else if ("偏低".equals(bean.fat_rate.assess)) {
            tv_fat_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else {
            tv_fat_explain.setTextColor(Color.parseColor("#24C789"));
        }


        tv_sub_fat_rate.setText(bean.sub_fat_rate.value);
        tv_sub_fat_rate_explain.setText(bean.sub_fat_rate.assess);
        // Subcutaneous fat uses the same four-way mapping as body fat.
        if ("严重偏高".equals(bean.sub_fat_rate.assess)) {
            tv_sub_fat_rate_explain.setTextColor(Color.parseColor("#F8392B"));
        } else if ("偏高".equals(bean.sub_fat_rate.assess)) {
            tv_sub_fat_rate_explain.setTextColor(Color.parseColor("#F8652B"));
        } else if ("偏低".equals(bean.sub_fat_rate.assess)) {
            tv_sub_fat_rate_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else {
            tv_sub_fat_rate_explain.setTextColor(Color.parseColor("#24C789"));
        }


        tv_vis_fat_level.setText(bean.vis_fat_level.value);
        tv_vis_fat_level_explain.setText(bean.vis_fat_level.assess);
        // Visceral fat has no "偏低" branch, so a low assessment gets the default #24C789.
        if ("严重偏高".equals(bean.vis_fat_level.assess)) {
            tv_vis_fat_level_explain.setTextColor(Color.parseColor("#F8392B"));
        } else if ("偏高".equals(bean.vis_fat_level.assess)) {
            tv_vis_fat_level_explain.setTextColor(Color.parseColor("#F8652B"));
        } else {
            tv_vis_fat_level_explain.setTextColor(Color.parseColor("#24C789"));
        }

        tv_fat_free_weight.setText(bean.fat_free_weight.value);
        tv_fat_free_weight_explain.setText(bean.fat_free_weight.assess);
        // Fat-free weight, body moisture, bone mass, skeletal muscle rate, protein and heart index
        // all use the same three-way low/high/other mapping as BMI.
        if ("偏低".equals(bean.fat_free_weight.assess)) {
            tv_fat_free_weight_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else if ("偏高".equals(bean.fat_free_weight.assess)) {
            tv_fat_free_weight_explain.setTextColor(Color.parseColor("#F8652B"));
        } else {
            tv_fat_free_weight_explain.setTextColor(Color.parseColor("#24C789"));
        }

        tv_body_moisture.setText(bean.body_moisture.value);
        tv_body_moisture_explain.setText(bean.body_moisture.assess);
        if ("偏低".equals(bean.body_moisture.assess)) {
            tv_body_moisture_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else if ("偏高".equals(bean.body_moisture.assess)) {
            tv_body_moisture_explain.setTextColor(Color.parseColor("#F8652B"));
        } else {
            tv_body_moisture_explain.setTextColor(Color.parseColor("#24C789"));
        }


        tv_heart_rate.setText(bean.heart_rate.value);
        tv_heart_rate_explain.setText(bean.heart_rate.assess);
        // Heart rate is the only metric with five cases; "严重偏低" gets its own #9EDDE9. These rows
        // may be hidden by initView, but they are still filled.
        if ("严重偏低".equals(bean.heart_rate.assess)) {
            tv_heart_rate_explain.setTextColor(Color.parseColor("#9EDDE9"));
        } else if ("严重偏高".equals(bean.heart_rate.assess)) {
            tv_heart_rate_explain.setTextColor(Color.parseColor("#F8392B"));
        } else if ("偏高".equals(bean.heart_rate.assess)) {
            tv_heart_rate_explain.setTextColor(Color.parseColor("#F8652B"));
        } else if ("偏低".equals(bean.heart_rate.assess)) {
            tv_heart_rate_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else {
            tv_heart_rate_explain.setTextColor(Color.parseColor("#24C789"));
        }

        tv_heart_index.setText(bean.heart_index.value);
        tv_heart_index_explain.setText(bean.heart_index.assess);
        if ("偏高".equals(bean.heart_index.assess)) {
            tv_heart_index_explain.setTextColor(Color.parseColor("#F8652B"));
        } else if ("偏低".equals(bean.heart_index.assess)) {
            tv_heart_index_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else {
            tv_heart_index_explain.setTextColor(Color.parseColor("#24C789"));
        }


        tv_basal_metabolism.setText(bean.basal_metabolism.value);
        tv_basal_metabolism_explain.setText(bean.basal_metabolism.assess);
        // "达标" is the only assessment given #24C789 here; every other value, including null, gets
        // #2CC2D4.
        if ("达标".equals(bean.basal_metabolism.assess)) {
            tv_basal_metabolism_explain.setTextColor(Color.parseColor("#24C789"));
        } else {
            tv_basal_metabolism_explain.setTextColor(Color.parseColor("#2CC2D4"));
        }


        tv_bone_mass.setText(bean.bone_mass.value);
        tv_bone_mass_explain.setText(bean.bone_mass.assess);
        if ("偏高".equals(bean.bone_mass.assess)) {
            tv_bone_mass_explain.setTextColor(Color.parseColor("#F8652B"));
        } else if ("偏低".equals(bean.bone_mass.assess)) {
            tv_bone_mass_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else {
            tv_bone_mass_explain.setTextColor(Color.parseColor("#24C789"));
        }

        tv_skeletal_muscle_rate.setText(bean.skeletal_muscle_rate.value);
        tv_skeletal_muscle_rate_explain.setText(bean.skeletal_muscle_rate.assess);
        if ("偏高".equals(bean.skeletal_muscle_rate.assess)) {
            tv_skeletal_muscle_rate_explain.setTextColor(Color.parseColor("#F8652B"));
        } else if ("偏低".equals(bean.skeletal_muscle_rate.assess)) {
            tv_skeletal_muscle_rate_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else {
            tv_skeletal_muscle_rate_explain.setTextColor(Color.parseColor("#24C789"));
        }

        tv_protein.setText(bean.protein.value);
        tv_protein_explain.setText(bean.protein.assess);
        if ("偏高".equals(bean.protein.assess)) {
            tv_protein_explain.setTextColor(Color.parseColor("#F8652B"));
        } else if ("偏低".equals(bean.protein.assess)) {
            tv_protein_explain.setTextColor(Color.parseColor("#2CC2D4"));
        } else {
            tv_protein_explain.setTextColor(Color.parseColor("#24C789"));
        }

        tv_body_age.setText(bean.body_age.value);
        tv_body_age_explain.setText(bean.body_age.assess);
        // Body age also treats only "达标" as #24C789, but sends every other value to #F8652B rather
        // than #2CC2D4.
        if ("达标".equals(bean.body_age.assess)) {
            tv_body_age_explain.setTextColor(Color.parseColor("#24C789"));
        } else {
            tv_body_age_explain.setTextColor(Color.parseColor("#F8652B"));
        }

        // Body score is shown as a value only, with no assessment text or color.
        tv_body_score.setText(bean.body_score.value);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * 捕获用户的点击事件
     */
    @Override
    public void onClick(View v) {

        // left_res is the title's left button registered in initView; tapping it closes the
        // screen.
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
