/*
 * Shows the details of one of the user's own runs, given a ShanPaoItemBean in the "item_bean"
 * extra. onCreate sets no layout; initData loads the single stored user and requests the details
 * with tag 9. Only when the reply succeeds and the item status is 1, 2 or 7 does handlerMsg set
 * the layout, call initView and fill the views from the parsed ShanPaoDetailResponse, which it
 * keeps in detailBean. The edit button, shown only for status 2, opens EditShanPaoItem for a
 * result, and a 20001 result from it closes this screen as well.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.adapter.ImageAdapter;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.request.ShanPaoDetailRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoDetailResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.activity.my.EditShanPaoItem;
import com.milelio.shanpao.common.ui.MyGridView;

import java.util.HashMap;
import java.util.List;

/**
 * 我的善跑详情/编辑
 * 
 * */
public class EditMyShanPaoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back = null;
    private TextView center = null;
    private TextView reward_rate = null;
    private TextView exchange_rate = null;
    private TextView sponsor = null;
    private TextView dead_line = null;
    private TextView donate_item_name = null;
    private LinearLayout linear_project = null;
    private TextView project_introduce = null;
    private RelativeLayout relative_donate_item = null;
    private MyGridView gridView = null;
    /**
     * Taken from the local user table only when it holds exactly one row; the request needs its
     * user id and token.
     */
    private UserInfo userInfo = null;
    private ShanPaoItemBean itemBean = null;
    /**
     * Both this and title are filled only after the details load, and they feed the web page
     * opened from the donated item row.
     */
    private String url = null;
    private String title;

    private TextView title_status = null;
    private TextView check_opinion = null;
    private TextView edit = null;
    
    /**
     * The last parsed detail reply; the edit click reads its status and passes it on to
     * EditShanPaoItem.
     */
    private ShanPaoDetailResponse detailBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // itemBean must be present, because getShanPaoDetail reads its item id and initView reads
        // its title.
        if (getIntent() != null && getIntent().getExtras() != null) {
            itemBean = (ShanPaoItemBean) getIntent().getExtras().getSerializable("item_bean");
        }
        // Views are not bound here because the layout is chosen only after the detail reply
        // arrives.
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center_txt);
        center.setText(itemBean.getTitle());
        title_status = (TextView) findViewById(R.id.title);
        check_opinion = (TextView) findViewById(R.id.check_opinion);
        edit = (TextView) findViewById(R.id.edit);
        edit.setOnClickListener(this);
        reward_rate = (TextView) findViewById(R.id.reward_rate);
        exchange_rate = (TextView) findViewById(R.id.exchange_rate);
        sponsor = (TextView) findViewById(R.id.sponsor_name);
        dead_line = (TextView) findViewById(R.id.dead_line);
        donate_item_name = (TextView) findViewById(R.id.donate_item_name);
        linear_project = (LinearLayout) findViewById(R.id.linear_project);
        project_introduce = (TextView) findViewById(R.id.project_introduce);
        relative_donate_item = (RelativeLayout) findViewById(R.id.relative_donate_item);
        relative_donate_item.setOnClickListener(this);
        gridView = (MyGridView) findViewById(R.id.gridview);
    }

    @Override
    protected void initData() {
        List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
        // Zero rows or more than one row both leave userInfo null, and then no request is sent.
        if (list != null && list.size() == 1) {
            userInfo = list.get(0);
        }
        if (null == userInfo) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            getShanPaoDetail();
        }
    }

    /** 获取善跑详情 */
    private void getShanPaoDetail() {
        ShanPaoDetailRequest shanPaoDetailRequest = new ShanPaoDetailRequest();
        shanPaoDetailRequest.setCmd("PublishItem");
        shanPaoDetailRequest.setOpt("getMyPublishItemMsg");
        shanPaoDetailRequest.setItem_id(itemBean.getItem_id());
        shanPaoDetailRequest.setUser_id(userInfo.getUser_id());
        shanPaoDetailRequest.setUser_token(userInfo.getUser_token());
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(shanPaoDetailRequest);
        // Tag 9 comes back as msg.arg1 and is how handlerMsg recognises this reply.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 9);
        ProgressDialogUtil.getInstance().showProgressDialog(this, true);
    }

    @Override
    protected void bindListener() {
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20000 is the code used when EditShanPaoItem is started, and its 20001 result closes this
        // screen too.
        if(requestCode == 20000 && resultCode == 20001){
            finish();
        }
    }
    
    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // Closed for every message, but only what == 0 is handled below; any other value leaves
        // the screen as it is.
        ProgressDialogUtil.getInstance().closeProgressDialog();
        switch (msg.what) {
        case 0:
            String result = msg.obj.toString();
            Log.d("tag", result);
            ResponseBean responseBean = Parser.parseResponse(result);
            String results = responseBean.getResult();
            // Any code other than "10000" is looked up in Codes and shown as a toast.
            if(results.equalsIgnoreCase("10000")){
            if (msg.arg1 == 9) {
                detailBean = Parser.parseShanPaoDetail(responseBean.getData());
                if (detailBean != null) {
                    // Only statuses 1, 2 and 7 set a content view; any other status leaves the
                    // activity without a layout.
                    if(detailBean.getItem_status() == 1 || detailBean.getItem_status() == 2||detailBean.getItem_status() == 7){
                    setContentView(R.layout.layout_edit_shanpao);
                    initView();
                    // 1 means under review, 2 means rejected and 7 means waiting to start; the
                    // edit button is visible only for 2.
                    if (detailBean.getItem_status() == 1) {
                        title_status.setText("任务审核中");
                        edit.setVisibility(TextView.INVISIBLE);
                    } else if (detailBean.getItem_status() == 2) {
                        title_status.setText("任务未通过");
                        edit.setVisibility(TextView.VISIBLE);
                    }else if(detailBean.getItem_status() == 7){
                        title_status.setText("等待开始");
                        edit.setVisibility(TextView.INVISIBLE);
                    }
                    // The server text is shown with a fixed support note appended, and the field
                    // keeps its layout default when the text is empty.
                    if (!TextUtils.isEmpty(detailBean.getContent())) {
                        StringBuilder sb = new StringBuilder();
                        check_opinion.setText(sb.append(detailBean.getContent())
                                .append("如果您对审核结果存在疑问，请拨打客服电话 4000 000 000"));
                    }
                    // The reward shown is what the donation rate leaves out of 100, so a
                    // donation_rate of 30 displays "70%".
                    reward_rate.setText(String.valueOf(100 - detailBean.getDonation_rate()) + "%");
                    // The exchange rate goes through AmountUtil.convertFtoY and is then shown per
                    // kilometre.
                    String rateFormat = AmountUtil.convertFtoY(detailBean.getExchange_rate());
                    exchange_rate.setText(rateFormat + "/KM");
                    // An empty sponsor name is shown as "匿名".
                    if(TextUtils.isEmpty(detailBean.getSponsor())){
                        sponsor.setText("匿名");                        
                    }else{
                        sponsor.setText(detailBean.getSponsor());
                    }
                    // A start or deadline value of 0 means it is unset, which gives four cases:
                    // neither set, only the deadline, only the start, or both shown as
                    // "start-end".
                    if (detailBean.getStart_time() == 0 &&
                            detailBean.getDeadline() == 0) {
                        dead_line.setText("时间不限");
                    } else if (detailBean.getStart_time() == 0 && detailBean.getDeadline() != 0) {
                        dead_line.setText("结束时间："
                                + DateUtil.getYearMonthDayDot(String.valueOf(detailBean.getDeadline())));
                    } else if (detailBean.getStart_time() != 0 && detailBean.getDeadline() == 0) {
                        dead_line.setVisibility(TextView.VISIBLE);
                        dead_line.setText("开始时间："
                                + DateUtil.getYearMonthDayDot(String
                                        .valueOf(detailBean.getStart_time())));
                    } else if (detailBean.getStart_time() != 0 && detailBean.getDeadline() != 0) {
                        dead_line.setText(DateUtil.getYearMonthDayDot(String
                                .valueOf(detailBean.getStart_time()))
                                + "-"
                                + DateUtil.getYearMonthDayDot(String.valueOf(detailBean.getDeadline())));
                    }
                    donate_item_name.setText(detailBean.getDonated_item());
                    // The project introduction section is hidden when the text is empty.
                    if (TextUtils.isEmpty(detailBean.getItem_intro())) {
                        linear_project.setVisibility(LinearLayout.GONE);
                    } else {
                        linear_project.setVisibility(LinearLayout.VISIBLE);
                        project_introduce.setText(detailBean.getItem_intro());
                    }
                    // The image grid is filled from the detail reply's image list.
                    ImageAdapter imageAdapter = new ImageAdapter(this, detailBean.getImgList());
                    gridView.setAdapter(imageAdapter);
                    // The donated item page address is built from donated_item_id and opened when
                    // the donated item row is tapped.
                    title = detailBean.getDonated_item();
                    url = "http://" + "charityrun.example" + "/index.php" + "/Web/donatieditem/id/"
                            + detailBean.getDonated_item_id();
                }
                }
            }
            }else{
                Codes codes = new Codes(EditMyShanPaoActivity.this);
                String res = codes.getCodes(responseBean.getResult());
                Toast.makeText(EditMyShanPaoActivity.this, res, Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_res:
            finish();
            break;
        case R.id.relative_donate_item:
            Intent intent = new Intent(this, MyWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivity(intent);
            break;
        case R.id.edit:
            // The status is checked again on click, so the edit screen opens only for a rejected
            // item.
            if(detailBean.getItem_status()==2){
            Intent intentEdit=new Intent(this,EditShanPaoItem.class);
            intentEdit.putExtra("edit_bean", detailBean);
            startActivityForResult(intentEdit, 20000);
            }
            break;
        }
    }
}
