/*
 * Shows the detail screen for one sponsored running project, picked by the item_id and optional
 * ad_id intent extras. onCreate binds the views, then initData sends two independent POST
 * requests. The first returns the project detail, which setDetailInfo renders. The second returns
 * the first page of runner rankings, which setRank inflates into a horizontal row. setDetailInfo
 * keeps the parsed response in the public bean field, and the share, run and donated-item clicks
 * depend on it. It also compares the user's current rank with the one stored in a local
 * RankDBManage table, then writes the new rank back. Every click goes through one onClick switch
 * on the view id.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.adapter.ImageAdapter;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.NetCheckUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.MyGridView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.RequestConsts;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RankDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Rank;
import com.milelio.shanpao.model.bean.Comment;
import com.milelio.shanpao.model.bean.DetailRankBean;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.request.DetailRankRequestBean;
import com.milelio.shanpao.model.request.ShanPaoDetailRequest;
import com.milelio.shanpao.model.response.DetailItemRankResponseBean;
import com.milelio.shanpao.model.response.ShanPaoDetailResponse;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.milelio.shanpao.ui.run.run.NewRunningActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

/**
 * 善跑详情
 */
public class ShanPaoDetailActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnDismissListener {

    /** Requests sent by this screen (detail and rank). */
    private int pCount = 0;
    private ImageView back = null;
    private TextView right_txt;
    /**
     * Last parsed detail response; it stays null until the detail request succeeds and parses, so
     * click handlers check it before use.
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
    private TextView attend_run = null;
    /**
     * Donated-item web page address, set from the detail response; it is null until that response
     * has been rendered.
     */
    private String url = null;
    /**
     * Page size for the ranking request; only page 0 is ever requested, so at most this many
     * runners are asked for.
     */
    private int perpage = 10;
    /**
     * Project id read from the intent; -1 marks a missing extra and blocks both requests.
     */
    private int item_id;
    /**
     * Optional advert id; -1 means absent, and it is then left out of the detail request.
     */
    private int ad_id;
    private GridPasswordView passwd = null;
    private Dialog dialog = null;
    private LayoutInflater inflater = null;
    private LinearLayout gallery = null;
    private LinearLayout netspace = null;
    /**
     * Local store of the user's last seen rank per project, used to show the rise or fall arrow;
     * it is created in initData before any request is sent.
     */
    private RankDBManage manage = null;
    private String title;
    /**
     * Umeng social service whose SSO handler receives activity results during third-party
     * authorization.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanpao_detail);

        // Records one analytics event each time the screen is created.
        MobclickAgent.onEvent(this, "fun_run_details_all_task_of_fun_run");
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getIntExtra returns -1 when the key is absent, which the request guards check for.
            item_id = getIntent().getIntExtra("item_id", -1);
            ad_id = getIntent().getIntExtra("ad_id", -1);
        }
        // Views must be bound before initData, because the network callbacks write straight into
        // these fields.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Kept for setRank, which inflates one row layout per ranked runner.
        inflater = LayoutInflater.from(this);
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);

        right_txt = (TextView) findViewById(R.id.right_txt);
        right_txt.setOnClickListener(this);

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
        // The donated-item row opens the web page stored in url.
        relative_donate_item.setOnClickListener(this);
        project_introduce = (TextView) findViewById(R.id.project_introduce);
        project_txt = (TextView) findViewById(R.id.project_txt);
        gridView = (MyGridView) findViewById(R.id.gridview);
        gallery = (LinearLayout) findViewById(R.id.id_gallery);
        activity_new_dynamic = (RelativeLayout) findViewById(R.id.activity_new_dynamic);
        // The new-dynamic block only registers the click here; onClick's switch has no case for
        // its id, so tapping it does nothing.
        activity_new_dynamic.setOnClickListener(this);
        activity_content = (TextView) findViewById(R.id.activity_dynamic);
        dynamic_grid = (MyGridView) findViewById(R.id.dynamic_grid);
        attend_run = (TextView) findViewById(R.id.attend_run);
        attend_run.setOnClickListener(this);

        // Placeholder shown instead of the ranking row when the ranking list is empty or cannot be
        // parsed.
        netspace = (LinearLayout) findViewById(R.id.linear_netspace);

        // Tapping the attend row opens the full ranking screen for this item.
        relative_attend = (RelativeLayout) findViewById(R.id.relative_attend);
        relative_attend.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The database manager must exist before the detail response arrives, because
        // setDetailInfo reads and writes ranks through it.
        manage = new RankDBManage(context);
        // Both requests are sent at once, and their responses may arrive in either order; each one
        // renders only its own part of the screen.
        getShanPaoDetail();
        getShanPaoDetailRank();
    }

    @Override
    protected void bindListener() {

    }

    /**
     * 获取详情数据
     */
    private void getShanPaoDetail() {
        // Without a valid item id or a logged-in user, no request is sent and only a toast is
        // shown.
        if (item_id == -1) {
            ToastUtil.showShortToast(this, "数据传递异常");
        } else if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            pCount++;
            ShanPaoDetailRequest bean = new ShanPaoDetailRequest();
            bean.setCmd("RunItem");
            bean.setOpt("getDetailItem");
            bean.setItem_id(item_id);
            // The advert id is added only when the intent supplied one.
            if (ad_id != -1) {
                bean.setAd_id(ad_id);
            }
            // User id and token come from the application-wide user info checked as non-null
            // above.
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            // Each request opens the progress dialog, and every callback path (success, error
            // code, failure) closes it again.
            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {

                @Override
                public void onSuccess(Object result, String origin) {
                    closeProgressDialog();
                    // The raw response string, not the pre-parsed result object, is handed to
                    // Parser for rendering.
                    setDetailInfo(origin);
                }

                @Override
                public void onErrCode(String resultCode, String showMsg) {
                    closeProgressDialog();
                    // Server error codes are turned into user messages by Codes.Show; showMsg is
                    // not used.
                    Codes.Show(context, resultCode);
                }

                @Override
                public void onFailure(int statusCode, String rawData, Throwable error) {
                    closeProgressDialog();
                    // On a transport failure the raw response body itself is shown as the toast
                    // text.
                    ToastUtil.showShortToast(context, rawData);
                }
            });
        }
    }

    /**
     * 设置详情数据
     */
    private void setDetailInfo(String str) {
        // The new parse result replaces bean even when it is null, which disables the share and
        // run actions.
        bean = Parser.parseShanPaoDetail(str);
        if (bean != null) {
            // An is_open value of 1 hides the lock icon and 2 shows it; any other value leaves the
            // layout's default visibility.
            if (bean.getIs_open() == 1){
                lock.setVisibility(View.GONE);
            }else if (bean.getIs_open() == 2){
                lock.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getIcon_src())) {
            	// The cover is fetched by icon id at 1080x603, but only when icon_src is
            	// non-empty; otherwise the layout's cover image stays.
            	BitmapCache.display(RequestConsts.SERVER_SP_PIC + bean.getIcon_id()+"&width=1080&height=603", cover, R.drawable.default_item);
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                item_title.setText(bean.getTitle());
            }
            // The progress bar is updated only when a target amount is set; with a zero target it
            // keeps its layout value.
            if (bean.getTarget_amount() != 0) {
                progress.setProgress(AmountUtil.convertPercentToInt(bean.getRecruit(), bean.getTarget_amount()));
            }

            // Zero start time or deadline means that bound is unset. For example, start 0 and a
            // non-zero deadline gives only an end-time label, and both non-zero gives a
            // "start-end" range.
            if (bean.getStart_time() == 0 && bean.getDeadline() == 0) {
                item_time.setText("活动时间：不限");
            } else if (bean.getStart_time() == 0 && bean.getDeadline() != 0) {
                item_time.setText("结束时间：" + SportUtils.getYearMonthDayDot(String.valueOf(bean.getDeadline())));
            } else if (bean.getStart_time() != 0 && bean.getDeadline() == 0) {
                item_time.setText("开始时间：" + SportUtils.getYearMonthDayDot(String.valueOf(bean.getStart_time())));
            } else if (bean.getStart_time() != 0 && bean.getDeadline() != 0) {
                item_time.setText(SportUtils.getYearMonthDayDot(String.valueOf(bean.getStart_time())) + "-"
                        + SportUtils.getYearMonthDayDot(String.valueOf(bean.getDeadline())));
            }

            focus_num.setText("关注 " + bean.getAttention_num());
            // An empty sponsor name falls back to an anonymous-sponsor label in both the header
            // and the sponsor row.
            if (TextUtils.isEmpty(bean.getSponsor())) {
                sponsor.setText("匿名赞助");
                sponsor_ship_name.setText("匿名赞助");
            } else {
                sponsor.setText(bean.getSponsor() + "赞助");
                sponsor_ship_name.setText(bean.getSponsor());
            }
            // The conversion returns a string that Double.valueOf parses again for formatting; a
            // non-numeric string would throw NumberFormatException.
            String targetYuan = AmountUtil.convertFtoY(bean.getTarget_amount());
            sponsor_money.setText(AmountUtil.formatMoneyNotDot(Double.valueOf(targetYuan)) + " RMB");
            String earningYuan = AmountUtil.convertFtoY(bean.getUser_earning_money());
            getted_money.setText(AmountUtil.formatMoney(Double.valueOf(earningYuan)));
            //设置当前排名信息
            if (bean.getMyrank() <= 0) {

                my_rank_num.setText("--");
            } else {
                my_rank_num.setText(String.valueOf(bean.getMyrank()));
                // Looks up the stored rank for this user and item; only the first match is
                // compared.
                List<Rank> list = manage.find(ShanPaoApplication.sUserInfo.getUser_id(), bean.getItem_id());
                if (list != null && list.size() > 0) {
                    Rank rank = list.get(0);
                    if (rank != null) {
                        // num is the current rank minus the stored one. For example, stored 10 and
                        // now 7 gives -3, so "3" is shown with the ascend arrow. Stored 7 and now
                        // 10 gives 3 with the down arrow. Equal ranks hide both views.
                        int num = bean.getMyrank() - rank.getMy_rank();
                        if (num < 0) {
                            ascend_num.setVisibility(View.VISIBLE);
                            img_arrow.setVisibility(View.VISIBLE);
                            ascend_num.setText(String.valueOf(rank.getMy_rank() - bean.getMyrank()));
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

                    // After the comparison, the stored row is overwritten with the current rank,
                    // so the next visit compares against today's value.
                    Rank tempRank = new Rank();
                    tempRank.setItem_id(bean.getItem_id());
                    tempRank.setMy_rank(bean.getMyrank());
                    tempRank.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                    manage.update(tempRank);
                } else {
                    // On a first visit there is nothing to compare, so the rank is inserted and
                    // the change indicators stay hidden.
                    Rank tempRank = new Rank();
                    tempRank.setItem_id(bean.getItem_id());
                    tempRank.setMy_rank(bean.getMyrank());
                    tempRank.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                    manage.insert(tempRank);
                    ascend_num.setVisibility(View.GONE);
                    img_arrow.setVisibility(View.GONE);
                }
            }

            // Donate price is shown through the same string-to-double formatting path as the
            // amounts above.
            String donatePriceYuan = AmountUtil.convertFtoY(bean.getDonate_price());
            exchange_rate.setText(AmountUtil.formatMoney(Double.valueOf(donatePriceYuan)));
            // The remaining balance is target minus recruited, shown only while recruited does not
            // exceed target; otherwise the balance view keeps its layout value.
            if (bean.getTarget_amount() >= bean.getRecruit()) {
                String remainingYuan = AmountUtil.convertFtoY((bean.getTarget_amount() - bean.getRecruit()));
                balance.setText(AmountUtil.formatMoneyNotDot(Double.valueOf(remainingYuan)));
            }

            // Builds the per-kilometre sponsorship sentence from the donated item name and its
            // converted exchange price.
            donated_item.setText("每公里同时赞助 \"" + bean.getDonated_item() + "\"" + AmountUtil.convertFtoY(bean.getExchange_price()) + "元");
            if (!TextUtils.isEmpty(bean.getItem_intro())) {
                project_introduce.setText(bean.getItem_intro());
            } else {
                project_introduce.setText("暂无介绍");
            }
            // The image grid is shown only when the detail carries at least one image.
            if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                ImageAdapter adapter = new ImageAdapter(this, bean.getImgList());
                gridView.setAdapter(adapter);
            } else {
                gridView.setVisibility(View.GONE);
            }
            // Only the first comment of the list is rendered, as the latest dynamic: its text plus
            // its own image grid.
            List<Comment> commentList = bean.getList();
            if (commentList != null && commentList.size() > 0) {
                Comment comment = commentList.get(0);
                if (comment != null) {
                    if (!TextUtils.isEmpty(comment.getContent())) {
                        activity_content.setText(comment.getContent());
                    } else {
                        // Empty content hides just the text, so the comment's images can still
                        // show.
                        activity_content.setVisibility(View.GONE);
                    }

                    if (comment.getCommentlist() != null && comment.getCommentlist().size() > 0) {
                        ImageAdapter adapter = new ImageAdapter(this, comment.getCommentlist());
                        dynamic_grid.setAdapter(adapter);
                    } else {
                        dynamic_grid.setVisibility(View.GONE);
                    }
                }

            } else {
                // With no comments, the whole dynamic block, its text and its grid are hidden.
                activity_new_dynamic.setVisibility(View.GONE);
                activity_content.setVisibility(View.GONE);
                dynamic_grid.setVisibility(View.GONE);
            }
            title = bean.getDonated_item();
            // The donated-item page address comes from AppConfig, keyed by the donated item id.
            url = AppConfig.getDonatedItemUrl(bean.getDonated_item_id());

            // Status 5 shows the ended label and disables the run button; any other status
            // re-enables it with the start text.
            if (bean.getItem_status() == 5) {
                attend_run.setText("已结束");
                attend_run.setClickable(false);
            } else {
                attend_run.setClickable(true);
                attend_run.setText("开 跑");
            }
        } else {
            // A null parse result leaves every view as it was and only shows a parse-error toast.
            ToastUtil.showShortToast(this, "数据解析异常");
        }
    }

    /**
     * 获取排名数据
     */
    private void getShanPaoDetailRank() {
        // Uses the same guards as the detail request.
        if (item_id == -1) {
            ToastUtil.showShortToast(this, "数据传递异常");
        } else if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            pCount++;
            DetailRankRequestBean bean = new DetailRankRequestBean();
            bean.setCmd("RunItem");
            bean.setOpt("getItemRunerRank");
            bean.setItem_id(item_id);
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            // Always asks for the first page, sized by perpage.
            bean.setPage(0);
            bean.setPerpage(perpage);
            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {

                @Override
                public void onSuccess(Object result, String origin) {
                    closeProgressDialog();
                    // As with the detail request, the raw response text is parsed by setRank.
                    setRank(origin);
                }

                @Override
                public void onErrCode(String resultCode, String showMsg) {
                    closeProgressDialog();
                    Codes.Show(context, resultCode);
                }

                @Override
                public void onFailure(int statusCode, String rawData, Throwable error) {
                    closeProgressDialog();
                    ToastUtil.showShortToast(context, rawData);
                }
            });
        }
    }

    /**
     * 设置排名数据
     */
    private void setRank(String str) {
        // This local bean is the ranking response and shadows the detail field of the same name.
        DetailItemRankResponseBean bean = Parser.parseDetailRank(str);
        if (bean != null) {
            // Declared final so that the avatar click listeners created in the loop can read it
            // later.
            final List<DetailRankBean> list = bean.getList();
            if (list != null && list.size() > 0) {
                // With data present, the placeholder is hidden and one row per runner is appended
                // to the gallery.
                netspace.setVisibility(View.GONE);
                for (int i = 0; i < list.size(); i++) {
                    DetailRankBean rank = list.get(i);
                    // Inflated with the gallery as parent for layout params but not attached; the
                    // view is added explicitly below.
                    View view = inflater.inflate(R.layout.layout_detail_rank, gallery, false);
                    final ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
                    // The avatar carries its list index as a tag, so one listener pattern can find
                    // the runner that was tapped.
                    avatar.setTag(i);
                    avatar.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int pos = (Integer) v.getTag();
                            // The index is range-checked against the captured list before use, and
                            // a null entry shows an error toast instead of opening a profile.
                            if (pos >= 0 && pos < list.size()) {
                                DetailRankBean serialBean = list.get(pos);
                                if (serialBean == null) {
                                    ToastUtil.showShortToast(ShanPaoDetailActivity.this, "数据传递异常");
                                } else {
                                    Intent intent = new Intent(ShanPaoDetailActivity.this, PeopleDetailsActivity.class);
                                    // The profile screen receives the runner's user id under the
                                    // other_person_id extra.
                                    intent.putExtra("other_person_id", serialBean.getUser_id());
                                    startActivity(intent);
                                }

                            }
                        }
                    });

                    // Runners without an avatar source get the default avatar; others load a
                    // 240x240 image by avatar id, with the same default as placeholder.
                    if (TextUtils.isEmpty(rank.getAvatar_src())) {
                        avatar.setImageResource(R.drawable.default_tx);
                    } else {
                        BitmapCache.display(RequestConsts.SERVER_SP_PIC + rank.getAvatar_id()+"&width=240&height=240", avatar, R.drawable.default_tx);
                    }
                    TextView name = (TextView) view.findViewById(R.id.name);
                    name.setText(rank.getNickname());
                    CustomFontTextView money = (CustomFontTextView) view.findViewById(R.id.donate_money);
                    // Valid distance is converted to a kilometre string, parsed to double,
                    // formatted and suffixed with " KM".
                    String distanceKm = AmountUtil.convertFtoKM(rank.getValid_distance());
                    money.setText(AmountUtil.formatKm(Double.valueOf(distanceKm)) + " KM");
                    if (gallery != null) {
                        gallery.addView(view);
                    }
                }
            } else {
                // An empty list and a failed parse both show the placeholder; only the failed
                // parse also toasts.
                netspace.setVisibility(View.VISIBLE);
            }
        } else {
            netspace.setVisibility(View.VISIBLE);
            ToastUtil.showShortToast(this, "数据解析异常");
        }
    }

    @Override
    public void onClick(View v) {
        // A single switch on view id handles every registered click.
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.right_txt:
                // Sharing needs network access and a loaded detail; without network a toast is
                // shown, and without detail nothing happens.
                if (NetCheckUtil.isNetLive()) {
                    if (bean != null) {
                        ShareDialog2 dialog = new ShareDialog2(this, ShareUtils.ShareShanpaoDetail(context, bean));
                        // The share text is built from the advert id, item id, detail and the
                        // current user's nickname.
                        dialog.setMessageContent(ShareUtils.message(context, ad_id, item_id, bean, xUserInfo.getNick_name()));
                        dialog.show();
                        // When the share dialog closes, onDismiss makes the share text clickable
                        // again.
                        dialog.setOnDismissListener(this);
                    }
                } else {
                    Toast.makeText(this, "请检查网络状态", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relative_donate_item:
                // Opens the donated-item page without sharing, using the url set by setDetailInfo.
                GoTo.toWebNoShareActivity(context, url);
                break;
            case R.id.relative_attend:
                // The full ranking screen receives the same item id under the item_id extra.
                Intent intent = new Intent(this, ItemDetailRankActivity.class);
                intent.putExtra("item_id", item_id);
                startActivity(intent);
                break;
            case R.id.attend_run:
                if (bean != null) {
                    // Only status 4 starts a run. The item id is saved in shared preferences under
                    // shanpaoItemId before NewRunningActivity opens, and this screen then
                    // finishes.
                    if (bean.getItem_status() == 4) {
                        attend_run.setClickable(true);
                        SharedPreferencesUtils.saveSharedPreferences(context, "shanpaoItemId", String.valueOf(bean.getItem_id()));
                        Intent run = new Intent(this, NewRunningActivity.class);
                        startActivity(run);
                        finish();
                    } else if (bean.getItem_status() == 5) {
                        attend_run.setText("已结束");
                        attend_run.setClickable(false);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng SSO handler registered for this request code, so a
        // third-party authorization started from the share flow can complete.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void showDialog(final ShanPaoItemBean bean) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_run_now_dialog);
        TextView info = (TextView) window.findViewById(R.id.textView_message);
        info.setText("您已成功参与到\"" + bean.getTitle() + "\"善跑项目中");
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.saveSharedPreferences(context, "shanpaoItemId", String.valueOf(bean.getItem_id()));
                Intent run = new Intent(ShanPaoDetailActivity.this, NewRunningActivity.class);
                startActivity(run);
                dlg.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called when the share dialog is dismissed; it restores the share text's clickability.
        right_txt.setClickable(true);
    }
}
