/*
 * Shows the caller's own ranking entry on the company home. Binding happens in setData from a
 * CompanyHomeRankBean rather than in refreshView, which is empty. A tap on the more-rank text
 * posts a ComuEventTypeBus on the default EventBus, and whoever subscribes handles it.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.community.zan.ComuEventTypeBus;
import com.milelio.shanpao.ui.groups.company.CompanyDepartBean;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankBean;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CompanyHomeLikeViewHolder extends CompanyViewHolder {
    private TextView mRanking,mTheyCount,mUserName;
    private ListView mListView;
    private ImageView mHeadPortrait;
    private LinearLayout mDialog;
    private TextView mTvCompanyHomeMoreRank;
    private boolean click = true;
    public List<CompanyDepartBean> mCompanyDepartBeanList;
    private RelativeLayout mView;
    private CompanyHomeRankBean companyHomeRankBean;

    @Override
    protected int getContentView() {
        return R.layout.company_home_thay_me;
    }

    @Override
    protected void INIT(View view) {
        mRanking = (TextView) view.findViewById(R.id.tv_they_num);
        mTheyCount = (TextView) view.findViewById(R.id.tv_they_num_me);
        mUserName = (TextView) view.findViewById(R.id.tv_they_nums);
        mListView = (ListView) view.findViewById(R.id.ll_title_name);
        mHeadPortrait = (ImageView) view.findViewById(R.id.iv_logo);
        mDialog = (LinearLayout) view.findViewById(R.id.ll_content);
        mTvCompanyHomeMoreRank = (TextView) view.findViewById(R.id.tv_company_home_more_rank);
        mView = (RelativeLayout) view.findViewById(R.id.recy_top);
        // The listener is set once when the view is built, so it stays across recycling.
        mTvCompanyHomeMoreRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ComuEventTypeBus());
            }
        });
    }

    @Override
    protected void refreshView() {

    }

    @Override
    public void setData(CompanyHomeRankBean data) {
        super.setData(data);
        companyHomeRankBean = data;
        // A null bean leaves the previous text, which a recycled view may still show. For rank 3
        // and my_value 8000 the labels read NO.3 and 8000步, and the user name gets the （我） suffix.
        if(companyHomeRankBean !=null){
            mRanking.setText("NO."+String.valueOf(companyHomeRankBean.rank));
            mTheyCount.setText(companyHomeRankBean.user_name+"（我）");

            mTvCompanyHomeMoreRank.setText(companyHomeRankBean.getmName());
            mUserName.setText(companyHomeRankBean.my_value + "步");
            DisplayUtil.displayHead(companyHomeRankBean.zlogo ,mHeadPortrait);
        }

    }
}
