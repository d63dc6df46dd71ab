/*
 * Hosts a four-tab running leaderboard (day, week, month and single run), whose list pages are
 * child fragments switched by RankFragmentManager. A tab tap sets the shared
 * HomeActivity.run_line_type to 0 through 3, records an analytics event, restyles the four tab
 * headers so only the chosen one looks selected, and shows page 1 through 4. The type therefore
 * always stays one below the page number. The child manager is taken once in onCreate, and
 * onDetach clears the Fragment's own child manager field by reflection.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.HomeActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.ui.fragment.child.RankFragmentManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class FragmentRunner extends BaseFragment implements View.OnClickListener {

    /**
     * Built once in onCreate around the child FragmentManager and kept across view re-creations,
     * so page switching can use it as soon as onCreateView runs.
     */
    private RankFragmentManager manager = null;// 跑者的内容Fragment切换添加
    private RelativeLayout relative_day = null;
    private ImageView day_img = null;
    private TextView day_txt = null;
    private View day_line = null;
    private RelativeLayout relative_week = null;
    private ImageView week_img = null;
    private TextView week_txt = null;
    private View week_line = null;
    private RelativeLayout relative_month = null;
    private ImageView month_img = null;
    private TextView month_txt = null;
    private View month_line = null;
    private RelativeLayout relative_top = null;
    private ImageView top_img = null;
    private TextView top_txt = null;
    private View top_line = null;
    /**
     * Set to the host activity in onCreateView, and used by onClick for color lookups and
     * analytics events.
     */
    private Context context;
    private FragmentManager fragmentManager;
    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child manager is taken before any view exists, so onCreateView can show the first
        // page straight away.
        this.fragmentManager = getChildFragmentManager();
        manager = new RankFragmentManager(this.fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = this.getActivity();
        // Every view creation starts on page 1, the day ranking, and run_line_type is set to 0
        // to match it.
        HomeActivity.run_line_type = 0;
        // Page numbers run from 1 to 4, each one above the run_line_type set alongside it.
        manager.show(1);
        mInflater = LayoutInflater.from(context);
        // initView must follow inflation, since it looks up every tab view inside layout_view.
        layout_view = inflater.inflate(R.layout.fragment_runner, null);
        //初始化控件
        initView();
        return layout_view;
    }

    @Override
    protected void initView() {
        //日排行
        relative_day = (RelativeLayout) layout_view
                .findViewById(R.id.relative_day);
        relative_day.setOnClickListener(this);
        day_img = (ImageView) layout_view.findViewById(R.id.day_img);
        day_txt = (TextView) layout_view.findViewById(R.id.day);
        day_line = layout_view.findViewById(R.id.day_line);
        //周排行
        relative_week = (RelativeLayout) layout_view
                .findViewById(R.id.relative_week);
        relative_week.setOnClickListener(this);
        week_img = (ImageView) layout_view.findViewById(R.id.week_img);
        week_txt = (TextView) layout_view.findViewById(R.id.week);
        week_line = layout_view.findViewById(R.id.week_line);
        //月排行
        relative_month = (RelativeLayout) layout_view
                .findViewById(R.id.relative_month);
        relative_month.setOnClickListener(this);
        month_img = (ImageView) layout_view.findViewById(R.id.month_img);
        month_txt = (TextView) layout_view.findViewById(R.id.month);
        month_line = layout_view.findViewById(R.id.month_line);
        //单次排行
        relative_top = (RelativeLayout) layout_view
                .findViewById(R.id.relative_top);
        relative_top.setOnClickListener(this);
        top_img = (ImageView) layout_view.findViewById(R.id.top_img);
        top_txt = (TextView) layout_view.findViewById(R.id.top);
        top_line = layout_view.findViewById(R.id.top_line);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same pattern. The chosen tab shows its image, gets a white
        // background, selected_color text and a hidden line, while the other three get gray_box,
        // black text and a visible line. For example, tapping week sets type 1, shows week_img and
        // hides week_line, then shows page 2.
        switch (v.getId()) {
            case R.id.relative_day: {
                // Day is type 0 and page 1, the same state onCreateView sets up.
                HomeActivity.run_line_type = 0;
                MobclickAgent.onEvent(context, "rank_run_day");
                day_img.setVisibility(View.VISIBLE);
                week_img.setVisibility(View.INVISIBLE);
                month_img.setVisibility(View.INVISIBLE);
                top_img.setVisibility(View.INVISIBLE);

                day_txt.setBackgroundColor(context.getResources().getColor(
                        R.color.white));
                week_txt.setBackgroundResource(R.drawable.gray_box);
                month_txt.setBackgroundResource(R.drawable.gray_box);
                top_txt.setBackgroundResource(R.drawable.gray_box);

                day_txt.setTextColor(context.getResources().getColor(
                        R.color.selected_color));
                week_txt.setTextColor(context.getResources().getColor(
                        R.color.black));
                month_txt.setTextColor(context.getResources().getColor(
                        R.color.black));
                top_txt.setTextColor(context.getResources().getColor(
                        R.color.black));

                // The selected tab's own line is hidden while the other three show theirs.
                day_line.setVisibility(View.INVISIBLE);
                week_line.setVisibility(View.VISIBLE);
                month_line.setVisibility(View.VISIBLE);
                top_line.setVisibility(View.VISIBLE);

                manager.show(1);
                break;
            }
            case R.id.relative_week: {
                // Week is type 1 and page 2.
                HomeActivity.run_line_type = 1;
                MobclickAgent.onEvent(context, "rank_run_week");
                day_img.setVisibility(View.INVISIBLE);
                week_img.setVisibility(View.VISIBLE);
                month_img.setVisibility(View.INVISIBLE);
                top_img.setVisibility(View.INVISIBLE);

                day_txt.setBackgroundResource(R.drawable.gray_box);
                week_txt.setBackgroundColor(context.getResources().getColor(
                        R.color.white));
                month_txt.setBackgroundResource(R.drawable.gray_box);
                top_txt.setBackgroundResource(R.drawable.gray_box);

                day_txt.setTextColor(context.getResources().getColor(
                        R.color.black));
                week_txt.setTextColor(context.getResources().getColor(
                        R.color.selected_color));
                month_txt.setTextColor(context.getResources().getColor(
                        R.color.black));
                top_txt.setTextColor(context.getResources().getColor(
                        R.color.black));

                day_line.setVisibility(View.VISIBLE);
                week_line.setVisibility(View.INVISIBLE);
                month_line.setVisibility(View.VISIBLE);
                top_line.setVisibility(View.VISIBLE);

                manager.show(2);
                break;
            }
            case R.id.relative_month: {
                // Month is type 2 and page 3.
                HomeActivity.run_line_type = 2;
                MobclickAgent.onEvent(context, "rank_run_month");
                day_img.setVisibility(View.INVISIBLE);
                week_img.setVisibility(View.INVISIBLE);
                month_img.setVisibility(View.VISIBLE);
                top_img.setVisibility(View.INVISIBLE);

                day_txt.setBackgroundResource(R.drawable.gray_box);
                week_txt.setBackgroundResource(R.drawable.gray_box);
                month_txt.setBackgroundColor(context.getResources().getColor(
                        R.color.white));
                top_txt.setBackgroundResource(R.drawable.gray_box);

                day_txt.setTextColor(context.getResources().getColor(
                        R.color.black));
                week_txt.setTextColor(context.getResources().getColor(
                        R.color.black));
                month_txt.setTextColor(context.getResources().getColor(
                        R.color.selected_color));
                top_txt.setTextColor(context.getResources().getColor(
                        R.color.black));

                day_line.setVisibility(View.VISIBLE);
                week_line.setVisibility(View.VISIBLE);
                month_line.setVisibility(View.INVISIBLE);
                top_line.setVisibility(View.VISIBLE);

                manager.show(3);
                break;
            }
            case R.id.relative_top: {
                // Single run is type 3 and page 4.
                HomeActivity.run_line_type = 3;
                MobclickAgent.onEvent(context, "rank_run_one");
                day_img.setVisibility(View.INVISIBLE);
                week_img.setVisibility(View.INVISIBLE);
                month_img.setVisibility(View.INVISIBLE);
                top_img.setVisibility(View.VISIBLE);

                day_txt.setBackgroundResource(R.drawable.gray_box);
                week_txt.setBackgroundResource(R.drawable.gray_box);
                month_txt.setBackgroundResource(R.drawable.gray_box);
                top_txt.setBackgroundColor(context.getResources().getColor(
                        R.color.white));

                day_txt.setTextColor(context.getResources().getColor(
                        R.color.black));
                week_txt.setTextColor(context.getResources().getColor(
                        R.color.black));
                month_txt.setTextColor(context.getResources().getColor(
                        R.color.black));
                top_txt.setTextColor(context.getResources().getColor(
                        R.color.selected_color));

                day_line.setVisibility(View.VISIBLE);
                week_line.setVisibility(View.VISIBLE);
                month_line.setVisibility(View.VISIBLE);
                top_line.setVisibility(View.INVISIBLE);

                manager.show(4);
                break;
            }
        }

    }

    /**
     * 通过反射清空 mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Field childFragmentManager;
        try {
            // Looks up the private field on the support Fragment class. If the lookup or the write
            // fails, the exception is rethrown as a RuntimeException and stops the app.
            childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // With the field set to null, a later getChildFragmentManager call on this fragment
            // builds a new manager, while manager keeps the one taken in onCreate.
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
