/*
 * Shows one of three ranking boards, picked by the "type" intent extra: 1 for sponsors, 2 for
 * farthest mileage, 3 for hottest items. It also lets the user share the board with a screenshot.
 * Two kinds of request go out with the stored user's id and token: code 11 fetches one page of the
 * board, and code 61 fetches the user's own totals. Both replies come back through handlerMsg,
 * which tells them apart by msg.arg1. The fields page and action are shared between the
 * pull-to-refresh and load-more callbacks and the reply handler, so a failed load-more can step
 * the page back. initData has to run before initView, because initView reads type and every
 * request needs userInfo.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.adapter.shanpao.AttendShanPaoListAdapter;
import com.milelio.shanpao.model.bean.Runner;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.bean.SponsorBean;
import com.milelio.shanpao.model.request.GetRankingBean;
import com.milelio.shanpao.model.request.RankRequestBean;
import com.milelio.shanpao.model.response.GetRankingResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.ui.activity.UmengShare;
import com.milelio.shanpao.ui.share.ScreenShot;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 项目排行榜
 */
public class ItemRankActivity extends BaseActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener, View.OnClickListener, DialogInterface.OnDismissListener {

    private ImageView back = null;
    private ImageView right_res;
    private TextView center = null;
    private XListView listView = null;
    private UserInfo userInfo = null;

    /**
     * Board selector read from the intent, or -1 when the extra is missing. Only 1, 2 and 3 start
     * a list request, so any other value leaves the list empty and the header labels at their
     * layout defaults.
     */
    private int type;
    /**
     * Page index sent with each list request, starting at 0. onLoadMore raises it before sending,
     * and handlerMsg lowers it again when that load-more request fails.
     */
    private int page = 0;
    private int perpage = 10;

    /**
     * Holds refresh or loadmore for the list request in flight, so handlerMsg knows whether to
     * replace or append the rows. It starts at refresh, so the first request from initView
     * replaces the empty list.
     */
    private int action = 1000;

    private final int refresh = 1000;
    private final int loadmore = 1001;

    /**
     * "-" means no personal rank is known. onClick compares against this exact text to choose the
     * placeholder share wording.
     */
    private String myRankText = "-";
    private String sum_mileage = "-";
    private String sum_donation = "-";
    private String sum_donation2;
    private String sum_earning = "-";
    private String item_count = "-";
    private String release_mileage;
    private String strtotal_number = "-";
    // 排行榜header
    private View headerView = null;
    // headerView Components
    private TextView rank = null;
    private TextView user = null;
    private TextView donate_amount = null;
    private TextView user_txt = null;
    private TextView donate_amount_txt = null;

    /**
     * Backing list handed to the adapter. handlerMsg changes it in place and then calls
     * notifyDataSetChanged, so it must never be swapped for a new list object.
     */
    private List<Sponsor> list = null;
    private AttendShanPaoListAdapter adapter = null;

    private RelativeLayout linear_myrank = null;

    private int theme = R.style.dialog_style;
    private String picurl = "";
    private String umtitle = "";
    private String content = "";
    private String shareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_rank);
        // Must come before initView, which passes type to the adapter and whose requestRank call
        // needs userInfo.
        initData();
        initView();
        // Sends the totals request (code 61) alongside the list request started in initView. Each
        // reply closes the progress dialog.
        getRanking();
    }

    // 获取个人排行榜
    private void getRanking() {
        // userInfo stays null unless the database held exactly one user row (see initData). In
        // that case no request is sent.
        if (userInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            GetRankingBean getRankingBean = new GetRankingBean();
            getRankingBean.setCmd("Rank");
            getRankingBean.setOpt("shareRank");
            getRankingBean.setUser_id(userInfo.getUser_id());
            getRankingBean.setUser_token(userInfo.getUser_token());
            HashMap<String, String> title = RequestDataCreate.creataTitleMap(this); // 获取头部
            HashMap<String, String> body = RequestDataCreate.creataBodyMap(getRankingBean);// 获取参数
            // The 61 matches the msg.arg1 branch in handlerMsg that parses the runner and sponsor
            // totals.
            Request.getInstance().sendRequest(handler, title, body, 61);
            ProgressDialogUtil.getInstance().showProgressDialog(this, true);
        }
    }

    @Override
    protected void initView() {
        right_res = (ImageView) findViewById(R.id.right_res);
        right_res.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center_txt);

        // Inflated without a parent and added as a list header, so the personal-rank row and the
        // column titles scroll with the rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_rank_header, null);

        user_txt = (TextView) headerView.findViewById(R.id.user_txt);
        donate_amount_txt = (TextView) headerView.findViewById(R.id.donate_amount_txt);

        rank = (TextView) headerView.findViewById(R.id.rank);
        user = (TextView) headerView.findViewById(R.id.user);
        donate_amount = (TextView) headerView.findViewById(R.id.donate_amount);
        linear_myrank = (RelativeLayout) headerView.findViewById(R.id.linear_myrank);

        list = new ArrayList<Sponsor>();

        listView = (XListView) findViewById(R.id.listview);
        listView.addHeaderView(headerView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        adapter = new AttendShanPaoListAdapter(this, list);
        adapter.setType(type);
        listView.setAdapter(adapter);

        // 赞助排行榜
        if (type == 1) {
            center.setText("赞助排行榜");
            requestRank("rank", "getSponsorRankList");
        }
        // 最远里程榜
        else if (type == 2) {
            donate_amount_txt.setText("里程(KM)");
            center.setText("最远里程榜");
            requestRank("rank", "getRunsRankList");
        }
        // 最热项目榜
        else if (type == 3) {
            user_txt.setText("活动名称");
            linear_myrank.setVisibility(View.GONE);
            donate_amount_txt.setText("参加人数");
            center.setText("最热项目榜");
            requestRank("rank", "getItemsRankList");
        }
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // With no extra, type becomes -1 and none of the board branches run.
            type = getIntent().getIntExtra("type", -1);
        }
        List<UserInfo> listUser = UserInfoDBManage.shareManage(this).find();
        // Zero rows or several rows both leave userInfo null, and every later request then only
        // shows a toast.
        if (listUser != null && listUser.size() == 1) {
            userInfo = listUser.get(0);
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_res:
            finish();
            break;

        case R.id.right_res:
            if (userInfo == null) {
                ToastUtil.showShortToast(this, "数据库异常");
                break;
            }
            // Share stays disabled until the share dialog is dismissed, where onDismiss turns it
            // back on. A second tap cannot start another screenshot and dialog meanwhile.
            right_res.setClickable(false);
            MobclickAgent.onEvent(this, "information_details_share");
            // 执行截屏操作
            ScreenShot.shoot(ItemRankActivity.this);
            // Fixed path on external storage, handed to the share dialog as the picture. The
            // screenshot is taken first, so the capture shows the board and not the dialog.
            picurl = Environment.getExternalStorageDirectory() + "/AndyDemo/ScreenImage/Screen_1.png";
            // Before any rank arrives, every figure in the share text is a literal "-". A type
            // other than 1–3 leaves umtitle, content and shareUrl as they were, initially "".
            if (myRankText.trim().equals("-")) {
                if (type == 2) {
                    umtitle = "我在善跑-善跑排行榜位列-名";
                    content = "我为善奔跑-（个人总里程），募捐善款-元（个人募捐总金额），赚取-元（个人获利总金额）。";
                    // userInfo was checked above, as in the request methods.
                    shareUrl = "http://app.example/index.php/Web/rankShare/typeId/2/userId/" + userInfo.getUser_id();
                } else if (type == 1) {
                    umtitle = "我在捐善跑-捐款排行榜位列-名";
                    content = "我为善跑捐款-元（个人捐款总额），发起-项善跑任务，发起任务总里程-km(发起任务总里程数)。";
                    shareUrl = "http://app.example/index.php/Web/rankShare/typeId/1/userId/" + userInfo.getUser_id();
                } else if (type == 3) {
                    umtitle = "最热活动";
                    content = "这个夏天快来跑一下吧";
                    shareUrl = "http://app.example/index.php/Web/rankShare/typeId/3/userId/" + userInfo.getUser_id();
                }
            } else {
                if (type == 2) {
                    umtitle = "我在善跑-善跑排行榜位列" + myRankText + "名";
                    // The figures come from the code 61 reply, already formatted by AmountUtil.
                    content = "我为善奔跑" + sum_mileage + "（个人总里程），募捐善款" + sum_donation + "元（个人募捐总金额），赚取" + sum_earning + "元（个人获利总金额）。";
                    shareUrl = "http://app.example/index.php/Web/rankShare/typeId/2/userId/" + userInfo.getUser_id();
                } else if (type == 1) {
                    umtitle = "我在捐善跑-捐款排行榜位列" + myRankText + "名";
                    // sum_donation is set only when the runner part of the code 61 reply arrived.
                    // item_count and strtotal_number are set only when the sponsor part arrived.
                    // Any missing part keeps its "-".
                    content = "我为善跑捐款" + sum_donation + "元（个人捐款总额），发起" + item_count + "项善跑任务，发起任务总里程" + strtotal_number + "km(发起任务总里程数)。";
                    shareUrl = "http://app.example/index.php/Web/rankShare/typeId/1/userId/" + userInfo.getUser_id();
                } else if (type == 3) {
                    umtitle = "最热活动";
                    content = "这个夏天快来跑一下吧";
                    shareUrl = "http://app.example/index.php/Web/rankShare/typeId/3/userId/" + userInfo.getUser_id();
                }
            }
            UmengShare dialog = new UmengShare(ItemRankActivity.this, theme, picurl, umtitle, content, shareUrl, 2);
            // Dismissing the dialog calls onDismiss below, which re-enables the share button.
            dialog.setOnDismissListener(this);
            // 开启分享窗口
            dialog.show();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page 0 and turns pull-load back on, since an earlier short
        // page may have turned it off.
        action = refresh;
        page = 0;
        listView.setPullLoadEnable(true);
        // 赞助排行榜
        if (type == 1) {
            requestRank("rank", "getSponsorRankList");
        }
        // 最远里程榜
        else if (type == 2) {
            requestRank("rank", "getRunsRankList");
        }
        // 最热项目榜
        else if (type == 3) {
            requestRank("rank", "getItemsRankList");
        }
    }

    @Override
    public void onLoadMore() {
        action = loadmore;
        // The page moves forward before the request goes out. For example, going from page 0 to 1
        // and then failing sends it back to 0 in handlerMsg, so the next pull asks for page 1
        // again.
        page++;
        listView.setPullLoadEnable(true);

        // 赞助排行榜
        if (type == 1) {
            requestRank("rank", "getSponsorRankList");
        }
        // 最远里程榜
        else if (type == 2) {
            requestRank("rank", "getRunsRankList");
        }
        // 最热项目榜
        else if (type == 3) {
            requestRank("rank", "getItemsRankList");
        }
    }

    // 排行榜数据
    private void requestRank(String cmd, String opt) {
        if (userInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            RankRequestBean rankRequestBean = new RankRequestBean();
            rankRequestBean.setCmd(cmd);
            rankRequestBean.setOpt(opt);
            rankRequestBean.setPage(page);
            rankRequestBean.setPerpage(perpage);
            rankRequestBean.setUser_id(userInfo.getUser_id());
            rankRequestBean.setUser_token(userInfo.getUser_token());
            HashMap<String, String> title = RequestDataCreate.creataTitleMap(this); // 获取头部
            HashMap<String, String> body = RequestDataCreate.creataBodyMap(rankRequestBean);// 获取参数
            // The 11 matches the msg.arg1 branch in handlerMsg that parses the sponsor and the
            // list page.
            Request.getInstance().sendRequest(handler, title, body, 11);
            ProgressDialogUtil.getInstance().showProgressDialog(this, true);
        }
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // Every reply, whether success, failure or the 600/601 codes, closes the progress dialog
        // and stops both XListView spinners.
        ProgressDialogUtil.getInstance().closeProgressDialog();
        listView.stopLoadMore();
        listView.stopRefresh();
        String response = msg.obj.toString();
        Log.d("tag", response);
        // what 0 carries a server reply to parse. For 600 and 601 only the load-more page is
        // rolled back.
        switch (msg.what) {
        case 0:
            ResponseBean responseBean = Parser.parseResponse(response);
            // Result "10000" is the success code. Any other result is turned into a message by
            // Codes and shown as a toast.
            if (responseBean.getResult().equalsIgnoreCase("10000")) {
                if (msg.arg1 == 11) {
                    SponsorRankResponseBean sponsorRankResponseBean = Parser.parseSponsor(responseBean.getData());
                    Sponsor sponsor = sponsorRankResponseBean.getSponsor();
                    // With no sponsor entry for this user, the personal row is hidden and the
                    // share text falls back to "-".
                    if (sponsor == null) {
                        myRankText = "-";
                        linear_myrank.setVisibility(View.GONE);
                    } else {
                        // The rank is kept as text in myRankText so the share title can embed it. A rank
                        // of 3 gives "…位列3名".
                        myRankText = sponsor.getMyRank() + "";
                        linear_myrank.setVisibility(View.VISIBLE);
                        rank.setText(sponsor.getMyRank() + "");
                        user.setText(sponsor.getNickname());
                        if (type == 1) {
                            // The amount is converted with convertFtoY, parsed back to a double
                            // and formatted. It shows as "￥ …RMB" on the sponsor board and as
                            // "…KM" on the mileage board.
                            String str_sum_donation2 = AmountUtil
                                    .convertFtoY(sponsor.getData_amount());
                            donate_amount.setText("￥ " + AmountUtil.formatMoney(Double.valueOf(str_sum_donation2)) + "RMB");
                        } else if (type == 2){
                            String str_sum_mileage = AmountUtil
                                    .convertFtoKM(sponsor.getData_amount());
                            donate_amount.setText(AmountUtil.formatMoney(Double.valueOf(str_sum_mileage)) + "KM");
                        }
                    }
                    if (sponsorRankResponseBean != null) {
                        List<Sponsor> resList = sponsorRankResponseBean.getList();
                        if (resList != null && resList.size() > 0) {
                            // A page shorter than 10 rows is taken as the last one and
                            // pull-to-load is turned off. The 10 is written out here rather than
                            // read from perpage, so the two must be changed together.
                            if (resList.size() < 10) {
                                listView.setPullLoadEnable(false);
                            }
                            // Load-more appends after the rows already shown, while refresh
                            // replaces them all.
                            if (action == loadmore) {
                                list.addAll(resList);
                                adapter.notifyDataSetChanged();
                            } else if (action == refresh) {
                                list.clear();
                                list.addAll(resList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page ends paging. On refresh the old rows are cleared so
                            // nothing stale stays. On load-more the rows already loaded are kept.
                            listView.setPullLoadEnable(false);
                            if (action == refresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (msg.arg1 == 61) {
                    // These totals feed only the share texts built in onClick. They hold "-"
                    // until this reply arrives.
                    GetRankingResponseBean getRankingResponseBean = Parser.getRank(responseBean.getData());
                    // 募捐数据
                    Runner runner = getRankingResponseBean.getRunner();
                    if (runner != null) {
                        String str_sum_mileage = AmountUtil
                                .convertFtoKM(runner.getSum_mileage());
                        // Each total is converted (mileage with convertFtoKM, money with
                        // convertFtoY), parsed to a double and reformatted with formatMoney before
                        // being stored for the share text.
                        sum_mileage = AmountUtil
                                .formatMoney(Double.valueOf(str_sum_mileage));

                        String str_sum_donation = AmountUtil
                                .convertFtoY(runner.getSum_donation());
                        sum_donation = AmountUtil
                                .formatMoney(Double.valueOf(str_sum_donation));

                        String str_sum_earning = AmountUtil
                                .convertFtoY(runner.getSum_earning());
                        sum_earning = AmountUtil
                                .formatMoney(Double.valueOf(str_sum_earning));
                    } else {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(ItemRankActivity.this, "数据链接异常", 0)
                                .show();
                    }
                    // 发起的项目数据
                    SponsorBean sponsorBean = getRankingResponseBean
                            .getSponsor();
                    if (sponsorBean != null) {
                        if (runner != null) {
                            String str_sum_donation2 = AmountUtil
                                    .convertFtoY(runner.getSum_donation());
                            sum_donation2 = AmountUtil
                                    .formatMoney(Double.valueOf(str_sum_donation2));
                        }

                        // The item count is kept as text so it can be joined straight into the
                        // type-1 share content.
                        item_count = sponsorBean.getItem_count() + "";

                        String str_sum_mileage = AmountUtil
                                .convertFtoKM(sponsorBean.getRelease_mileage());
                        // The released mileage goes through the same convert, parse and format
                        // steps as the runner totals.
                        strtotal_number = AmountUtil
                                .formatMoney(Double.valueOf(str_sum_mileage));
                    } else {
                        Toast.makeText(ItemRankActivity.this, "数据链接异常", 0)
                                .show();
                    }
                }
            } else {
                // Codes turns the server result code into the text shown to the user.
                Codes codes = new Codes(ItemRankActivity.this);
                String result = codes.getCodes(responseBean.getResult());
                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                // Only a failed list request (code 11) made by load-more undoes the page
                // increment. Refresh always asks for page 0, so it has nothing to undo.
                if (msg.arg1 == 11 && action == loadmore) {
                    page--;
                }
            }
            break;
        case 600:
        case 601:
            // The same rollback applies to these codes, so the next load-more retries the page
            // that failed.
            if (msg.arg1 == 11 && action == loadmore) {
                page--;
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // Re-enables the share button that onClick disabled before taking the screenshot.
        right_res.setClickable(true);
    }
}
