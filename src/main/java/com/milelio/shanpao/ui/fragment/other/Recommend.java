/*
 * Shows the news feed, a paged list whose header holds a swipeable banner with a title and a row
 * of position dots. onCreateView inflates the layout, builds the header and list, then loads page
 * 0. Pull gestures call onRefresh or onLoadMore, which set action and page before
 * getShanPaoZiXunList sends a request tagged 122. Replies come back through handlerMsg, which
 * passes them to setZiXunList to replace or append items by action and to fill the banner. Page
 * changes in the banner move the red dot. page, action and the two lists are state shared by these
 * calls, so action must be set before each request.
 */
package com.milelio.shanpao.ui.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.adapter.MainViewPagerAdapter;
import com.milelio.shanpao.adapter.ShanPaoZiXunListAdapter;
import com.milelio.shanpao.model.bean.Banner;
import com.milelio.shanpao.model.bean.ShanPaoZiXunItemBean;
import com.milelio.shanpao.model.request.ShanPaoZiXunListRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoZiXunListResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.widget.MyViewPager;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 闪跑 资讯
 */
public class Recommend extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
  private MyViewPager viewPager = null;// 广告
  private XListView listView = null;// 广告下面的列表
  private LayoutInflater inflater;
  private View mHeadView; // 再创建一个headview 放viewpager
  private LinearLayout linearPoints = null; // 下面的小点
  private ImageView[] imgPoints = null; // 小点图标
  /**
   * Index of the banner page shown; addPoints and changePoint paint the dot at this index red and
   * every other dot grey.
   */
  private int current_position = 0; // 用来保存当前viewpager中位置
  private TextView bannerTitle = null;
  private MainViewPagerAdapter viewPagerAdapter = null;
  private ShanPaoZiXunListAdapter adapter = null;

  /**
   * Zero-based page sent with each request. onLoadMore increments it first and a failed reply
   * takes it back: 2 becomes 3 on load more and returns to 2 on failure, so the next pull asks for
   * page 3 again.
   */
  private int page = 0; // 当前页
  /**
   * Also the full-page size: a reply with fewer items than this is treated as the last page and
   * turns off load more.
   */
  private int perpage = 10; // 单页数据内容
  private int content_num = 25; // 资讯简介显示字数

  // 动作
  private int action = 1000; // 默认是刷新
  private final int refresh = 1000; // 刷新
  private final int loadmore = 1001; // 加载更多

  @Override
  protected void bindListener() {
  }

  @Override
  protected void initData() {
    // Without user info neither the list nor the adapter is created, and no request is made.
    if (ShanPaoApplication.sUserInfo == null) {
      Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
    } else {
      list = new ArrayList<ShanPaoZiXunItemBean>();
      adapter = new ShanPaoZiXunListAdapter(context, list, ShanPaoApplication.sUserInfo);
      listView.setAdapter(adapter);
      // action still holds its default refresh value here, so the first load may show a cached
      // reply before the network one.
      getShanPaoZiXunList();
    }
  }

  @Override
  protected void initView() {
    // mHeadView must exist before initViewPager and initListView, which both look it up or attach
    // it; onCreateView stores inflater just before calling this.
    mHeadView = inflater.inflate(R.layout.layout_shanpao_header, null); // 取得viewpager
    initViewPager();
    bannerTitle = (TextView) mHeadView.findViewById(R.id.banner_title);
    linearPoints = (LinearLayout) mHeadView.findViewById(R.id.id_linear_points);
    initListView();
  }

  private void initViewPager() {
    viewPager = (MyViewPager) mHeadView.findViewById(R.id.viewpager);
    viewPager.setOnPageChangeListener(pageChangeLis);
    viewPagerAdapter = new MainViewPagerAdapter(context);
    viewPager.setAdapter(viewPagerAdapter);
    current_position = 0;
  }

  private void initListView() {
    listView = (XListView) layout_view.findViewById(R.id.listview);
    listView.addHeaderView(mHeadView); // 加上headview
    listView.setPullLoadEnable(true);
    listView.setPullRefreshEnable(true);
    listView.stopLoadMore();
    listView.stopRefresh();
    // Pull gestures now call onRefresh and onLoadMore on this fragment.
    listView.setXListViewListener(this);
    listView.setOnItemClickListener(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.inflater = inflater;
    layout_view = inflater.inflate(R.layout.activity_find_recommend, null);
    // Each new view starts again from the first page.
    page = 0;
    initView();
    initData();
    return layout_view;
  }

  @Override
  public void handlerMsg(Message msg) {
    super.handlerMsg(msg);
    // Both loading indicators are stopped for every reply, success or not, before the reply is
    // examined.
    listView.stopLoadMore();
    listView.stopRefresh();
    switch (msg.what) {
    // what 0 carries the server text. Result code 10000 is success and any other code is shown to
    // the user. Other what values carry an error text in obj and also turn off load more.
    case 0:
      String result = msg.obj.toString();
      Log.d("tag", result);
      ResponseBean responseBean = Parser.parseResponse(result);
      if (responseBean.getResult().equalsIgnoreCase("10000")) {
        // arg1 is the tag that was given to sendRequest; only 122, the news list, is handled.
        if (msg.arg1 == 122) { // 资讯
          ShanPaoZiXunListResponse bean = Parser.parseShanPaoZiXunListResponse(responseBean.getData());
          setZiXunList(bean);
        }
      } else {
        Codes.Show(context, responseBean.getResult());
        // A failed load more rolls page back so the same page is asked for next time; a failed
        // refresh leaves page at 0.
        if (action == loadmore) {
          page--;
        }
      }
      break;

    default:
      ToastUtil.showShortToast(context, msg.obj.toString());
      if (action == loadmore) {
        page--;
      }
      listView.setPullLoadEnable(false);
      break;
    }
  }

  /**
   * Runs for a cached reply and for the fresh one. On refresh each call clears and refills the
   * list, so fresh items replace cached ones instead of doubling them.
   */
  private void setZiXunList(ShanPaoZiXunListResponse bean) {
    if (bean == null) {
      listView.setPullLoadEnable(false);
      ToastUtil.showShortToast(context, "数据解析异常");
    } else {
      List<ShanPaoZiXunItemBean> tempList = bean.getList();
      if (tempList != null && tempList.size() > 0) {
        // Example: a page of 7 items with perpage 10 is added and load more is disabled; exactly
        // 10 keeps it on, and a following empty page turns it off.
        if (tempList.size() < perpage) {
          // 隐藏加载更多按钮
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
        // 隐藏加载更多按钮
        listView.setPullLoadEnable(false);
      }
      // Banners are taken from every reply, load more included; the title, dots and pager are only
      // updated when the list holds at least one banner.
      bannerList = bean.getBannerList();
      if (bannerList != null && bannerList.size() > 0) {
        bannerTitle.setText(bannerList.get(0).getTitle());
        addPoints(bannerList.size());
        viewPagerAdapter.setList(bannerList);
        viewPagerAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Rebuilds the dot row with one dot per banner and a 10 px margin on each side; a count of 0
   * leaves the old dots and the imgPoints array untouched.
   */
  private void addPoints(int count) {
    if (linearPoints != null) {
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      lp.leftMargin = 10;
      lp.rightMargin = 10;
      int tempCount = count;
      if (tempCount > 0) {
        linearPoints.removeAllViews();
        imgPoints = new ImageView[tempCount];
        for (int i = 0; i < tempCount; i++) {
          try {
            ImageView img = new ImageView(context);
            img.setLayoutParams(lp);
            if (current_position == i) {
              img.setImageResource(R.drawable.icon_point_red);
            } else {
              img.setImageResource(R.drawable.icon_point_gary);
            }
            imgPoints[i] = img;
            linearPoints.addView(img);
          } catch (NullPointerException e) {
          }
        }
      }
    }
  }

  /**
   * 获取闪跑资讯列表
   */
  private void getShanPaoZiXunList() {
    if (ShanPaoApplication.sUserInfo == null) {
      Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
    } else {
      // The request uses the current page, perpage and content_num, so callers set page and action
      // before calling this.
      ShanPaoZiXunListRequest request = new ShanPaoZiXunListRequest();
      request.setCmd("Consult");
      request.setOpt("getConsultList");
      request.setPage(page);
      request.setPerpage(perpage);
      request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
      request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
      request.setContent_num(content_num);
      HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(request);
      // On refresh, a cached reply for the same request body is shown at once, and a network request is still
      // always sent. The fresh reply later reaches handlerMsg with arg1 122.
      Cache cache = CacheDBHelper.getDB(bodyMap);
      if (cache != null && action == refresh) {
        // 解析数据
        ResponseBean cachedResponse = Parser.parseResponse(cache.getResult());
        ShanPaoZiXunListResponse zixunBean = Parser.parseShanPaoZiXunListResponse(cachedResponse.getData());
        setZiXunList(zixunBean);
      }
      Request.getInstance().sendRequest(handler, bodyMap, 122);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Items are read through the parent's adapter because its positions include the header rows;
    // the null check skips any position that gives no bean.
    ShanPaoZiXunItemBean bean = (ShanPaoZiXunItemBean) parent.getAdapter().getItem(position);
    if (bean != null) {
      Intent intent = new Intent(context, MyWebViewActivity.class);
      intent.putExtra("url", bean.getUrl());
      intent.putExtra("title", "资讯详情");
      startActivity(intent);
    }
  }

  @Override
  public void onRefresh() {
    // Refresh restarts from page 0 and turns load more back on, in case a short page or an error
    // turned it off.
    action = refresh;
    page = 0;
    listView.setPullLoadEnable(true);
    getShanPaoZiXunList();
  }

  @Override
  public void onLoadMore() {
    // page moves on before the request is sent; handlerMsg moves it back if the reply fails.
    action = loadmore;
    page++;
    listView.setPullLoadEnable(true);
    getShanPaoZiXunList();
  }

  private ViewPager.OnPageChangeListener pageChangeLis = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      // Only positions inside the banner list update current_position, the title and the dots.
      if (position <= bannerList.size() - 1) {
        current_position = position;
        if (bannerList != null && bannerList.size() > 0) {
          bannerTitle.setText(bannerList.get(position).getTitle());
        }
        changePoint();
      }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
  };

  /**
   * Recolours the existing dots in place; it does nothing until addPoints has built them.
   */
  private void changePoint() {
    if (imgPoints != null) {
      for (int i = 0; i < imgPoints.length; i++) {
        if (current_position == i) {
          imgPoints[i].setImageResource(R.drawable.icon_point_red);
        } else {
          imgPoints[i].setImageResource(R.drawable.icon_point_gary);
        }
      }
    }
  }

  private List<Banner> bannerList = null;
  private List<ShanPaoZiXunItemBean> list = null;

  @Override
  public void onResume() {
    super.onResume();
    // The analytics page start here pairs with the page end in onPause under the same name.
    MobclickAgent.onPageStart("Recommend");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("Recommend");
  }

}
