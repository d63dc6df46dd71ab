/*
 * Loads one of the user's own running-group themes by item_id and shows its review status, rates,
 * sponsor, dates, project, cover and images. onCreate reads item_id, then initView binds the views
 * and initData posts getMyActivityInfo. The response is parsed into detailBean and rendered by
 * setData. detailBean and url are shared with onClick, which uses them to open the project web
 * page or, for a theme whose review failed (status 2), the editor. Returning from the editor with
 * result 20001 closes this screen as well.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.adapter.ImageAdapter;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.MyGridView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.EditShanPaoBean;
import com.milelio.shanpao.model.request.ShanPaoDetailRequest;

/**
 * 编辑跑团主题
 *
 */
public class EditMyShanPaoActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView back = null;
    private TextView center = null;
    private TextView reward_rate = null;
    // 兑换率
    private TextView exchange_rate = null;
    private TextView sponsor = null;
    private TextView dead_line = null;
    private TextView donate_item_name = null;
    private LinearLayout linear_project = null;
    private TextView project_introduce = null;
    private RelativeLayout relative_donate_item = null;
    /**
     * 主题的图片
     */
    private ImageView edit_cover = null;

    /**
     * 执行的情况图片
     */
    private MyGridView gridView = null;

    /**
     * A value of -1 means no item_id extra was passed, and getShanPaoDetail then refuses to send a
     * request.
     */
    private int item_id = -1;
    // 项目url
    private String url = null;
    /**
     * Set from the donated item name in setData.
     */
    private String title;

    /**
     * 标题状态
     */
    private TextView title_status = null;
    /**
     * 审核意见
     */
    private TextView check_opinion = null;
    /**
     * 编辑
     */
    private TextView edit = null;

    /**
     * Holds the last parsed detail response; it stays null until setData runs, and the edit click
     * reads its status.
     */
    private EditShanPaoBean detailBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_shanpao);
        // item_id is read before initView and initData, because initData sends it straight away.
        if (getIntent() != null && getIntent().hasExtra("item_id")) {
            item_id = getIntent().getIntExtra("item_id", -1);
        }
        initView();
        initData();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView() {
        back = findViewById(R.id.left_res);
        back.setOnClickListener(this);
        center = findViewById(R.id.center_txt);
        title_status = findViewById(R.id.title);
        check_opinion = findViewById(R.id.check_opinion);
        edit = findViewById(R.id.edit);
        edit.setOnClickListener(this);
        reward_rate = findViewById(R.id.reward_rate);
        exchange_rate = findViewById(R.id.exchange_rate);
        sponsor = findViewById(R.id.sponsor_name);
        dead_line = findViewById(R.id.dead_line);
        donate_item_name = findViewById(R.id.donate_item_name);
        linear_project = findViewById(R.id.linear_project);
        project_introduce = findViewById(R.id.project_introduce);
        relative_donate_item = findViewById(R.id.relative_donate_item);
        relative_donate_item.setOnClickListener(this);
        edit_cover = findViewById(R.id.edit_cover);
        gridView = findViewById(R.id.gridview);
    }

    @Override
    protected void initData() {
        getShanPaoDetail();
    }

    /**
     * 获取后台数据
     */
    private void getShanPaoDetail() {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(ShanPaoApplication.getInstance(), "获取用户数据异常");
        } else if (item_id == -1) {
            ToastUtil.showShortToast(ShanPaoApplication.getInstance(), "数据传递异常");
        } else {
            ShanPaoDetailRequest bean = new ShanPaoDetailRequest();
            bean.setCmd("PublishItem");
            bean.setOpt("getMyActivityInfo");
            bean.setItem_id(item_id);
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            // Each callback closes the dialog before acting, so it is dismissed whatever the
            // outcome.
            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {

                @Override
                public void onFailure(int statusCode, String responseString,
                                      Throwable throwable) {
                    closeProgressDialog();
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(Object object, String responseString) {
                    closeProgressDialog();
                    setData(responseString);
                }

                @Override
                public void onErrCode(String code, String result) {
                    closeProgressDialog();
                    Codes.Show(context, code);
                }
            });
        }

    }

    private void setData(String result) {
        // The result is stored in a field so that onClick can read the status later.
        detailBean = GsonTool.toObject(result, EditShanPaoBean.class);
        if (detailBean != null) {
            // 如果数据状态不为1、2或7，则不对外开放
            if (detailBean.getItem_status() == 1 || detailBean.getItem_status() == 2
                    || detailBean.getItem_status() == 7) {
                // Statuses 1 and 7 hide the edit button but keep its space (INVISIBLE); only
                // status 2, a failed review, shows it.
                if (detailBean.getItem_status() == 1) {
                    title_status.setText("任务审核中");
                    edit.setVisibility(View.INVISIBLE);
                } else if (detailBean.getItem_status() == 2) {
                    title_status.setText("任务未通过");
                    edit.setVisibility(View.VISIBLE);
                } else if (detailBean.getItem_status() == 7) {
                    title_status.setText("等待开始");
                    edit.setVisibility(View.INVISIBLE);
                }
                // The review opinion appears only when the server sends content, and a fixed
                // customer-service sentence is appended after it.
                if (!TextUtils.isEmpty(detailBean.getContent())) {
                    check_opinion.setText(detailBean.getContent()
                            + "如果您对审核结果存在疑问，请拨打客服电话 4000 000 000");
                }
                // The reward share is what remains of 100 after the donation rate; for example, a
                // donation_rate of 30 shows 70%.
                reward_rate.setText((100 - detailBean.getDonation_rate()) + "%");
                // The exchange rate goes through AmountUtil.convertFtoY before the per-kilometre
                // suffix is added.
                String rate = AmountUtil.convertFtoY(detailBean
                        .getExchange_rate());
                exchange_rate.setText(rate + "/KM");
                if (TextUtils.isEmpty(detailBean.getSponsor())) {
                    sponsor.setText("匿名");
                } else {
                    sponsor.setText(detailBean.getSponsor());
                }
                center.setText(detailBean.getTitle() + "");
                // A zero time means unset, and the four branches cover every combination: both
                // unset shows no time limit, one set shows only that date, and both set show
                // start-end.
                if (detailBean.getStart_time() == 0L
                        && detailBean.getDeadline() == 0L) {
                    dead_line.setText("时间不限");
                } else if (detailBean.getStart_time() == 0L
                        && detailBean.getDeadline() != 0L) {
                    dead_line.setText(SportUtils
                            .getYearMonthDayDot(String.valueOf(detailBean
                                    .getDeadline())));
                } else if (detailBean.getStart_time() != 0L
                        && detailBean.getDeadline() == 0L) {
                    dead_line.setVisibility(View.VISIBLE);
                    dead_line
                            .setText(SportUtils
                                    .getYearMonthDayDot(String
                                            .valueOf(detailBean.getStart_time())));
                } else if (detailBean.getStart_time() != 0L
                        && detailBean.getDeadline() != 0L) {
                    dead_line.setText(SportUtils.getYearMonthDayDot(String
                            .valueOf(detailBean.getStart_time()))
                            + "-"
                            + SportUtils.getYearMonthDayDot(String
                            .valueOf(detailBean.getDeadline())));
                }
                // 捐赠项目名称
                donate_item_name.setText(detailBean.getDonated_item());
                // An empty icon_img hides the cover; otherwise the picture for icon_id is
                // requested at 1080 by 600.
                if (TextUtils.isEmpty(detailBean.getIcon_img())) {
                    edit_cover.setVisibility(View.GONE);
                } else {
                    edit_cover.setVisibility(View.VISIBLE);
                    BitmapCache.display(
                            AppConfig.getPicServerUrl(detailBean.getIcon_id(),
                                    1080, 600), edit_cover);
                }
                if (TextUtils.isEmpty(detailBean.getItem_intro())) {
                    linear_project.setVisibility(View.GONE);
                } else {
                    linear_project.setVisibility(View.VISIBLE);
                    project_introduce.setText(detailBean.getItem_intro());
                }

                // 图片
                if (detailBean.getImglist() != null
                        && detailBean.getImglist().size() > 0) {
                    ImageAdapter adapter = new ImageAdapter(this,
                            detailBean.getImglist());
                    gridView.setAdapter(adapter);
                }
                title = detailBean.getDonated_item();
                // url is set only here, after a successful load, and the donated-item click opens
                // it.
                url = AppConfig.getDonatedItemUrl(detailBean
                        .getDonated_item_id());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20000 is the request code used for the editor below, and result 20001 from the editor
        // closes this screen too.
        if (requestCode == 20000 && resultCode == 20001) {
            // 编辑页返回后直接退出
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.relative_donate_item:
                GoTo.toWebNoShareActivity(context, url);
                break;
            case R.id.edit:
                // Only a theme whose review failed (status 2) opens the editor, which is also the
                // only state in which setData shows this button.
                if (detailBean.getItem_status() == 2) {
                    // 去编辑
                    Intent intent = new Intent(this, EditShanPaoItem.class);
                    intent.putExtra("item_id", item_id);
                    startActivityForResult(intent, 20000);
                }
                break;
        }
    }
}
