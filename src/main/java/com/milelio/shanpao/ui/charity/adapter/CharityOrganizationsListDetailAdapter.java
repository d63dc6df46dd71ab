/*
 * Binds fund items (GetFundInfoItemRsp) into the rows of a list, using the `list` and `context`
 * fields inherited from CommonXListAdapter. getView reuses each row through a ViewHolder kept in
 * the view's tag. It then fills in a logo, a name, the labels joined by a separator string, a
 * percentage text and a progress bar. The percentage text comes from
 * CharityHomePageAdapter.getPercent, while the bar value is computed here from the same two
 * mileage figures.
 */
package com.milelio.shanpao.ui.charity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.charity.bean.GetFundInfoItemRsp;

public class CharityOrganizationsListDetailAdapter extends CommonXListAdapter<GetFundInfoItemRsp>{
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new row is inflated with attachToRoot false, because the list attaches it itself. Its
        // child views are looked up once and cached in the tag, so a recycled row only reads the
        // holder back and skips findViewById.
        if (contentView == null) {
            mHolder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.charity_organizations_detail_item,parent,false);
            mHolder.mIcon = (ImageView)contentView.findViewById(R.id.img_icon1);
            mHolder.mTitle = (TextView)contentView.findViewById(R.id.tv_title);
            mHolder.mContent = (TextView)contentView.findViewById(R.id.tv_content);
            mHolder.mProgressBar = (ProgressBar)contentView.findViewById(R.id.progressBar);
            mHolder.mPercentage = (TextView)contentView.findViewById(R.id.tv_percentage);
            contentView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder)contentView.getTag();
        }
        GetFundInfoItemRsp bean = list.get(position);
        // A null entry skips all binding, and the row is returned as it is.
        if (bean != null){
            DisplayUtil.display11(bean.getItem_logo(), mHolder.mIcon, R.drawable.default_item);
            mHolder.mTitle.setText(bean.getItem_name());
            StringBuffer stringBuffer = new StringBuffer();
            // Each label, including the last, is followed by the charity_spaces string, so labels
            // A and B give A, separator, B, separator. getLabel() must not be null here, since its
            // size() is called on every pass.
            for (int i = 0;i<bean.getLabel().size();i++){
                stringBuffer.append(bean.getLabel().get(i));
                stringBuffer.append(context.getResources().getString(R.string.charity_spaces));
            }
            mHolder.mContent.setText(stringBuffer.toString());
            // getPercent is a static helper on CharityHomePageAdapter that turns the recruited and
            // target mileage into percent text. That text is then put into the charity_percentage
            // format.
            String percentage = CharityHomePageAdapter.getPercent(bean.getRecruit_mileage(),bean.getTarget_mileage());
            mHolder.mPercentage.setText(SportUtils.format(R.string.charity_percentage,percentage));
            // The 1.0f factor makes this a floating-point division: recruited 30 of target 120
            // gives 0.25 * 100 = 25. The int cast truncates toward zero, so 99.9 becomes 99.
            mHolder.mProgressBar.setProgress((int) (1.0f*bean.getRecruit_mileage()/bean.getTarget_mileage()*100));
        }
        return contentView;
    }

    /**
     * Caches the five child views of one row so that rebinding a recycled row does no view
     * lookups.
     */
    private class ViewHolder {
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mContent;
        private TextView mPercentage;
        private ProgressBar mProgressBar;
    }


}
