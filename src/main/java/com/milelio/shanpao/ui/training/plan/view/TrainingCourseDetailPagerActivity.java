/*
 * Shows a training course's detail screen: it loads the course detail over the network, or reuses
 * a response already held, then caches it, fills the header views and builds a pager with one page
 * per lesson. The currentResponse field is state shared across the class, and setResponse,
 * showPageTitle, jumpPage and isOpen all read it without a null check, so they rely on a loaded
 * response. Each page change refreshes the neighbour lesson titles and the bottom button, which is
 * enabled only when isOpen finds the lesson unlocked from the previous lesson's completion and
 * rest days. The download callbacks toggle isDownloading, which blocks the menu and share buttons,
 * and onDestroy pauses each lesson's download URL.
 */
package com.milelio.shanpao.ui.training.plan.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.old.net.Download;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.AutoPopupMenu;
import cn.zendarel.component.widget.AutoTitle;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareDismissListener;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableLayout;
import com.milelio.shanpao.ui.training.plan.adapter.TrainingCourseDetailPagerAdapter;
import com.milelio.shanpao.ui.training.plan.modle.TrainAttentionBean;
import com.milelio.shanpao.ui.training.plan.modle.TrainCourseDetailBean;
import com.milelio.shanpao.ui.training.plan.modle.TrainCourseJoinResponse;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.ui.training.utils.TrainUtils;
import com.milelio.shanpao.ui.training.widget.TrainingEvent;
import com.milelio.shanpao.widget.ControlViewPager;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * One onClick serves as the listener for the header, pager arrows, bottom button and the popup
 * menu items, and picks the action by view id.
 */
public class TrainingCourseDetailPagerActivity extends CommonActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_title2;

    private TextView tv_time;
    private FlexboxLayout layout_time_body;
    /***运动数量**/
    private TextView tv_body;
    private TextView tv_intro_title;
    private ImageView iv_right;
    private TextView tv_intro_content;
    private TextView tv_pager_left_title;
    private TextView tv_pager_left_content;
    private TextView tv_pager_center_title;
    private TextView tv_pager_center_content;
    private LinearLayout layout_center;
    private TextView tv_pager_right_title;
    private TextView tv_pager_right_content;
    private TextView tv_bottom;
    private ControlViewPager viewpage;
    private RefreshLayout layout_refresh;
    private ImageView iv_share;
    public ScrollableLayout scroll_layout;
    private ImageView iv_bg;
    private LinearLayout layout_page_left;
    private LinearLayout layout_page_right;
    private LinearLayout layout_bottom;
    private LinearLayout layout_pager_title;
    private AutoTitle layout_title;


    /**
     * Read from the intent, then used for the detail request, the cache key, the share builders
     * and the exit update.
     */
    public long course_id;
    /**
     * Selects the first page whose trainId matches; if no lesson matches, the pager stays on its
     * first page.
     */
    private long lesson_id;
    /**
     * 网络请求是否暂停了
     */
    private boolean isStopRefresh = false;

    private TrainingCourseDetailPagerAdapter adapter;
    /**
     * 当前返回的课程详情
     */
    private TrainCourseDetailBean currentResponse;

    private ProgressBar progress;
    private TextView tv_progress;
    private ImageView iv_menu;
    private AutoPopupMenu popupMenu;
    /**
     * 全部下载
     */
    private boolean isDownloadAll = false;
    /**
     * 正在下载第几天txt
     */
    private int currentDownloadIndex = -1;
    /**
     * 正在下载 控制viewpager禁止使用
     */
    private boolean isDownloading = false;

    /**
     * Callback for the download-all chain, which fetches one lesson at a time: each success either
     * ends the chain at the last lesson or calls downloadAll again for the next one, and both
     * error paths clear the flags and bring the bottom button back.
     */
    private ResCallBack resCallBackAll = new ResCallBack() {

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            isDownloadAll = false;
            isDownloading = false;
            tv_bottom.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.INVISIBLE);
            ToastUtils.show("下载全部出错: " + responseString);
        }

        @Override
        public void onSuccess(Object o, String responseString) {
            isDownloadAll = false;
            isDownloading = false;
            // The chain ends when the index reaches the last position; with 5 lessons that is
            // index 4, and any lower index continues the chain.
            if (currentDownloadIndex == currentResponse.trainList.size() - 1) {
                tv_bottom.setVisibility(View.VISIBLE);
                layout_bottom.setVisibility(View.INVISIBLE);
                ToastUtils.show("下载全部完成");
            } else {
                downloadAll();
            }

        }

        @Override
        public void onErrCode(String code, String responseString) {
            isDownloadAll = false;
            isDownloading = false;
            tv_bottom.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.INVISIBLE);
            ToastUtils.show("下载全部出错: " + responseString);
        }

        @Override
        public void onLoading(long count, long current) {
            // The percentage is computed in long arithmetic before the cast, so large byte counts
            // don't overflow; for example, current 30 of count 120 gives 3000 / 120 = 25.
            progress.setProgress((int) (100 * current / count));
            // The lesson number is shown 1-based, so index 2 of a 5-lesson list shows 3 and 5 next
            // to the transferred and total sizes.
            tv_progress.setText(SportUtils.format(R.string.train_downloadall, (currentDownloadIndex + 1), currentResponse.trainList.size(), TrainUtils.getProgressM(current), TrainUtils.getProgressM(count)));
        }

    };

    /**
     * Callback for a single lesson download; on success it hides the progress row, switches the
     * button to state -1, and after 2000 ms puts it back to state 0.
     */
    private ResCallBack resCallBack = new ResCallBack() {

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            tv_bottom.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.INVISIBLE);
            ToastUtils.show(responseString);
            isDownloading = false;
        }

        @Override
        public void onSuccess(Object o, String responseString) {
            isDownloading = false;
            layout_bottom.setVisibility(View.INVISIBLE);
            TrainUtils.setCourseButtonState(tv_bottom, -1);
            toStartTraining();
            // The reset is posted on tv_bottom, so it runs on the UI thread two seconds later.
            tv_bottom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TrainUtils.setCourseButtonState(tv_bottom, 0);
                }
            }, 2000);
        }

        @Override
        public void onErrCode(String code, String responseString) {
            isDownloading = false;
            tv_bottom.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.INVISIBLE);
            ToastUtils.show(responseString);
        }

        @Override
        public void onLoading(long count, long current) {
            tv_progress.setText(SportUtils.format(R.string.train_download, TrainUtils.getProgressM(current), TrainUtils.getProgressM(count)));
            progress.setProgress((int) (100 * current / count));
        }

    };


    @Override
    protected Object getContentView() {
        return R.layout.training_detail;
    }


    @Override
    protected void receiveIntentArgs() {
        // Without extras, both ids keep their default of 0.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        course_id = getIntent().getExtras().getLong("course_id");
        lesson_id = getIntent().getExtras().getInt("lesson_id");
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_time = (TextView) findViewById(R.id.tv_time);
        layout_time_body = (FlexboxLayout) findViewById(R.id.layout_time_body);
        tv_intro_title = (TextView) findViewById(R.id.tv_intro_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_intro_content = (TextView) findViewById(R.id.tv_intro_content);
        tv_pager_left_title = (TextView) findViewById(R.id.tv_pager_left_title);
        tv_pager_left_content = (TextView) findViewById(R.id.tv_pager_left_content);
        tv_pager_center_title = (TextView) findViewById(R.id.tv_pager_center_title);
        tv_pager_center_content = (TextView) findViewById(R.id.tv_pager_center_content);
        layout_center = (LinearLayout) findViewById(R.id.layout_center);
        tv_pager_right_title = (TextView) findViewById(R.id.tv_pager_right_title);
        tv_pager_right_content = (TextView) findViewById(R.id.tv_pager_right_content);
        viewpage = (ControlViewPager) findViewById(R.id.viewpage);
        layout_refresh = (RefreshLayout) findViewById(R.id.layout_refresh);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        scroll_layout = (ScrollableLayout) findViewById(R.id.scroll_layout);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        layout_page_left = (LinearLayout) findViewById(R.id.layout_page_left);
        layout_page_right = (LinearLayout) findViewById(R.id.layout_page_right);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        progress = (ProgressBar) findViewById(R.id.progress);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        layout_pager_title = (LinearLayout) findViewById(R.id.layout_pager_title);
        layout_title = (AutoTitle) findViewById(R.id.layout_title);

        // The left part of the title bar closes this screen.
        layout_title.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_share.setOnClickListener(this);

        iv_menu.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_bottom.setOnClickListener(this);
        layout_page_left.setOnClickListener(this);
        layout_page_right.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        // On each page selection, scroll_layout is told to use that page's scrollable container
        // from adapter.pages, so vertical scrolling follows the visible lesson; after that, the
        // neighbour titles and the button are updated.
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scroll_layout.getHelper().setCurrentScrollableContainer(adapter.pages.get(position));
                showPageTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager asks this callback whether paging is allowed, and it answers with the current
        // isDownloading flag.
        viewpage.setViewPagerScroll(new ControlViewPager.ControlViewPagerScroll() {
            @Override
            public boolean canScroll() {
                return isDownloading;
            }
        });

        // The pull distance is passed to the refresh layout only until isStopRefresh is set, which
        // happens after the first successful load or when a response already exists, so
        // pull-to-refresh stops working once the detail is shown.
        scroll_layout.setOnRefreshListener(new ScrollableLayout.OnRefreshListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                if (isStopRefresh) {
                    return;
                }
                layout_refresh.setOnRefresh(isRefresh);
            }
        });
        // A completed swipe refetches the course detail.
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourseDetail();
            }
        });
        layout_title.setOnClickListener(this);
        scroll_layout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // At 255 px of scroll or more, the title bar shows the course name and a
                // bottom-line background; below that, it goes back to transparent with the name
                // hidden. The visibility checks keep each scroll event from setting the views
                // again.
                if (currentY >= 255) {
                    if (layout_title.getCenterText().getVisibility() != View.VISIBLE) {
                        layout_title.getCenterText().setVisibility(View.VISIBLE);
                        layout_title.setBackgroundResource(R.drawable.shape_title_bottom_line);
                    }
                } else {
                    if (layout_title.getCenterText().getVisibility() != View.GONE) {
                        layout_title.setBackgroundColor(0);
                        layout_title.getCenterText().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Two start paths: with a response already held, it renders at once and disables pulling;
        // otherwise it waits 100 ms on the refresh layout's queue, then shows the spinner and
        // fetches.
        if (currentResponse != null) {
            isStopRefresh = true;
            layout_refresh.setOnRefresh(false);
            setResponse();
        } else {
            /**延迟一下再开始刷新*/
            layout_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout_refresh.setRefreshing(true);
                    getCourseDetail();
                }
            }, 100);
        }
    }

    private void getCourseDetail() {
        Request.post(context, TrainRequest.getCourseTrainDetailRequest(course_id), new ResCallBack<TrainCourseDetailBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                layout_refresh.setRefreshing(false);
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(TrainCourseDetailBean response, String responseString) {
                // Pull-to-refresh is turned off on any success, even one that goes on to leave the
                // screen through the isOut branch.
                isStopRefresh = true;
                layout_refresh.setRefreshing(false);
                layout_refresh.setOnRefresh(false);
                // A non-zero isOut sends the user to the front detail screen and closes this one,
                // before anything is cached or shown.
                if (response.isOut != 0) {
                    TrainRouter.toCourseDetailFrontActivity(context, course_id);
                    finish();
                    return;
                }
                // The JSON of the response is saved under the key from
                // TrainingCourseDetailFrontActivity.getKey, so both screens read and write the
                // same cache entry for a course.
                CacheDBHelper.saveCache(TrainingCourseDetailFrontActivity.getKey(course_id), GsonUtils.toString(response), 0);
                currentResponse = response;

                setResponse();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                layout_refresh.setRefreshing(false);
                Codes.Show(context, code);
            }
        });
    }

    /**
     * Requires currentResponse and its trainList to be non-null, because trainList.size() is
     * called without a check.
     */
    private void setResponse() {
        layout_title.getCenterText().setText(currentResponse.courseName);
        // The course name in the title bar starts hidden, and the scroll listener shows it after
        // 255 px.
        layout_title.getCenterText().setVisibility(View.GONE);
        scroll_layout.setHeightOffset(layout_title.getMeasuredHeight());
        DisplayUtil.display66(currentResponse.descImgPath, iv_bg);
        tv_title.setText(currentResponse.courseName);
        tv_title2.setText(SportUtils.format(R.string.training_unit, currentResponse.crsCount));
        tv_time.setText(SportUtils.toTimerZh(currentResponse.totalTime));
        // A null positionLable is replaced by an empty string in the shared response, so later
        // readers never see null.
        if (currentResponse.positionLable == null) {
            currentResponse.positionLable = "";
        }
        // Only the first attention entry's value is shown as the intro, and an empty or null list
        // clears the text.
        if (currentResponse.attList != null && currentResponse.attList.size() > 0) {
            tv_intro_content.setText(currentResponse.attList.get(0).value);
        } else {
            tv_intro_content.setText("");
        }
        // The adapter is created only for a non-empty lesson list. With an empty list,
        // showPageTitle still runs with size 0 and current 0, so every title is blanked, and
        // isOpen returns true.
        if (currentResponse.trainList.size() > 0) {
            layout_pager_title.setVisibility(View.VISIBLE);
            adapter = new TrainingCourseDetailPagerAdapter(this);
            adapter.setData(currentResponse.trainList);
            viewpage.setAdapter(adapter);
            int count = currentResponse.trainList.size();
            // The first matching trainId wins, and the jump is made without animation.
            for (int i = 0; i < count; i++) {
                if (lesson_id == currentResponse.trainList.get(i).trainId) {
                    viewpage.setCurrentItem(i, false);
                    break;
                }
            }
        }
        // The button is set to state 0 here, and then showPageTitle may change it to -2 when the
        // selected lesson is locked.
        TrainUtils.setCourseButtonState(tv_bottom, 0);
        showPageTitle();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bottom://底部按钮
                toStartTraining();
                break;
            case R.id.iv_right://课程介绍
                TrainRouter.toCourseIntroActivity(context, course_id, 2);
                break;
            case R.id.layout_page_left:
                jumpPage(-1);
                break;
            case R.id.layout_page_right:
                jumpPage(1);
                break;
            // The menu and share actions are refused while a download runs, and a wait message is
            // shown instead.
            case R.id.iv_menu:
                if (isDownloading) {
                    ToastUtils.show(R.string.train_downloading_wait);
                    return;
                }
                showExit();
                break;
            case R.id.iv_share:
                if (isDownloading) {
                    ToastUtils.show(R.string.train_downloading_wait);
                    return;
                }
                new ShareDialog((Activity) context, null, new ShareDismissListener() {

                    @Override
                    public void onDismiss(int clickButton) {
                        // Button 5 builds its share from the course id alone, so it works before
                        // the detail has loaded. Every other button needs courseName and does
                        // nothing while currentResponse is null.
                        if (clickButton == 5) {
                            new ShareSDKUtils((Activity) context).setShareBeanAndPlatform(
                                    ShareUtils.TrainingCourseShareSina((Activity) context, String.valueOf(course_id)), clickButton).doShare();
                        } else if (currentResponse == null) {
                            return;
                        } else if (clickButton == 2 || clickButton == 7) {
                            new ShareSDKUtils((Activity) context).setShareBeanAndPlatform(
                                    ShareUtils.TrainingCourseShareWX_PYQ((Activity) context, currentResponse.courseName, String.valueOf(course_id)), clickButton).doShare();
                        } else {
                            new ShareSDKUtils((Activity) context).setShareBeanAndPlatform(
                                    ShareUtils.TrainingCourseShare((Activity) context, currentResponse.courseName, String.valueOf(course_id)), clickButton).doShare();
                        }

                    }
                }).show();


                break;
            // This menu item only dismisses the popup.
            case R.id.menu_downloadall://下载全部
                popupMenu.dismiss();
                break;
            // Leaving the course asks for confirmation first, and a confirm sends the update with
            // isFirst set to 3.
            case R.id.menu_exittrain://退出训练计划
                popupMenu.dismiss();
                AutoAlert.getAlert(context, new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        postJoinTrain(3);
                    }
                }).setContentText(R.string.train_exitcourse_tip).show();
                break;
        }
    }

    /**
     * The popup is built once on first use and reused afterwards, and its two items are routed to
     * this activity's onClick.
     */
    private void showExit() {
        if (popupMenu == null) {
            popupMenu = new AutoPopupMenu(context, R.layout.training_popup);
            popupMenu.findViewById(R.id.menu_downloadall).setOnClickListener(this);
            popupMenu.findViewById(R.id.menu_exittrain).setOnClickListener(this);
            popupMenu.setPoint(DisplayUtils.getColor(R.color.setting_content));
            popupMenu.addDimAmount(this);
        }
        popupMenu.showAsDropDown(iv_menu, 0);
    }

    /**
     * A progress dialog is shown for the request and closed on every outcome. On success, a
     * TrainingEvent of type 3 carrying the course id returned by the server is posted to the
     * default EventBus before the screen finishes.
     */
    private void postJoinTrain(final int join) {
        showProgressDialog(context, false);
        TrainRequest.UpdateUserCourseRequest updateUserCourseRequest = new TrainRequest.UpdateUserCourseRequest();
        updateUserCourseRequest.courseId = course_id;
        updateUserCourseRequest.isFirst = join;
        updateUserCourseRequest.post(new ResCallBack<TrainCourseJoinResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(TrainCourseJoinResponse response, String responseString) {
                closeProgressDialog();
                EventBus.getDefault().post(new TrainingEvent().setType(3).setCourse_id(response.courseId));
                finish();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    private void toStartTraining() {
    }



    /**
     * Wraps closeProgressDialog in runOnUiThread, so it can be called from a non-UI thread.
     */
    private void closeProgressDialogInThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeProgressDialog();
            }
        });
    }

private void downloadAll() {

}

/**
 * When the response is loaded, the downloader is asked to pause each lesson's downloadUrl, one
 * call per lesson.
 */
@Override
protected void onDestroy() {
    super.onDestroy();


    if (currentResponse != null) {
        List<TrainAttentionBean> beanList = currentResponse.trainList;
        int count = beanList.size();
        for (int i = 0; i < count; i++) {
            TrainAttentionBean train = beanList.get(i);
            Download.pauseDownload(train.downloadUrl);
        }
    }
}


/**
 * 上一页 下一页
 */
private void jumpPage(int add) {
    // Steps that would leave the list are ignored: page 0 with -1 gives -1, and the last page with
    // +1 gives size. The method needs a loaded response.
    int next = viewpage.getCurrentItem() + add;
    if (next < 0 || next >= currentResponse.trainList.size()) {
        return;
    }
    viewpage.setCurrentItem(next);
}


/**
 * 大量的判断
 */
private void showPageTitle() {
    // Titles are 1-based; for example, with current 2 of 5 the left shows 第2节 with lesson 1's
    // name, the centre shows 第3节 and the right shows 第4节. Sides past either end are blanked.
    int current = viewpage.getCurrentItem();
    int last = current - 1;
    int next = current + 1;
    int size = currentResponse.trainList.size();
    if (last < 0) {
        tv_pager_left_title.setText("");
        tv_pager_left_content.setText("");
    } else {
        tv_pager_left_title.setText(SportUtils.toString("第", (last + 1), "节"));
        tv_pager_left_content.setText(currentResponse.trainList.get(last).trainName);
    }
    if (next >= size) {
        tv_pager_right_title.setText("");
        tv_pager_right_content.setText("");
    } else {
        tv_pager_right_title.setText(SportUtils.toString("第", (next + 1), "节"));
        tv_pager_right_content.setText(currentResponse.trainList.get(next).trainName);
    }

    if (current >= size || current < 0) {
        tv_pager_center_title.setText("");
        tv_pager_center_content.setText("");
    } else {
        tv_pager_center_title.setText(SportUtils.toString("第", (current + 1), "节"));
        tv_pager_center_content.setText(currentResponse.trainList.get(current).trainName);
    }
    // The bottom button is enabled only for an unlocked lesson; a locked one is disabled and gets
    // state -2.
    if (isOpen()) {
        tv_bottom.setEnabled(true);
        TrainUtils.setCourseButtonState(tv_bottom, 0);
    } else {
        tv_bottom.setEnabled(false);
        TrainUtils.setCourseButtonState(tv_bottom, -2);
    }
}

/**
 * 判断课程是否开放
 */
private boolean isOpen() {
    // An empty lesson list counts as open.
    if (currentResponse.trainList.size() == 0) {
        return true;
    }
    int position = viewpage.getCurrentItem();
    TrainAttentionBean trainBean = currentResponse.trainList.get(position);
    // The first lesson, a lesson with status 0, or one with a completion recorded on the device is
    // open.
    if (position == 0 || trainBean.status == 0 || TrainUtils.isCompleteAction(trainBean.trainId)) {

        if (position == 0 || trainBean.status == 0) {
            return true;
        }
        // A lesson open only through a local completion gets status 0 in memory, so later checks
        // take the short path.
        trainBean.status = 0;
        return true;
    } else {
        // Otherwise the lesson depends on the previous one, which must itself be done by status 0
        // or by a local completion.
        TrainAttentionBean last = currentResponse.trainList.get(position - 1);
        if (last.status == 0 || TrainUtils.isCompleteAction(last.trainId)) {
            // When the previous lesson is done only locally, its status is set to 0, and a
            // non-zero local finish time replaces updateTime before the date check.
            if (last.status != 0) {
                last.status = 0;
                long finish_time = TrainUtils.getCompleteActionTime(last.trainId);
                if (finish_time != 0) {
                    last.updateTime = finish_time;
                }
            }
            Calendar now = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(last.updateTime * 1000);
            // The next lesson unlocks restDay + 1 calendar days after the previous one was
            // finished, counted from updateTime, which is in seconds (hence the * 1000). For
            // example, finishing on the 10th with restDay 2 gives the 13th. Today's date is then
            // compared with that date as a whole, and an earlier date keeps the lesson locked.
            calendar.add(Calendar.DATE, last.restDay + 1);
            // Each date is packed as year*10000 + month index*100 + day, which keeps calendar
            // order because the month index (0 to 11) times 100 plus the day stays below 10000.
            // For example, month index 3 and day 7 add 307, and the time of day is ignored.
            if (now.get(Calendar.YEAR) * 10000 + now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                    < calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
                    + calendar.get(Calendar.DAY_OF_MONTH)) {
                return false;

            } else {
                return true;
            }
        } else {
            // A previous lesson that isn't done keeps this lesson locked.
            return false;
        }

    }
}

}
