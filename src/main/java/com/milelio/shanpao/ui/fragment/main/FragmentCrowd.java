/*
 * Shows today's step ranking in a pull-to-refresh list whose header holds the signed-in user's own
 * rank card. onCreateView inflates the layout, initView builds the header and adapter, and
 * requestRank posts a paged request. Its callback passes the JSON to setData, which fills the card
 * from my_rank_info and then replaces or appends rows. Whether rows are replaced or appended
 * depends on the page and action fields that onRefresh and onLoadMore set before each request.
 * Tapping the card's praise area sends a like request whose success updates counts locally, the
 * share area opens a share dialog, and tapping a row opens that user's page.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.RankRequest;
import com.milelio.shanpao.model.request.StepRankRequest;
import com.milelio.shanpao.model.response.StepRankResponseBean;
import com.milelio.shanpao.ui.shanpao.activity.RankActivity;
import com.milelio.shanpao.ui.shanpao.adapter.RankAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 今日步数排行
 * @ClassName: FragmentCrowd
 * 
 */
public class FragmentCrowd extends BaseFragment implements XListView.IXListViewListener,
    AdapterView.OnItemClickListener, View.OnClickListener {

  private Context context;
  private LayoutInflater mInflater;
  /**
   * Inflated once per initView and added as the list header; every rank card view below is looked
   * up inside it.
   */
  private View header = null;

  /**
   * Wraps the header content; setData hides it when there is no connection and shows it again
   * otherwise.
   */
  FrameLayout fl_holder;

  private LinearLayout not_empty = null; // 当前登录用户有数据
  private LinearLayout empty = null; // 当前登录用户无数据

  private TextView textEmpty = null;
  private RoundImageView love_avatar = null;// 头像
  private TextView love_rank = null;// 名次
  private LinearLayout linear_love = null;
  private ImageView love_praise = null;// 点赞图标
  private TextView love_praise_num = null;// 点赞数量
  private TextView love_money = null;// 步数
  private RelativeLayout show = null;// 炫耀

  private XListView listView = null;
  TextView tv_content; // 无内容
  
  /**
   * Replaced by each parsed response; null means the user has no rank today, and praise and share
   * taps then do nothing.
   */
  private Sponsor loveBean = null;// 网络请求bean
  /**
   * The same instance is handed to the adapter, so rows are changed in place and followed by
   * notifyDataSetChanged.
   */
  private List<Sponsor> list = null;// ADAPTER数据BEAN
  private RankAdapter adapter = null;// ADAPTER适配器

  /**
   * Zero-based; onLoadMore increments it before requesting, and every failure path in load-more
   * mode decrements it so the next attempt asks for the same page again.
   */
  private int page = 0;// 当前页数
  private final int refresh = 1000;// 刷新
  private final int loadmore = 1001;// 加载更多
  /**
   * Read when the response arrives, not when it is sent, to decide between replacing the rows
   * (refresh) and appending them (loadmore).
   */
  private int action = refresh;// 当前状态默认刷新

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    context = FragmentCrowd.this.getActivity();
    mInflater = LayoutInflater.from(context);
    layout_view = inflater.inflate(R.layout.fragment_love, null);
    initView();
    initData();
    return layout_view;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void initView() {
    // Reuses the existing list if there is one, clearing its rows rather than allocating a new
    // list.
    if (list == null) {
      list = new ArrayList<Sponsor>();
    } else {
      list.clear();
    }
    listView = (XListView) layout_view.findViewById(R.id.love_list);

    tv_content = (TextView) layout_view.findViewById(R.id.tv_content);
    tv_content.setText(getString(R.string.nocontent_hint));
    tv_content.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.res_nothing_default), null, null);

    header = mInflater.inflate(R.layout.layout_crowd_header, null);
    fl_holder = (FrameLayout) header.findViewById(R.id.fl_holder);
    not_empty = (LinearLayout) header.findViewById(R.id.linear_crowd_not_empty);
    empty = (LinearLayout) header.findViewById(R.id.linear_crowd_empty);
    textEmpty = (TextView) header.findViewById(R.id.crowd_empty);
    textEmpty.setOnClickListener(FragmentCrowd.this);
    love_avatar = (RoundImageView) header.findViewById(R.id.crowd_my_avatar);
    love_avatar.setOnClickListener(FragmentCrowd.this);
    love_rank = (TextView) header.findViewById(R.id.crowd_my_rank);
    linear_love = (LinearLayout) header.findViewById(R.id.crowd_linear_praise);
    linear_love.setOnClickListener(FragmentCrowd.this);
    love_praise = (ImageView) header.findViewById(R.id.crowd_my_praise);
    love_praise_num = (TextView) header.findViewById(R.id.crowd_my_praise_num);
    love_money = (TextView) header.findViewById(R.id.crowd_my_money);
    show = (RelativeLayout) header.findViewById(R.id.relative_crowd_show);
    show.setOnClickListener(FragmentCrowd.this);
    // The header is added before setAdapter; older platform versions reject headers added after an
    // adapter is set.
    listView.addHeaderView(header);
    listView.setPullLoadEnable(true);
    listView.setPullRefreshEnable(true);
    listView.stopLoadMore();
    listView.stopRefresh();
    listView.setXListViewListener(FragmentCrowd.this);
    listView.setOnItemClickListener(FragmentCrowd.this);
    adapter = new RankAdapter(context, list);
    // Type 3 is set only when the list has no adapter yet; onRefresh and onLoadMore set it again
    // before each request.
    if (listView.getAdapter() == null) {
      adapter.setType(3);
      listView.setAdapter(adapter);
    }
  }

  @Override
  protected void initData() {
    requestRank();
  }

  @Override
  protected void bindListener() {
  }

  /**
   * 
   * @Description: 今日步数排行榜Request
   * 
   */
  private void requestRank() {
    // Pages hold 20 rows; setData treats a page shorter than this same 20 as the last one.
    RankRequest rankRequest = new RankRequest("getTodayUserStepRank");
    rankRequest.page = page;
    rankRequest.perpage = 20;
    rankRequest.post(new ResCallBack() {
      @Override
      public void onFailure(int statusCode, String responseString, Throwable throwable) {
        listView.stopLoadMore();
        listView.stopRefresh();
        if (action == loadmore) {
          page--;
        }
        ToastUtils.showShortToast(context, responseString);
      }

      @Override
      public void onSuccess(Object o, String responseString) {
        listView.stopLoadMore();
        listView.stopRefresh();
        setData(responseString);
      }

      @Override
      public void onErrCode(String code, String responseString) {
        listView.stopLoadMore();
        listView.stopRefresh();
        if (action == loadmore) {
          page--;
        }
        Codes.Show(context, code);
      }
    });
  }

  /**
   * 
   * @Description: 填充数据
   * @param response 返回值json字符串
   * 
   */
  private void setData(String response) {
    // Connectivity is checked only after a response arrives; when offline, nothing is parsed, the
    // header container is hidden, the empty hint is shown and load more is turned off.
    if (!NetUtils.isConnected()) {
      fl_holder.setVisibility(View.GONE);
      tv_content.setVisibility(View.VISIBLE);
      listView.setPullLoadEnable(false);
      return;
    }

    fl_holder.setVisibility(View.VISIBLE);
    StepRankResponseBean bean = GsonUtils.toObject(response, StepRankResponseBean.class);
    // A response that fails to parse leaves the current rows untouched and undoes a load-more page
    // increment.
    if (bean == null) {
      ToastUtils.showShortToast(context, "数据返回或解析异常");
      if (action == loadmore) {
        page--;
      }
      return;
    }

 
    loveBean = bean.my_rank_info;//我的排名信息
    if (loveBean != null) {
      not_empty.setVisibility(View.VISIBLE);
      empty.setVisibility(View.GONE);
      //头像
      if (!TextUtils.isEmpty(loveBean.getAvatar_src())) {
        DisplayUtil.displayHead(loveBean.getAvatar_src(), love_avatar);
      } else {
        love_avatar.setImageResource(R.drawable.crowd_list_pic);
      }

      //名次处理
      String rank = String.valueOf(loveBean.getRank());
      SpannableStringBuilder style = new SpannableStringBuilder("位列第" + rank + "名");

      style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 3,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的前景色为白色
      style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B08")), 3, 3 + rank.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的rank前景色为#FFFF5B08
      style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 3 + rank.length(), 3 + rank.length() + 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      love_rank.setText(style);

      //点赞处理
      if (loveBean.getIs_praise() == 1) {// 已点赞
        love_praise.setImageResource(R.drawable.red_praised);
        love_praise_num.setTextColor(context.getResources().getColor(R.color.primary1));
      } else {
        love_praise.setImageResource(R.drawable.gray_nopraise);
        love_praise_num.setTextColor(context.getResources().getColor(R.color.text2));
      }
      love_praise_num.setText(loveBean.getPraise_num() + "");

      //步数处理
      String stepNum = String.valueOf(loveBean.getStep_num());
      String item = "您在今日步行"+loveBean.getStep_num()+"步";
      SpannableStringBuilder styleMoney = new SpannableStringBuilder("" + item);

      styleMoney.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 6,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的前景色为白色
      styleMoney.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B08")), 6, 6 + stepNum.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的步数前景色为#FFFF5B08
      styleMoney.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 6 + stepNum.length(), 6 + stepNum.length() + 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      love_money.setText(styleMoney);
 
    } else {
      not_empty.setVisibility(View.GONE);
      empty.setVisibility(View.VISIBLE);
      textEmpty.setText("还没走起来吗？快迈出今天的第一步吧！");
    }

    List<Sponsor> tempList = bean.list;
    // A non-empty page hides the empty hint; refresh replaces all rows while load more appends.
    if (tempList != null && tempList.size() > 0) {
      tv_content.setVisibility(View.GONE);
      
      // A short page, for example 7 rows, disables pulling for more, since no further page is
      // expected.
      if (tempList.size() < 20) {
        listView.setPullLoadEnable(false);
      }
      if (action == refresh) {
        list.clear();
        list.addAll(tempList);
        adapter.notifyDataSetChanged();
      } else if (action == loadmore) {
        list.addAll(tempList);
        adapter.notifyDataSetChanged();
      }
    } else {
      // An empty result clears the rows only on refresh, so loaded rows survive an empty load-more
      // page. The empty hint appears only when the response reports page 0.
      if (action == refresh) {
        list.clear();
        adapter.notifyDataSetChanged();
      }
      if (bean.page == 0) {
        tv_content.setVisibility(View.VISIBLE);
      }
      listView.setPullLoadEnable(false);
    }

  }
  

  /**
   * 
   * @Description: 点赞请求
   * @param rank_id 排名id
   * 
   */
  private void crowdFundLike(int rank_id) {
    StepRankRequest stepRankRequest = new StepRankRequest();
    stepRankRequest.rankId = rank_id;
    showProgressDialog(context, true);
    stepRankRequest.post(new ResCallBack() {
      @Override
      public void onFailure(int statusCode, String responseString, Throwable throwable) {
        closeProgressDialog();
        ToastUtils.showShortToast(context, responseString);
      }
      @Override
      public void onSuccess(Object o, String responseString) {
        closeProgressDialog();
        setPraise(responseString);
      }
      @Override
      public void onErrCode(String code, String responseString) {
        closeProgressDialog();
        Codes.Show(context, code);
      }
    });
  }

  /**
   * 
   * @Description: 点赞数据填充
   * @param response 返回值json字符串
   * 
   */
  private void setPraise(String response) {
    // The response body is not read. Success alone increments the praise count by one, marks the
    // card praised, and applies the same change to every list row with the same rank_user_id.
    if (loveBean != null) {
      loveBean.setPraise_num((loveBean.getPraise_num() + 1));
      loveBean.setIs_praise(1);
      love_praise.setImageResource(R.drawable.red_praised);
      love_praise_num.setText(String.valueOf(loveBean.getPraise_num()));
      love_praise_num.setTextColor(context.getResources().getColor(R.color.primary1));
      //刷新列表数据
      if (list != null && list.size() > 0) {
        for (Sponsor sponsor : list) {
          if (loveBean.getRank_user_id() == sponsor.getRank_user_id()) {
            sponsor.setPraise_num((sponsor.getPraise_num() + 1));
            sponsor.setIs_praise(1);
          }
        }
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.crowd_linear_praise:// 点赞
        // Value 1 only toasts that the user already praised, value 2 sends the like request, and
        // any other value is ignored.
        if (loveBean != null) {
          if (loveBean.getIs_praise() == 1) {
            ToastUtils.showShortToast(context, getString(R.string.havepraise));
          } else if (loveBean.getIs_praise() == 2) {
            crowdFundLike(loveBean.getRank_id());
          }
        }
        break;
      case R.id.relative_crowd_show://分享
        // Sharing needs a connection and a loaded rank card; the share content is built from the
        // card and RankActivity.time.
        if (NetUtils.isConnected()) {
          if (loveBean != null) {
            Analy.onEvent("shareRank");
            ShareDialog dialog = new ShareDialog(getActivity(),
                ShareUtils.ShareRunning(context, loveBean, RankActivity.time), null);
            dialog.show();
          }
        } else {
          ToastUtils.show(R.string.net_error);
        }
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item is looked up through the list's own adapter, so position counts the header too;
    // positions with no item are ignored.
    Object object = parent.getAdapter().getItem(position);
    if (object != null) {
      Sponsor bean = (Sponsor) object;
      GoTo.toOtherPeopleCenter(context, bean.getRank_user_id());
    }
  }

  @Override
  public void onRefresh() {
    // Resets to the first page and re-enables load more, which setData may have turned off after a
    // short or empty page.
    page = 0;
    action = refresh;
    adapter.setType(3);
    listView.setPullLoadEnable(true);
    requestRank();
  }

  @Override
  public void onLoadMore() {
    // Requests the next page; if the request fails, the failure handlers step page back.
    page++;
    action = loadmore;
    adapter.setType(3);
    listView.setPullLoadEnable(true);
    requestRank();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    /** mChildFragmentManager 置空 **/
    try {
      // After detaching, reflection sets the support Fragment's private mChildFragmentManager
      // field to null. If the field is missing or cannot be written, the exception is rethrown as
      // a RuntimeException.
      Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
      childFragmentManager.setAccessible(true);
      childFragmentManager.set(this, null);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

}
