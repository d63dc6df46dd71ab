/*
 * Runs a ranking home screen with three pages (love, distance, crowd fragments) in a ViewPager,
 * each with a tab and an underline view. Tab clicks and page swipes both keep exactly one
 * underline visible for the current page, and the distance page is shown first. onCreate hands its
 * setup to PermissionAspect's advice as a closure that runs onCreate_aroundBody0, which sets the
 * layout and builds the views. Each onResume posts a GetRankingRequest. A successful response is
 * parsed into a RankShareBean, which is stored in shareBean and supplies the static time field.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.model.bean.RankShareBean;
import com.milelio.shanpao.model.request.GetRankingRequest;
import com.milelio.shanpao.ui.fragment.main.FragmentCrowd;
import com.milelio.shanpao.ui.fragment.main.FragmentDistance;
import com.milelio.shanpao.ui.fragment.main.FragmentLove;
import com.milelio.shanpao.ui.shanpao.adapter.RankFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 类描述：排行榜首页
 */
public class RankActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Set by ajc$preClinit from the static initializer before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RelativeLayout back = null;

    private ViewPager mPager = null;//页卡内容
    private List<Fragment> fragmentList = null;
    private RankFragmentPagerAdapter fragmentAdapter = null;

    private RelativeLayout relative_love = null;
    private View love_line = null;
    private RelativeLayout relative_distance = null;
    private View distance_line = null;

    private RelativeLayout relative_crowd = null;
    private View crowd_line = null;
    /**
     * Because it is static, one value is shared by every RankActivity instance; setData writes
     * bean.day.add_time into it.
     */
    public static String time;

    /**
     * Null until a response with a non-null info_list is parsed; a failed or empty response leaves
     * the previous bean in place.
     */
    public RankShareBean shareBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The setup in onCreate_aroundBody0 runs when the advice invokes this closure's run
            // method.
            aspect.adviceOnActivityCreate(new RankActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets a checked Throwable escape unwrapped through rethrow$, even though onCreate
            // declares none.
            throw rethrow$(throwable);
        }
    }

    static final void onCreate_aroundBody0(RankActivity rankActivity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Goes through super$onCreate because a static method cannot call super for the activity
        // it receives.
        rankActivity.super$onCreate(savedInstanceState);
        rankActivity.setContentView(R.layout.activity_rank);
        rankActivity.initView();
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RankActivity.java", RankActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.shanpao.activity.RankActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 70);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the ranking on every resume, so returning to the screen refreshes shareBean and
        // time.
        getRanking();
    }

    protected void initView() {
        back = (RelativeLayout) findViewById(R.id.relative_back);
        back.setOnClickListener(this);
        relative_love = (RelativeLayout) findViewById(R.id.relative_love);
        relative_love.setOnClickListener(this);
        love_line = findViewById(R.id.love_line);
        relative_distance = (RelativeLayout) findViewById(R.id.relative_distance);
        relative_distance.setOnClickListener(this);
        distance_line = findViewById(R.id.distance_line);
        relative_crowd = (RelativeLayout) findViewById(R.id.relative_crowd);
        relative_crowd.setOnClickListener(this);
        crowd_line = findViewById(R.id.crowd_fund_line);
        initPagerViewer();
    }

    private void initPagerViewer() {
        fragmentList = new ArrayList<Fragment>();
        FragmentLove loveFragment = new FragmentLove();
        FragmentDistance distanceFragment = new FragmentDistance();
        FragmentCrowd crowdFragment = new FragmentCrowd();
        fragmentList.add(loveFragment);
        fragmentList.add(distanceFragment);
        fragmentList.add(crowdFragment);

        mPager = (ViewPager) findViewById(R.id.viewpage);

        // With three pages, a limit of 3 covers both neighbours of every page, so no fragment is
        // destroyed while paging.
        mPager.setOffscreenPageLimit(3);
        fragmentAdapter = new RankFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        mPager.setAdapter(fragmentAdapter);
        love_line.setVisibility(View.INVISIBLE);
        // The underline is set here by hand because the page-change listener is attached only
        // after setCurrentItem(1).
        distance_line.setVisibility(View.VISIBLE);
        crowd_line.setVisibility(View.INVISIBLE);
        mPager.setCurrentItem(1);//默认显示
        mPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                RankActivity.this.finish();
                break;
            case R.id.relative_love:
                love_line.setVisibility(View.VISIBLE);
                distance_line.setVisibility(View.INVISIBLE);
                crowd_line.setVisibility(View.INVISIBLE);
                mPager.setCurrentItem(0);
                break;

            case R.id.relative_distance:
                love_line.setVisibility(View.INVISIBLE);
                distance_line.setVisibility(View.VISIBLE);
                crowd_line.setVisibility(View.INVISIBLE);
                mPager.setCurrentItem(1);
                break;

            case R.id.relative_crowd:
                // Only the crowd tab reports an event, through Analy.onEvent with "stepRank".
                Analy.onEvent("stepRank");
                love_line.setVisibility(View.INVISIBLE);
                distance_line.setVisibility(View.INVISIBLE);
                crowd_line.setVisibility(View.VISIBLE);
                mPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Page indexes follow fragmentList order: 0 love, 1 distance, 2 crowd. Any other index
        // changes nothing.
        if (arg0 == 2) {
            love_line.setVisibility(View.INVISIBLE);
            distance_line.setVisibility(View.INVISIBLE);
            crowd_line.setVisibility(View.VISIBLE);
        } else if (arg0 == 0) {
            love_line.setVisibility(View.VISIBLE);
            distance_line.setVisibility(View.INVISIBLE);
            crowd_line.setVisibility(View.INVISIBLE);
        } else if (arg0 == 1) {
            love_line.setVisibility(View.INVISIBLE);
            distance_line.setVisibility(View.VISIBLE);
            crowd_line.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 请求排行榜
     */
    private void getRanking() {
        // context comes from BaseFragmentActivity; when it is null, no request is sent.
        if (context == null) {
            return;
        }

        GetRankingRequest getRankingRequest = new GetRankingRequest();
        getRankingRequest.post(new ResCallBack() {

            @Override
            public void onErrCode(String errcode, String msg) {
                // Server error codes go to Codes.Show and failures show the raw response text as a
                // toast; neither path touches shareBean or time.
                Codes.Show(RankActivity.this.context, errcode);
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                ToastUtils.showShortToast(RankActivity.this.context, response);
            }

            @Override
            public void onSuccess(Object obj, String response) {
                setData(response);
            }
        });
    }

    private void setData(String response) {
        RankShareBean bean = null;
        try {
            JSONObject object = new JSONObject(response);
            // info_list must be present and non-null; for example, {"info_list":null} returns
            // without touching shareBean or time.
            if (object.has("info_list") && !object.isNull("info_list"))
            {
                String info_list = object.getString("info_list");
                if (info_list != null) {
                    // The info_list text is parsed into a RankShareBean by GsonUtils; a null
                    // result leaves shareBean and time unchanged.
                    bean = GsonUtils.toObject(info_list, RankShareBean.class);
                    if (bean != null) {
                        RankActivity.time = bean.day.add_time;
                        setShareBean(bean);
                    }

                }
            }

        } catch (JSONException e) {
            // A malformed response is only logged; the previous shareBean and time remain.
            SLog.e(e);
        }
    }

    /**
     * Returns the bean from the last successful parse or setShareBean call, or null before either.
     */
    public RankShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(RankShareBean shareBean) {
        this.shareBean = shareBean;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
