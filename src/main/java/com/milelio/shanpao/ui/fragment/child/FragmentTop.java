/*
 * Shows a paged running leaderboard: the first three entries of page 0 fill a podium header, the
 * response's separate sponsor entry fills an own-rank row in that header, and the remaining
 * entries fill the list below. onCreateView builds the views in initView, then initData sends the
 * first request. Pull-to-refresh goes back to page 0 and pull-up asks for the next page, both
 * through requestRank. Its callback passes the raw response to setData, which reads the shared
 * action field to choose between rebuilding the podium and replacing the list, or just appending.
 * Tapping a podium avatar, the own-rank row or a list row opens that runner's profile.
 */
package com.milelio.shanpao.ui.fragment.child;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.RankRequest;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.ui.shanpao.adapter.CommonRankAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FragmentTop
 * @Description: 跑步排行榜
 * 
 */
public class FragmentTop extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
    
    /**
     * Host activity, taken in onCreateView and used for the progress dialog, toasts, error display
     * and profile navigation.
     */
    private Context context;
    
    // 列表布局
    private XListView runnerList = null;
    
    /**
     * Built from context and used only to inflate the header layout.
     */
    private LayoutInflater mInflater;

    // 跑步排行榜数据
    private List<Sponsor> list_runner = null;
    /**
     * Built over list_runner, so setData edits that list and then calls notifyDataSetChanged to
     * redraw.
     */
    private CommonRankAdapter adapter_runner = null;// 数据适配器

    // 排行榜头部
    private View runnerHeader = null;
    /**
     * Podium slots: each has an avatar, a name, a rank label and a distance. Only a refresh
     * response writes them.
     */
    private RelativeLayout relative_first_avatar = null;
    private RoundImageView first_avatar = null;
    private TextView first_name = null;
    private TextView first_runner_rank = null;
    private CustomFontTextView first_distance = null;
    private ImageView first_flag = null;
    private ImageView first_flag_bg = null;
    private RelativeLayout relative_second_avatar = null;
    private RoundImageView second_avatar = null;
    private TextView second_name = null;
    private TextView second_runner_rank = null;
    private CustomFontTextView second_distance = null;
    private ImageView second_flag = null;
    private ImageView second_flag_bg = null;
    private RelativeLayout relative_third_avatar = null;
    private RoundImageView third_avatar = null;
    private TextView third_name = null;
    private TextView third_runner_rank = null;
    private CustomFontTextView third_distance = null;
    private ImageView third_flag = null;
    private ImageView third_flag_bg = null;
    /**
     * Own-rank row. It is shown only when the response has a sponsor entry, and it is a click
     * target.
     */
    private RelativeLayout relative_my_rank = null;
    private TextView my_rank = null;
    private RoundImageView my_avatar = null;
    private TextView my_name = null;
    private TextView my_num = null;

    /**
     * Zero-based page index sent with each request. onLoadMore raises it before asking, and a
     * failed load-more lowers it again.
     */
    private int page = 0;
    /**
     * Sent to the server as the page size and also used as the end test: a page with fewer rows
     * turns pull-to-load off.
     */
    private int perpage = 20;

    // 1000:刷新 1001:加载更多
    private int action = 1000;
    /**
     * The callbacks compare action with these two values, so action must be set before requestRank
     * runs, as onRefresh and onLoadMore do.
     */
    private final int refresh = 1000;
    private final int loadmore = 1001;
    
	/**
	 * These hold the entries now shown on the podium, so that avatar taps can open the right
	 * profile. Each refresh sets them anew.
	 */
	private Sponsor firstSponsor = null;
	private Sponsor secondSponsor = null;
	private Sponsor thirdSponsor = null;
	private Sponsor mySponsor = null;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment. All setup
     * happens in onCreateView.
     */
    public FragmentTop() {

    }

    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	context = getActivity();
    	mInflater = LayoutInflater.from(context);
    	// layout_view comes from BaseFragment, and initView looks up its views in it, so it must
    	// be inflated first.
    	layout_view = inflater.inflate(R.layout.fragment_top, null);
    	
    	// initView must come before initData, because initData uses adapter_runner, which initView
    	// creates.
    	initView();
    	initData();
    	return layout_view;
	}
    
    
    @Override
    protected void initView() {
        runnerList = (XListView) layout_view.findViewById(R.id.runner_top);

        
        // list_runner outlives a re-created view. It is emptied and handed to the new adapter
        // instead of being replaced.
        if (list_runner == null) {
            list_runner = new ArrayList<Sponsor>();
        } else {
            list_runner.clear();
        }

        // 排行榜头部
        runnerHeader = mInflater.inflate(R.layout.fragment_week_header, null);
        relative_my_rank = (RelativeLayout) runnerHeader.findViewById(R.id.relative_my_rank);
        relative_my_rank.setOnClickListener(this);
        my_rank = (TextView) runnerHeader.findViewById(R.id.my_rank);
        my_avatar = (RoundImageView) runnerHeader.findViewById(R.id.my_avatar);
        my_name = (TextView) runnerHeader.findViewById(R.id.my_name);
        my_num = (TextView) runnerHeader.findViewById(R.id.my_num);
        
        relative_first_avatar = (RelativeLayout) runnerHeader.findViewById(R.id.relative_first_bg);
        relative_first_avatar.setOnClickListener(this);
        first_avatar = (RoundImageView) runnerHeader.findViewById(R.id.first_runner_avatar);
        first_avatar.setOnClickListener(this);
        first_runner_rank = (TextView) runnerHeader.findViewById(R.id.first_runner_rank);
        first_name = (TextView) runnerHeader.findViewById(R.id.first_runner_name);
        first_distance = (CustomFontTextView) runnerHeader.findViewById(R.id.first_distance);
        first_flag = (ImageView) runnerHeader.findViewById(R.id.week_first_flag);
        BitmapCache.display(R.drawable.first_flag, first_flag);
        first_flag_bg = (ImageView) runnerHeader.findViewById(R.id.week_first_flag_bg);
        BitmapCache.display(R.drawable.first_flag_bg, first_flag_bg);
        
        relative_second_avatar = (RelativeLayout) runnerHeader.findViewById(R.id.relative_second_bg);
        second_avatar = (RoundImageView)runnerHeader.findViewById(R.id.second_runner_avatar);
        second_avatar.setOnClickListener(this);
        second_runner_rank = (TextView) runnerHeader.findViewById(R.id.second_runner_rank);
        second_name = (TextView) runnerHeader.findViewById(R.id.second_runner_name);
        second_distance = (CustomFontTextView) runnerHeader.findViewById(R.id.second_distance);
        second_flag = (ImageView) runnerHeader.findViewById(R.id.week_second_flag);
        BitmapCache.display(R.drawable.second_flag, second_flag);
        second_flag_bg = (ImageView) runnerHeader.findViewById(R.id.week_second_flag_bg);
        BitmapCache.display(R.drawable.second_flag_bg, second_flag_bg);
        
        relative_third_avatar = (RelativeLayout) runnerHeader.findViewById(R.id.relative_third_bg);
        third_avatar = (RoundImageView) runnerHeader.findViewById(R.id.third_runner_avatar);
        third_avatar.setOnClickListener(this);
        third_runner_rank = (TextView) runnerHeader.findViewById(R.id.third_runner_rank);
        third_name = (TextView) runnerHeader.findViewById(R.id.third_runner_name);
        third_distance = (CustomFontTextView) runnerHeader.findViewById(R.id.third_distance);
        third_flag = (ImageView) runnerHeader.findViewById(R.id.week_third_flag);
        BitmapCache.display(R.drawable.third_flag, third_flag);
        third_flag_bg = (ImageView) runnerHeader.findViewById(R.id.week_third_flag_bg);
        BitmapCache.display(R.drawable.third_flag_bg, third_flag_bg);

        // Added before setAdapter, which older ListView versions require for header views.
        runnerList.addHeaderView(runnerHeader);

        // 初始化属性
        runnerList.setPullLoadEnable(true);
        runnerList.setPullRefreshEnable(true);
        // Resets both pull indicators before any request has run.
        runnerList.stopLoadMore();
        runnerList.stopRefresh();
        runnerList.setXListViewListener(this);
        runnerList.setOnItemClickListener(this);

        adapter_runner = new CommonRankAdapter(context, list_runner);
        adapter_runner.setType(3);
        runnerList.setAdapter(adapter_runner);
    }

    /**
     * 请求排行榜数据
     */
    private void requestRank() {
        // The page and perpage values are copied into the request here, so any change to page must
        // happen before this call.
        RankRequest rankRequest = new RankRequest("getRunsRankList");
        rankRequest.page = page;
        rankRequest.perpage = perpage;
        rankRequest.type = 4;
        // A progress dialog opens for every request, and each of the three callbacks closes it.
        showProgressDialog(context, true);
        rankRequest.post(new ResCallBack() {

            @Override
            public void onSuccess(Object obj, String response) {
                closeProgressDialog();
                // Both indicators are stopped whichever pull started the request, because only one
                // of them is running.
                runnerList.stopLoadMore();
                runnerList.stopRefresh();
                setData(response);
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                closeProgressDialog();
                runnerList.stopLoadMore();
                runnerList.stopRefresh();
                // Shows the failure text, then undoes onLoadMore's increment. Example: loading
                // page 2 fails, page returns to 1, and the next pull asks for 2 again.
                Codes.Show(context, response);
                if (action == loadmore && page > 0) {
                    page--;
                }
            }

            @Override
            public void onErrCode(String errCode, String err_msg) {
                closeProgressDialog();
                runnerList.stopLoadMore();
                runnerList.stopRefresh();
                // A server error code takes the same path as a transport failure: the code is
                // shown and a load-more page is rolled back.
                Codes.Show(context, errCode);
                if (action == loadmore && page > 0) {
                    page--;
                }
            }
        });
    }

    /**
     * Turns one response into screen state: a refresh rebuilds the podium, the own-rank row and
     * the whole list, while a load-more only appends rows.
     */
    private void setData(String response) {

        // A null bean means the response could not be read. A toast is shown and the list keeps
        // its old rows.
        SponsorRankResponseBean bean = Parser.parseSponsor(response);
        if (bean == null) {
            ToastUtils.showShortToast(context, "数据返回或解析异常");
            return;
        }
        List<Sponsor> tempList = bean.list;


        if (tempList != null && tempList.size() > 0) {
            // Tested on the raw count before podium entries are taken out. Example: 20 rows keep
            // pull-to-load on, while 12 rows turn it off.
            if (tempList.size() < perpage) {
                runnerList.setPullLoadEnable(false);
            }
            // Only a refresh fills the podium, so the rank labels "1" to "3" assume this is page
            // 0. Later pages never touch the header. Slots a short refresh leaves unfilled are
            // cleared first.
            if (action == refresh) {
                secondSponsor = null;
                thirdSponsor = null;
                second_name.setText("");
                second_distance.setText("");
                second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                third_name.setText("");
                third_distance.setText("");
                third_avatar.setImageResource(R.drawable.ic_group_default_avatar);
            	// The four branches differ only in how many slots they fill. Each takes entries 0
            	// to n-1 in server order, writes the fixed rank label, and removes them from
            	// tempList. Example: a 20-entry refresh leaves 17 list rows, and a 1-entry refresh
            	// leaves none.
            	if(tempList.size() == 1){
            		firstSponsor = tempList.get(0);
                    if (firstSponsor != null) {
                        if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                            first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(firstSponsor.getAvatar_src(), first_avatar);
                        }
                        first_name.setText(firstSponsor.getNickname());
                        first_runner_rank.setText("1");
                        // The amount goes through convertFtoKM to a string, which Double.valueOf
                        // parses back before formatKm. That text must be numeric, or
                        // Double.valueOf throws NumberFormatException.
                        String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
                        first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    // remove(Object) drops the first element equal to this entry, leaving only the
                    // non-podium rows in tempList.
                    tempList.remove(firstSponsor);
            	}
            	else if(tempList.size() == 2){
            		firstSponsor = tempList.get(0);
            		if (firstSponsor != null) {
                            if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                            	first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                            } else {
                            	DisplayUtil.displayHead(firstSponsor.getAvatar_src(), first_avatar);
                            }
                            first_name.setText(firstSponsor.getNickname());
                            first_runner_rank.setText("1");
                            String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
                            first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                        }
            		secondSponsor = tempList.get(1);
            		if (secondSponsor != null) {
                            if (TextUtils.isEmpty(secondSponsor.getAvatar_src())) {
                            	second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                            } else {
                            	DisplayUtil.displayHead(secondSponsor.getAvatar_src(), second_avatar);
                            }
                            second_name.setText(secondSponsor.getNickname());
                            second_runner_rank.setText("2");
                            String km = AmountUtil.convertFtoKM(secondSponsor.getData_amount());
                            second_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                        }
            		// Both podium entries are removed so that neither shows again in the list
            		// below.
            		tempList.remove(firstSponsor);
            		tempList.remove(secondSponsor);
            	}
            	else if(tempList.size() == 3){
            		firstSponsor = tempList.get(0);
                        if (firstSponsor != null) {
                            if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                            	first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                            } else {
                            	DisplayUtil.displayHead(firstSponsor.getAvatar_src(), first_avatar);
                            }
                            first_runner_rank.setText("1");
                            first_name.setText(firstSponsor.getNickname());
                            String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
                            first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                        }
                        secondSponsor = tempList.get(1);
                        if (secondSponsor != null) {
                            if (TextUtils.isEmpty(secondSponsor.getAvatar_src())) {
                            	second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                            } else {
                            	DisplayUtil.displayHead(secondSponsor.getAvatar_src(), second_avatar);
                            }
                            second_name.setText(secondSponsor.getNickname());
                            second_runner_rank.setText("2");
                            String km = AmountUtil.convertFtoKM(secondSponsor.getData_amount());
                            second_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                        }
                        thirdSponsor = tempList.get(2);
                        if (thirdSponsor != null) {
                            if (TextUtils.isEmpty(thirdSponsor.getAvatar_src())) {
                            	third_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                            } else {
                            	DisplayUtil.displayHead(thirdSponsor.getAvatar_src(), third_avatar);
                            }
                            third_name.setText(thirdSponsor.getNickname());
                            third_runner_rank.setText("3");
                            String km = AmountUtil.convertFtoKM(thirdSponsor.getData_amount());
                            third_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                        }
                        // All three podium entries are removed before tempList is copied into the
                        // list.
                        tempList.remove(firstSponsor);
                        tempList.remove(secondSponsor);
                        tempList.remove(thirdSponsor);
            	}
            	else if(tempList.size() >= 4){
            		firstSponsor = tempList.get(0);
            		if (firstSponsor != null) {
                        if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                        	first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                        	DisplayUtil.displayHead(firstSponsor.getAvatar_src(), first_avatar);
                        }
                        first_name.setText(firstSponsor.getNickname());
                        first_runner_rank.setText("1");
                        String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
                        first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
            		secondSponsor = tempList.get(1);
            		if (secondSponsor != null) {
                        if (TextUtils.isEmpty(secondSponsor.getAvatar_src())) {
                        	second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                        	DisplayUtil.displayHead(secondSponsor.getAvatar_src(), second_avatar);
                        }
                        second_name.setText(secondSponsor.getNickname());
                        second_runner_rank.setText("2");
                        String km = AmountUtil.convertFtoKM(secondSponsor.getData_amount());
                        second_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
        			thirdSponsor = tempList.get(2);
        			if (thirdSponsor != null) {
                        if (TextUtils.isEmpty(thirdSponsor.getAvatar_src())) {
                        	third_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                        	DisplayUtil.displayHead(thirdSponsor.getAvatar_src(), third_avatar);
                        }
                        third_name.setText(thirdSponsor.getNickname());
                        third_runner_rank.setText("3");
                        String km = AmountUtil.convertFtoKM(thirdSponsor.getData_amount());
                        third_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    // With four or more entries, only the first three go to the podium. Everything
                    // from the fourth entry on stays in tempList for the list.
                    tempList.remove(firstSponsor);
                    tempList.remove(secondSponsor);
                    tempList.remove(thirdSponsor);
            	}
            	
                // The sponsor entry is a separate field of the response, not one of the list rows,
                // and it fills the own-rank row.
                Sponsor mysponsor = bean.sponsor;

                if (mysponsor != null) {
                    relative_my_rank.setVisibility(View.VISIBLE);

                    // The rank is turned into a String so that setText takes it as text;
                    // TextView.setText(int) would look it up as a resource id.
                    String myRank = mysponsor.getMyRank() + "";
                    my_rank.setText(myRank + "");

                    if (TextUtils.isEmpty(mysponsor.getAvatar_src())) {
                        my_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                    } else {
                        DisplayUtil.displayHead(mysponsor.getAvatar_src(), my_avatar);
                    }
                    my_name.setText(mysponsor.getNickname());
                    String km = AmountUtil.convertFtoKM(mysponsor.getData_amount());
                    // The text is a fixed label, then the formatted distance, then the "KM" unit.
                    my_num.setText("总排行：" + AmountUtil.formatKm(Double.valueOf(km)) + "KM");
                } else {
                    relative_my_rank.setVisibility(View.GONE);
                }

                // A refresh replaces the list contents with what is left after the podium entries
                // are removed.
                list_runner.clear();
                list_runner.addAll(tempList);

                // Stored for the own-rank row tap. A null sponsor hides the row and makes a tap do
                // nothing.
                this.mySponsor = mysponsor;
                adapter_runner.notifyDataSetChanged();
            } else if (action == loadmore) {
                list_runner.addAll(tempList);
                adapter_runner.notifyDataSetChanged();
            }
        } else {
            // An empty or missing list only turns pull-to-load off. Even on a refresh, the list,
            // podium and own-rank row keep their previous contents.
            runnerList.setPullLoadEnable(false);
        }
    }

    @Override
    protected void initData() {
        // The first request uses the initial values, page 0 and action refresh, so it fills the
        // podium.
        adapter_runner.setType(3);
        requestRank(); // 获得跑步排行榜
    }

    /**
     * Left empty because initView already sets every listener.
     */
    @Override
    protected void bindListener() {
    }
    
    
	@Override
	public void onClick(View v) {
		// Each case opens a profile by rank user id only when its slot holds an entry. Slots that
		// a refresh cleared stay null, so tapping them does nothing.
		switch (v.getId()) {
			case R.id.relative_my_rank:
				if (mySponsor != null) {
					GoTo.toOtherPeopleCenter(context, mySponsor.getRank_user_id());
				}
				break;
			case R.id.first_runner_avatar:
				if (firstSponsor != null) {
					GoTo.toOtherPeopleCenter(context, firstSponsor.getRank_user_id());
				}
				break;
			case R.id.second_runner_avatar:
				if (secondSponsor != null) {
					GoTo.toOtherPeopleCenter(context, secondSponsor.getRank_user_id());
				}
				break;
			case R.id.third_runner_avatar:
				if(thirdSponsor != null){
					GoTo.toOtherPeopleCenter(context, thirdSponsor.getRank_user_id());
				}
				break;
			default:
				break;
		}
	}
	

	/**
	 * @Description: 进入跑友个人的详细页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count toward position, so position is not an index into list_runner. The
		// item is read from parent's adapter, and a null item opens nothing.
		Sponsor bean = (Sponsor) parent.getAdapter().getItem(position);
		if (bean != null) {
			GoTo.toOtherPeopleCenter(context, bean.getRank_user_id());
		}
	}

   @Override
   public void onRefresh() {
       // Page 0 rebuilds the podium. Pull-to-load is turned back on because an earlier short page
       // may have turned it off.
       page = 0;
       action = refresh;
       adapter_runner.setType(3);
       runnerList.setPullLoadEnable(true);
       requestRank();
   }

   @Override
   public void onLoadMore() {
       // The page is raised before the request. Example: 0 becomes 1, and a failed response brings
       // it back to 0.
       page++;
       action = loadmore;
       adapter_runner.setType(3);
       runnerList.setPullLoadEnable(true);
       requestRank();
   }

	@Override
	public void onDetach() {
		super.onDetach();
		// 通过反射清除子 FragmentManager 的引用
		try {
			// The support Fragment class must declare a field named mChildFragmentManager. If it
			// does not, the lookup error is rethrown unchecked and the detach crashes.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			// After detaching, the fragment's child FragmentManager reference is set to null
			// through reflection.
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
