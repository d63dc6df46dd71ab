/*
 * Shows one run item, picked by the int "item_id" intent extra, and lets the user join it, start
 * running, share it or open related screens. After views are bound, initData sends two requests on
 * the shared handler, tag 9 for the item detail and tag 56 for the runner ranking. handlerMsg
 * sends each reply to its branch by arg1 and fills the views; joining sends tag 7. The parsed
 * detail is kept in the bean field, and the join, rank and donate clicks depend on that reply
 * having arrived. The user's rank on each item is also saved through RankDBManage, so the next
 * visit can show how far it moved.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.RankDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Rank;
import com.milelio.shanpao.adapter.ImageAdapter;
import com.milelio.shanpao.model.bean.Comment;
import com.milelio.shanpao.model.bean.DetailRankBean;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.request.AttendShanPaoRequest;
import com.milelio.shanpao.model.request.DetailRankRequestBean;
import com.milelio.shanpao.model.request.ShanPaoDetailRequest;
import com.milelio.shanpao.model.response.DetailItemRankResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoDetailResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.tool.NetCheckUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.activity.RunActivity;
import com.milelio.shanpao.ui.activity.UmengShare;
import com.milelio.shanpao.ui.activity.my.MyOtherPeopleActivity;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.MyGridView;
import com.milelio.shanpao.ui.share.ScreenShot;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener, its own password-grid listener and the dismiss listener
 * of the share dialog, so the callbacks below all reach the same fields.
 */
public class ShanPaoDetailActivity extends BaseActivity implements View.OnClickListener,
        GridPasswordView.OnPasswordChangedListener, DialogInterface.OnDismissListener {
    private TextView center = null;
    private ImageView back = null;
    /**
     * Stays null until the tag 9 reply parses. It is public and is passed as the "shanpao_detail"
     * extra to the rank and profile screens, so those screens get whatever was parsed last, or
     * null.
     */
    public ShanPaoDetailResponse bean = null;
    private ImageView cover = null;
    private ImageView lock = null;
    private TextView item_title = null;
    private TextView item_time = null;
    private ProgressBar progress = null;
    private TextView focus_num = null;
    private TextView sponsor = null;
    private CustomFontTextView sponsor_money = null;
    private CustomFontTextView getted_money = null;
    private TextView my_rank_num = null;
    private TextView ascend_num = null;
    private ImageView img_arrow = null;
    private CustomFontTextView exchange_rate = null;
    private CustomFontTextView balance = null;
    private RelativeLayout relative_attend = null;
    private TextView sponsor_ship_name = null;
    private TextView donated_item = null;
    private RelativeLayout relative_donate_item = null;
    private MyGridView gridView = null;
    private TextView project_introduce = null;
    private TextView project_txt = null;
    private RelativeLayout activity_new_dynamic = null;
    private TextView activity_content = null;
    private MyGridView dynamic_grid = null;
    /**
     * One button with two roles. The detail reply sets its label to join, start running or ended,
     * and onClick decides what a tap does from the bean fields rather than from the label.
     */
    private TextView attend_run = null;//---报名参加/开始跑步--//
    /**
     * Holds -1 when the intent carries no value. Both request methods check for -1 and show a
     * toast instead of sending a request.
     */
    private int item_id;
    /**
     * URL of the donated-item page. It is built from the detail reply and stays null until that
     * reply arrives.
     */
    private String url = null;
    /**
     * Page size for the ranking request. The request always asks for page 0, so the strip shows at
     * most this many runners.
     */
    private int perpage = 10;

    /**
     * Only assigned by createDialog. The password grid must be built there before anything calls
     * methods on it.
     */
    private GridPasswordView passwd = null;
    /**
     * The password dialog currently open. onMaxLength dismisses it once a full password has been
     * entered.
     */
    private Dialog dialog = null;

    private LayoutInflater inflater = null;
    private LinearLayout gallery = null;
    private LinearLayout netspace = null;
    /**
     * Set from the item intro, or to the no-intro text when the intro is empty. It is passed to
     * the share dialog as its body.
     */
    private String content;// 项目简介//
    /**
     * Donated item name, used as the title of the web page opened from the donate row. The share
     * dialog takes umtitle instead.
     */
    private String title = null;// 用于分享的标题//
    /**
     * Image source of the item's icon, handed to the share dialog. It stays null when the detail
     * has no icon.
     */
    private String picurl;// 分享的图片地址//
    private TextView right_txt;
    /**
     * Style handed to UmengShare when the share dialog is built.
     */
    private int theme = R.style.dialog_style;
    /**
     * Rebuilt on every share tap from item_id and the current user id.
     */
    private String shareUrl = null;
    private String umtitle = null;//---友盟分享的标题--///

    /**
     * Reads item_id only when the intent has extras. initView has to run before initData, because
     * the reply handlers write into the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanpao_detail);
        MobclickAgent.onEvent(this,"fun_run_details_all_task_of_fun_run");
        // getIntExtra with a default of -1 keeps the sentinel when the key is missing. This guard
        // also skips the lookup when there are no extras at all.
        if (getIntent() != null && getIntent().getExtras() != null) {
            item_id = getIntent().getIntExtra("item_id", -1);
        }
        initView();
        initData();
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(this);
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        
        right_txt = (TextView) findViewById(R.id.right_txt);
        right_txt.setOnClickListener(this);

        center = (TextView) findViewById(R.id.center_txt);

        cover = (ImageView) findViewById(R.id.item_cover);
        lock = (ImageView) findViewById(R.id.lock);
        item_title = (TextView) findViewById(R.id.item_title);
        item_time = (TextView) findViewById(R.id.activity_time);
        progress = (ProgressBar) findViewById(R.id.progress);
        focus_num = (TextView) findViewById(R.id.focus_num);
        sponsor = (TextView) findViewById(R.id.sponsor);
        sponsor_money = (CustomFontTextView) findViewById(R.id.sponsor_money);
        getted_money = (CustomFontTextView) findViewById(R.id.getted_money);
        my_rank_num = (TextView) findViewById(R.id.my_rank_num);
        ascend_num = (TextView) findViewById(R.id.asend_num);
        img_arrow = (ImageView) findViewById(R.id.img_arrow);
        exchange_rate = (CustomFontTextView) findViewById(R.id.exchange_rate);
        balance = (CustomFontTextView) findViewById(R.id.balance);

        sponsor_ship_name = (TextView) findViewById(R.id.sponsor_ship_name);
        donated_item = (TextView) findViewById(R.id.donated_item);
        relative_donate_item = (RelativeLayout) findViewById(R.id.relative_donate_item);
        relative_donate_item.setOnClickListener(this);

        project_introduce = (TextView) findViewById(R.id.project_introduce);
        project_txt = (TextView) findViewById(R.id.project_txt);
        gridView = (MyGridView) findViewById(R.id.gridview);

        gallery = (LinearLayout) findViewById(R.id.id_gallery);

        activity_new_dynamic = (RelativeLayout) findViewById(R.id.activity_new_dynamic);
        activity_new_dynamic.setOnClickListener(this);
        activity_content = (TextView) findViewById(R.id.activity_dynamic);
        dynamic_grid = (MyGridView) findViewById(R.id.dynamic_grid);

        attend_run = (TextView) findViewById(R.id.attend_run);
        attend_run.setOnClickListener(this);
        netspace = (LinearLayout) findViewById(R.id.linear_netspace);
        relative_attend = (RelativeLayout) findViewById(R.id.relative_attend);
        relative_attend.setOnClickListener(this);
    }

    /**
     * Sends both requests first and then shows the progress dialog. The replies come back later
     * through handlerMsg, so each request's result is handled on its own.
     */
    @Override
    protected void initData() {
        getShanPaoDetail();
        getShanPaoDetailRank();
        ProgressDialogUtil.getInstance().showProgressDialog(this, true);
    }

    /**
     * Left empty because initView already attaches every click listener.
     */
    @Override
    protected void bindListener() {
    }

    private void getShanPaoDetail() {
        // Both requests need a valid item id and a logged-in user. Either problem only shows a
        // toast, so nothing loads and bean stays null.
        if (item_id == -1) {
            ToastUtil.showShortToast(this, "数据传递异常");
        } else if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            // pCount goes up once for each request actually sent. It is not touched when a guard
            // stops the request.
            pCount++;
            ShanPaoDetailRequest bean = new ShanPaoDetailRequest();
            bean.setCmd("RunItem");
            bean.setOpt("getDetailItem");
            bean.setItem_id(item_id);
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());

            HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
            HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

            // Tag 9 is the arg1 value handlerMsg checks to pick the detail branch.
            Request.getInstance().sendRequest(handler, titleMap, bodyMap, 9);
        }
    }

    private void getShanPaoDetailRank() {
        if (item_id == -1) {
            ToastUtil.showShortToast(this, "数据传递异常");
        } else if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            // Same pattern as the detail request. pCount rises only when the request is really
            // sent.
            pCount++;
            DetailRankRequestBean bean = new DetailRankRequestBean();
            bean.setCmd("RunItem");
            bean.setOpt("getItemRunerRank");
            bean.setItem_id(item_id);
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            // Page is fixed at 0 with perpage entries. Nothing in this screen asks for later
            // pages.
            bean.setPage(0);
            bean.setPerpage(perpage);

            HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
            HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

            // Tag 56 routes the reply to the ranking branch, which adds one view per runner to the
            // gallery strip.
            Request.getInstance().sendRequest(handler, titleMap, bodyMap, 56);
        }
    }

    /**
     * Sends the join request. pwd may be null for an open item (is_open 1), because it is only
     * attached when is_open is 2. Any other is_open value sends the request without a password.
     */
    private void attendShanPao(ShanPaoDetailResponse item, String pwd) {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            AttendShanPaoRequest bean = new AttendShanPaoRequest();
            bean.setCmd("RunItem");
            bean.setOpt("joinRunItem");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            bean.setItem_id(item.getItem_id());

            // 只有私有项目需要密码//
            if (item.getIs_open() == 1) {
            } else if (item.getIs_open() == 2) {
                // Only private items (is_open 2) carry the password typed into the grid.
                bean.setJoin_password(pwd);
            }

            HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
            HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

            // Tag 7 routes the reply to the branch that shows the success dialog and switches the
            // button to start running.
            Request.getInstance().sendRequest(handler, titleMap, bodyMap, 7);
        }
    }

    /**
     * msg.what 0 carries a reply body, and 600 and 601 are failures that only show a toast. For a
     * reply, result "10000" (compared ignoring case) means success and arg1 picks the branch: 9
     * detail, 56 ranking, 7 join. Any other result code is turned into a message by Codes.
     */
    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        switch (msg.what) {
            case 0:
                // msg.obj is assumed to be non-null here, because toString is called on it
                // straight away.
                String result = msg.obj.toString();
                Log.d("tag", result);
                ResponseBean responseBean = Parser.parseResponse(result);
                if (responseBean.getResult().equalsIgnoreCase("10000")) {
                    if (msg.arg1 == 9) { // 闪跑详情//
                        bean = Parser.parseShanPaoDetail(responseBean.getData());
                        if (bean != null) {
                            // is_open 1 hides the lock icon and 2 shows it. Any other value leaves
                            // the icon as the layout set it.
                            if (bean.getIs_open() == 1) { // 1 公开 2 私有//
                                lock.setVisibility(View.GONE);
                            } else if (bean.getIs_open() == 2) {
                                lock.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(bean.getIcon_src())) {
                                // The image is loaded by icon id with a fixed 1080 by 603 size,
                                // but only when the icon source string is not empty. That same
                                // source string is what sharing uses as picurl.
                                ShanPaoApplication.finalBitmap.display(cover,
                                        "http://file.app.example/index.php/Web/getInstationImage?file_id="
                                                + bean.getIcon_id()
                                                + "&width=1080&height=603");
                                picurl = bean.getIcon_src();
                            }
                            // A non-empty title fills the item heading, the toolbar title and the
                            // share title together. An empty title leaves all three as they were.
                            if (!TextUtils.isEmpty(bean.getTitle())) {
                                item_title.setText(bean.getTitle());
                                center.setText(bean.getTitle());
                                umtitle = bean.getTitle();
                            }
                            // Skipped when the target is 0, so a zero target is never given to the
                            // percent conversion and the bar keeps its current value.
                            if (bean.getTarget_amount() != 0) {
                                progress.setProgress(AmountUtil.convertPercentToInt(
                                        bean.getRecruit(), bean.getTarget_amount()));
                            }
                            // Four cases, where a value of 0 means that date is not set. For
                            // example, start 0 with a nonzero deadline shows only an end-date
                            // label. Both nonzero shows "start-end". Both 0 shows that the time is
                            // unlimited.
                            if (bean.getStart_time() == 0 && bean.getDeadline() == 0) {
                                item_time.setText("活动时间：不限");
                            } else if (bean.getStart_time() == 0 && bean.getDeadline() != 0) {
                                item_time.setText("结束时间："
                                        + DateUtil.getYearMonthDayDot(String.valueOf(bean
                                        .getDeadline())));
                            } else if (bean.getStart_time() != 0 && bean.getDeadline() == 0) {
                                item_time.setText("开始时间："
                                        + DateUtil.getYearMonthDayDot(String.valueOf(bean
                                        .getStart_time())));
                            } else if (bean.getStart_time() != 0 && bean.getDeadline() != 0) {
                                item_time.setText(DateUtil.getYearMonthDayDot(String.valueOf(bean
                                        .getStart_time()))
                                        + "-"
                                        + DateUtil.getYearMonthDayDot(String.valueOf(bean
                                        .getDeadline())));
                            }
                            focus_num.setText("关注 " + bean.getAttention_num());
                            // An empty sponsor name shows as anonymous in both the header and the
                            // sponsor row.
                            if (TextUtils.isEmpty(bean.getSponsor())) {
                                sponsor.setText("匿名赞助");
                                sponsor_ship_name.setText("匿名赞助");
                            } else {
                                sponsor.setText(bean.getSponsor() + "赞助");
                                sponsor_ship_name.setText(bean.getSponsor());
                            }

                            // The amount goes through AmountUtil.convertFtoY to a string, which is
                            // then parsed back with Double.valueOf for formatting. A string that
                            // does not parse as a number would throw here.
                            String money = AmountUtil.convertFtoY(bean.getTarget_amount());
                            sponsor_money.setText(AmountUtil.formatMoneyNotDot(Double.valueOf(money))
                                    + " RMB");
                            String earnMoney = AmountUtil.convertFtoY(bean
                                    .getUser_earning_money());
                            getted_money.setText(AmountUtil.formatMoney(Double.valueOf(earnMoney)));

                            // A rank of 0 or below means no rank. It shows "--", and the saved
                            // rank is left alone.
                            if (bean.getMyrank() <= 0) {
                                my_rank_num.setText("--");
                            } else {
                                my_rank_num.setText(String.valueOf(bean.getMyrank()));
                                // Looks up the rank saved on an earlier visit for this user and
                                // item. Only the first match is used.
                                List<Rank> list = RankDBManage.shareManage(this).find(
                                        ShanPaoApplication.sUserInfo.getUser_id(),
                                        bean.getItem_id());
                                if (list != null && list.size() > 0) {
                                    Rank rank = list.get(0);
                                    if (rank != null) {
                                        // A smaller rank number is better. For example, saved 7
                                        // and now 3 gives num -4, so "4" shows with the ascend
                                        // arrow. Saved 3 and now 7 gives 4 with the down arrow.
                                        // Equal ranks hide both.
                                        int num = bean.getMyrank() - rank.getMy_rank();
                                        if (num < 0) {
                                            ascend_num.setVisibility(View.VISIBLE);
                                            img_arrow.setVisibility(View.VISIBLE);
                                            ascend_num.setText(String.valueOf(rank.getMy_rank()
                                                    - bean.getMyrank()));
                                            img_arrow.setImageResource(R.drawable.ascend);
                                        } else if (num > 0) {
                                            ascend_num.setVisibility(View.VISIBLE);
                                            img_arrow.setVisibility(View.VISIBLE);
                                            ascend_num.setText(String.valueOf(num));
                                            img_arrow.setImageResource(R.drawable.down);
                                        } else if (num == 0) {
                                            ascend_num.setVisibility(View.GONE);
                                            img_arrow.setVisibility(View.GONE);
                                        }
                                    }
                                    // Writes the new rank back so the next visit compares against
                                    // it. This runs even if the first list entry was null.
                                    Rank tempRank = new Rank();
                                    tempRank.setItem_id(bean.getItem_id());
                                    tempRank.setMy_rank(bean.getMyrank());
                                    tempRank.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                                    RankDBManage.shareManage(this).update(tempRank);
                                } else {
                                    // First visit with a rank: the rank is inserted and no change
                                    // indicator is shown, since there is nothing to compare
                                    // against.
                                    Rank tempRank = new Rank();
                                    tempRank.setItem_id(bean.getItem_id());
                                    tempRank.setMy_rank(bean.getMyrank());
                                    tempRank.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                                    RankDBManage.shareManage(this).insert(tempRank);
                                    ascend_num.setVisibility(View.GONE);
                                    img_arrow.setVisibility(View.GONE);
                                }
                            }

                            // Donate price goes through the same conversion and formatting as the
                            // other amounts.
                            String rate = AmountUtil.convertFtoY(bean.getDonate_price());
                            exchange_rate.setText(AmountUtil
                                    .formatMoney(Double.valueOf(rate)));
                            String balanceMoney;
                            // The remaining amount is shown only while the target is at least what
                            // has been raised. If more than the target was raised, the balance
                            // view keeps its old text.
                            if (bean.getTarget_amount() >= bean.getRecruit()) {
                                balanceMoney = AmountUtil.convertFtoY(bean.getTarget_amount()
                                        - bean.getRecruit());
                                balance.setText(AmountUtil.formatMoneyNotDot(Double
                                        .valueOf(balanceMoney)));
                            }

                            // Shows the donated item name and the exchange price after
                            // AmountUtil.convertFtoY, with the currency unit after it.
                            donated_item.setText("每公里同时赞助 \"" + bean.getDonated_item() + "\""
                                    + AmountUtil.convertFtoY(bean.getExchange_price()) + "元");
                            if (!TextUtils.isEmpty(bean.getItem_intro())) {
                                project_introduce.setText(bean.getItem_intro());
                                content = bean.getItem_intro();
                            } else {
                                content = "暂无介绍";
                                project_introduce.setText("暂无介绍");
                            }
                            // The image grid is shown only when the item has images, and it gets a
                            // new adapter on each detail reply.
                            if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                                gridView.setVisibility(View.VISIBLE);
                                ImageAdapter adapter = new ImageAdapter(this, bean.getImgList());
                                gridView.setAdapter(adapter);
                            } else {
                                gridView.setVisibility(View.GONE);
                            }

                            // Only the first entry of the list feeds the dynamic section: its text
                            // and its image grid. An empty or missing list hides the whole
                            // section.
                            List<Comment> commentList = bean.getList();
                            if (commentList != null && commentList.size() > 0) {
                                // A null first entry leaves the section as the layout set it. Each
                                // part hides itself when its data is missing.
                                Comment comment = commentList.get(0);
                                if (comment != null) {
                                    if (!TextUtils.isEmpty(comment.getContent())) {
                                        activity_content.setText(comment.getContent());
                                    } else {
                                        activity_content.setVisibility(View.GONE);
                                    }
                                    if (comment.getCommentlist() != null
                                            && comment.getCommentlist().size() > 0) {
                                        ImageAdapter adapter = new ImageAdapter(this,
                                                comment.getCommentlist());
                                        dynamic_grid.setAdapter(adapter);
                                    } else {
                                        dynamic_grid.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                activity_new_dynamic.setVisibility(View.GONE);
                                activity_content.setVisibility(View.GONE);
                                dynamic_grid.setVisibility(View.GONE);
                            }
                            // title and url are used only by the donate-row click, which opens the
                            // donated-item web page.
                            title = bean.getDonated_item();
                            url = "http://api.app.example/index.php/Web/donatieditem/id/" + bean.getDonated_item_id();

                            // Status 5 means ended and disables the button. Any other status
                            // re-enables it. is_join 2 means not joined and 1 means joined; any
                            // other value leaves the label unchanged.
                            if (bean.getItem_status() == 5) { // 已结束//
                                attend_run.setText("已结束");
                                attend_run.setClickable(false);
                            } else {
                                attend_run.setClickable(true);
                                if (bean.getIs_join() == 2) { // 待参与//
                                    attend_run.setText("参 与");
                                } else if (bean.getIs_join() == 1) { // 待开跑//
                                    attend_run.setText("开 跑");
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(this, "数据解析异常");
                        }
                    } else if (msg.arg1 == 56) { // 闪跑排名详情帅选//
                        // This local bean hides the activity's bean field, so the click handler
                        // below reaches the field as ShanPaoDetailActivity.this.bean.
                        DetailItemRankResponseBean bean = Parser.parseDetailRank(responseBean
                                .getData());
                        if (bean != null) {
                            // final so the avatar click listeners can index into it later.
                            final List<DetailRankBean> list = bean.getList();
                            if (list != null && list.size() > 0) {
                                // netspace is the empty placeholder. It is hidden when there are
                                // runners and shown when the list is empty or fails to parse.
                                netspace.setVisibility(View.GONE);
                                for (int i = 0; i < list.size(); i++) {
                                    DetailRankBean rank = list.get(i);
                                    // Inflated with attachToRoot false and added by hand below.
                                    // Views are appended to gallery, so each ranking reply adds to
                                    // what is already there.
                                    View view = inflater.inflate(R.layout.layout_detail_rank,
                                            gallery, false);
                                    ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
                                    // The tag holds the runner's index so the shared click logic
                                    // can find the matching entry in list.
                                    avatar.setTag(i);
                                    avatar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int pos = (Integer) v.getTag();
                                            // The index is checked against the list size before
                                            // use, and a null entry shows a toast instead of
                                            // opening the profile.
                                            if (pos >= 0 && pos < list.size()) {
                                                DetailRankBean serialBean = list.get(pos);
                                                if (serialBean == null) {
                                                    ToastUtil.showShortToast(
                                                            ShanPaoDetailActivity.this, "数据传递异常");
                                                } else {
                                                    Intent intent = new Intent(
                                                            ShanPaoDetailActivity.this,
                                                            MyOtherPeopleActivity.class);
                                                    // The profile screen receives both the runner and
                                                    // the item detail. The detail is null if the tag 9
                                                    // reply has not been parsed.
                                                    intent.putExtra("other_person", serialBean);
                                                    intent.putExtra("shanpao_detail",
                                                            ShanPaoDetailActivity.this.bean);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });

                                    // No avatar source falls back to the default avatar drawable.
                                    // Otherwise the avatar is loaded by id at 240 by 240.
                                    if (TextUtils.isEmpty(rank.getAvatar_src())) {
                                        avatar.setImageResource(R.drawable.touxiang_other);
                                    } else {
                                        ShanPaoApplication.finalBitmap.display(avatar,
                                                "http://file.app.example/index.php/Web/getInstationImage?file_id="
                                                        + rank.getAvatar_id()
                                                        + "&width=" + 240 + "&height=" + 240);
                                    }
                                    TextView name = (TextView) view.findViewById(R.id.name);
                                    name.setText(rank.getNickname());
                                    CustomFontTextView money = (CustomFontTextView) view
                                            .findViewById(R.id.donate_money);
                                    // valid_distance goes through AmountUtil.convertFtoKM and
                                    // formatKm and is shown with the KM unit.
                                    String donateMoney = AmountUtil.convertFtoKM(rank
                                            .getValid_distance());
                                    money.setText(AmountUtil.formatKm(Double.valueOf(donateMoney))
                                            + " KM");

                                    if (gallery != null) {
                                        gallery.addView(view);
                                    }
                                }
                            } else {
                                netspace.setVisibility(View.VISIBLE);
                            }
                        } else {
                            netspace.setVisibility(View.VISIBLE);
                            ToastUtil.showShortToast(this, "数据解析异常");
                        }
                    } else if (msg.arg1 == 7) {
                        // A successful join shows the result dialog and switches the button to
                        // start running. It does not update bean, so a later tap is still decided
                        // by the old is_join value.
                        ShanPaoItemBean bean = Parser.parseAttendShanPao(responseBean.getData());
                        if (bean != null) {
                            showDialog(bean);
                            attend_run.setText("开 跑");
                            attend_run.setEnabled(true);
                        }
                    }
                } else {
                    // On failure, Codes maps the server result code to the message shown in the
                    // toast.
                    Codes codes = new Codes(this);
                    String res = codes.getCodes(responseBean.getResult());
                    Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
                }
                break;
            // 600 and 601 only show the network and connect error strings from resources.
            case 600:
                Toast.makeText(this, getResources().getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
                break;
            case 601:
                Toast.makeText(this, getResources().getString(R.string.connect_error),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Every click is routed here by view id. The attend, rank and donate cases depend on fields
     * filled by the detail reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.right_txt:
                // Sharing needs a live network and a logged-in user. Either failure stops here
                // with a toast.
                if(NetCheckUtil.isNetLive()){
                    if (ShanPaoApplication.sUserInfo == null) {
                        ToastUtil.showShortToast(this, "数据库异常");
                        break;
                    }
                    // The share button stays disabled while the share dialog is open. onDismiss
                    // turns it back on, so only one share dialog opens at a time.
                    right_txt.setClickable(false);
                    // Built from item_id and the user id at tap time rather than from the detail
                    // reply.
                    shareUrl = "http://api.app.example/index.phpWeb/itemShare/itemId/" + item_id + "/userId/"
                            + ShanPaoApplication.sUserInfo.getUser_id();
                    MobclickAgent.onEvent(this,"fun_run_details_share");
                    // The screenshot is taken before the share dialog is built and shown.
                    ScreenShot.shoot(ShanPaoDetailActivity.this);
                    UmengShare shareDialog = new UmengShare(this, theme, picurl, umtitle, content,
                            shareUrl,1);
                    // Registers this activity so onDismiss runs when the share dialog closes.
                    shareDialog.setOnDismissListener(this);
                    shareDialog.show();
                }else{
                    Toast.makeText(ShanPaoDetailActivity.this, "请检查网络状态", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relative_donate_item:
                // title and url are null until the detail reply arrives, so a tap before that
                // passes null extras.
                Intent intent = new Intent(this, MyWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.relative_attend:
                // Passes the item id plus the current bean, which may still be null.
                Intent intent2 = new Intent(this, ItemDetailRankActivity.class);
                intent2.putExtra("item_id", item_id);
                intent2.putExtra("shanpao_detail", bean);
                startActivity(intent2);
                break;
            case R.id.attend_run:
                // Nothing happens until the detail reply has filled bean.
                if (bean != null) {
                    // Status 4 is the only status in which joining or running is possible. Status
                    // 5 only locks the button.
                    if (bean.getItem_status() == 4) { // 已开跑//
                        // An open item that is not yet joined is joined straight away with no
                        // password.
                        if (bean.getIs_open() == 1 && bean.getIs_join() == 2) { // 待参与//
                            attendShanPao(bean, null);
                        } else if (bean.getIs_open() == 2 && bean.getIs_join() == 2) {
                            dialog = createDialog();
                            dialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            // passwd is only valid after createDialog has run, which is why
                            // createDialog is called first.
                            passwd.forceInputViewGetFocus();
                            dialog.show();
                        } else {
                            // Already joined: the item id is saved under "shanpaoItemId" for the
                            // run screen, which then opens, and this screen closes.
                            SharedPreferencesUtils.saveSharedPreferences(context, "shanpaoItemId",
                                    String.valueOf(bean.getItem_id()));
                            Intent run = new Intent(this, RunActivity.class);
                            startActivity(run);
                            finish();
                        }
                    } else if (bean.getItem_status() == 5) { // 已结束//
                        attend_run.setText("已结束");
                        attend_run.setClickable(false);
                    }
                }
                break;
        }
    }

    /**
     * 报名结果
     * 
     * @param bean 报名成功的项目
     */
    private void showDialog(final ShanPaoItemBean bean) {
        // The content view is set on the window after show(), so the custom layout replaces the
        // default alert content. Either button closes this screen.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_run_now_dialog);
        TextView info = (TextView) window.findViewById(R.id.textView_message);
        // Confirms the join using the title from the join reply, not from bean.
        info.setText("您已成功参与到\"" + bean.getTitle() + "\"善跑项目中");
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });

        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the already-joined path: the item id is saved under
                // "shanpaoItemId", the run screen opens, and this screen finishes.
                SharedPreferencesUtils.saveSharedPreferences(context, "shanpaoItemId",
                        String.valueOf(bean.getItem_id()));
                Intent run = new Intent(ShanPaoDetailActivity.this, RunActivity.class);
                startActivity(run);
                dlg.dismiss();
                finish();
            }
        });
    }

    // 弹出输入密码框//
    private Dialog createDialog() {
        // Builds a full-width dialog at the bottom of the screen and sets passwd, so the caller
        // can focus it before showing.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_passwd, null);
        passwd = (GridPasswordView) view.findViewById(R.id.gpv_normal);
        // The activity receives the password callbacks, and onMaxLength submits the password.
        passwd.setOnPasswordChangedListener(this);
        Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Sets the width to the screen width in pixels and opacity to fully opaque, then anchors
        // the dialog to the bottom edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // A tap outside dismisses the dialog without sending anything.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Partial input is ignored; only a full password is sent.
     */
    @Override
    public void onChanged(String psw) {
    }

    /**
     * Called when the grid is full. It sends the join with the typed password through bean, then
     * closes the password dialog if it is still showing.
     */
    @Override
    public void onMaxLength(String psw) {
        attendShanPao(bean, psw);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Registered only on the share dialog. It turns the share button back on after sharing ends.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        right_txt.setClickable(true);
    }
}
