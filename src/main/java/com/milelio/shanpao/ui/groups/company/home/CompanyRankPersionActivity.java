/*
 * Shows a company ranking screen where a title popup picks the ranking type and a tab strip over a
 * ViewPager picks one of four time ranges. receiveIntentArgs reads circle_id, is_end, rank_type
 * and rank_time. initView builds the type list and title, and initData calls getLabel, which
 * builds a fresh adapter carrying circle_id and rank_type. Picking a type in the popup updates
 * rank_type and calls getLabel again while keeping the selected tab. getLabel needs the views
 * found in initView, and page selection logs a monitoring event chosen by the adapter's rank_type.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoTitle;
import com.astuetz.PagerSlidingTabStrip;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyRankPersionActivity extends CommonActivity {

    private int circle_id;
    /**
     * When true, only the first two ranking types are offered.
     */
    private boolean is_end = false;
    /**
     * Values 1 to 4 match the ids in the type list; it picks the title text and is handed to each
     * new adapter.
     */
    private int rank_type = 1;//运动类型
    /**
     * Values 1 to 4 select tabs 0 to 3 when the pager is first built.
     */
    private int rank_time = 1;//排名时间

    private AutoTitle layout_title;
    private TextView tv_title;
    private LinearLayout layout_center;
    private ImageView iv_title_suffix;

    private PagerSlidingTabStrip tabs;
    private ViewPager viewpager;
    private CompanyRankPersionViewPagerAdapter adapter;
    private List<CompanyRankTimeBean> list;

    /**
     * Created on the first title tap and reused; popupLayout is its container for the type rows.
     */
    private Dialog popupMenu;
    private LinearLayout popupLayout;

    @Override
    protected void receiveIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("circle_id")) {
                circle_id = getIntent().getExtras().getInt("circle_id");
            } else if (circle_id == 0) {
                // Without circle_id the screen shows a toast and closes; finish does not return
                // early, so the later extras are still read.
                ToastUtils.showShortToast(context, R.string.company_missing_parameter);
                finish();
            }
            if (getIntent().hasExtra("is_end")) {
                is_end = getIntent().getExtras().getBoolean("is_end");
            }
            if (getIntent().hasExtra("rank_type")) {
                rank_type = getIntent().getExtras().getInt("rank_type");
            }
            if (getIntent().hasExtra("rank_time")) {
                rank_time = getIntent().getExtras().getInt("rank_time");
            }
        } else {
            // A missing intent or missing extras also close the screen.
            ToastUtils.showShortToast(context, R.string.company_missing_parameter);
            finish();
        }
    }

    @Override
    protected Object getContentView() {
        return R.layout.company_rank_persion;
    }

    @Override
    protected void initView() {
        layout_title = (AutoTitle) layout_view.findViewById(R.id.layout_title);
        tv_title = (TextView) get(R.id.tv_title);
        layout_center = (LinearLayout) get(R.id.layout_center);
        iv_title_suffix = (ImageView) get(R.id.iv_title_suffix);

        tabs = (PagerSlidingTabStrip) layout_view.findViewById(R.id.tabs);
        viewpager = (ViewPager) layout_view.findViewById(R.id.viewpager);

        layout_title.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Entry i names type i + 1; up to four entries are read.
        String[] strs = getResources().getStringArray(R.array.company_rank_title);

        list = new ArrayList<>();
        // Ids 1 to 4 equal the list index plus one, which the title lookup below relies on.
        list.add(new CompanyRankTimeBean(1, strs[0]));
        list.add(new CompanyRankTimeBean(2, strs[1]));
        if (!is_end) {
            list.add(new CompanyRankTimeBean(3, strs[2]));
            list.add(new CompanyRankTimeBean(4, strs[3]));
        }

        // Clamps a type the shortened list lacks: with is_end the list has two entries, so 4 falls
        // back to 2 and any other value above the size falls back to 1.
        if (rank_type > list.size()) {
            if(rank_type == 4){
                rank_type = 2;
            }else{
                rank_type = 1;
            }
        }
        // Expects rank_type to run from 1 up to the list size after the clamp.
        tv_title.setText(list.get(rank_type - 1).type_name);

        layout_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupMenu == null) {
                    // The dialog and its container are looked up once and kept.
                    popupMenu = DialogUtils.getTopDialog(CompanyRankPersionActivity.this, R.layout.group_company_title_popwindow);
                    popupLayout = (LinearLayout) popupMenu.findViewById(R.id.ll_title_name);
                }
                // The rows are rebuilt from the current list each time the popup opens.
                initTopCircles(list, popup_click);
                popupMenu.show();
            }
        });
    }

    @Override
    protected void initData() {
        getLabel();
    }


    public void getLabel() {
        // The four time-range names give tab ids 1 to 4 in this order.
        String[] dayLabels = getResources().getStringArray(R.array.company_rank_day);
        List<CompanyRankTimeBean> dayList = new ArrayList<>();
        dayList.add(new CompanyRankTimeBean(1, dayLabels[0]));
        dayList.add(new CompanyRankTimeBean(2, dayLabels[1]));
        dayList.add(new CompanyRankTimeBean(3, dayLabels[2]));
        dayList.add(new CompanyRankTimeBean(4, dayLabels[3]));

        // A fresh adapter makes the pager build its pages again with the current circle_id and
        // rank_type.
        adapter = new CompanyRankPersionViewPagerAdapter(dayList, circle_id, rank_type);
        viewpager.setAdapter(adapter);

        tabs.setViewPager(viewpager);
        // Removing the listener before adding it keeps a single registration when getLabel runs
        // again from the popup.
        viewpager.removeOnPageChangeListener(mOnPageChangeListener);
        viewpager.addOnPageChangeListener(mOnPageChangeListener);
        // rank_time 1 to 4 maps to tabs 0 to 3; after a popup pick, the caller restores the
        // previous tab right after this call.
        viewpager.setCurrentItem(rank_time - 1);
    }


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The event depends only on the ranking type held by the adapter, not on which tab was
            // selected; types outside 1 to 4 log nothing.
            switch (adapter.rank_type) {
                case 1:
                    MiguMonitor.onEvent("2020089");
                    break;
                case 2:
                    MiguMonitor.onEvent("2020064");
                    break;
                case 3:
                    MiguMonitor.onEvent("2020090");
                    break;
                case 4:
                    MiguMonitor.onEvent("2020091");
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private View.OnClickListener popup_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes the popup first, even for a tap on a row without a tag.
            popupMenu.dismiss();
            Object obj = v.getTag();
            if (obj == null) {
                return;
            }
            if (obj instanceof CompanyRankTimeBean) {
                tv_title.setText(((CompanyRankTimeBean) obj).type_name);
                // The bean id is the ranking type, from 1 to 4.
                rank_type = ((CompanyRankTimeBean) obj).id;
                // Saved before getLabel, which moves the pager to rank_time's tab, and then
                // restored; e.g. on tab 2 with rank_time 1 the pager goes to tab 0 and back to 2.
                int pos = viewpager.getCurrentItem();
                getLabel();
                viewpager.setCurrentItem(pos);
                // Type 3 logs no statistics event here.
                if(rank_type==2){
                    Analy.onEvent("group_mysteps_list");
                    Analy.onEvent("group_mysteps");
                }else if(rank_type == 1){
                    Analy.onEvent("group_mymiles_list");
                    Analy.onEvent("group_mymiles");
                }else if(rank_type == 4){
                    Analy.onEvent("group_teamsteps_list");
                    Analy.onEvent("group_teamsteps");
                }
            }
        }
    };


    private void initTopCircles(List<CompanyRankTimeBean> circles, View.OnClickListener click) {
        // Nothing changes for an empty list or before the popup container exists.
        if (circles == null || circles.size() == 0) {
            return;
        }
        if (popupLayout != null) {
            popupLayout.removeAllViews();
            int len = circles.size();
            for (int i = 0; i < len; i++) {
                popupLayout.addView(getTopCircleTextView(circles.get(i), click));
                // Dividers go only between rows, so four types give four rows and three lines.
                if (i != len - 1) {
                    popupLayout.addView(getTopCircleLineView());
                }
            }
        }
    }

    private TextView getTopCircleTextView(CompanyRankTimeBean title, View.OnClickListener click) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setText(title.type_name);
        // popup_click reads the bean from this tag to learn the chosen type.
        tv.setTag(title);
        tv.setOnClickListener(click);

        // Padding is 20 dp left and right and 10 dp top and bottom.
        int ten = DisplayUtils.dp2px(10);
        int tw = DisplayUtils.dp2px(20);
        tv.setPadding(tw, ten, tw, ten);

        tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getDimensionPixelSize(R.dimen.setting_title_big));

        return tv;
    }

    private View getTopCircleLineView() {
        View line = new View(context);
        // A full-width divider 0.5 dp tall.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(0.5f));
        line.setLayoutParams(params);
        line.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        return line;
    }
}
