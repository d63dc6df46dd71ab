/*
 * Shows up to eight groups as tappable logo tiles in two rows, under a label whose right-hand text
 * opens the company hall. setData rebuilds both rows from scratch on each call. Each row holds
 * four fixed-size tiles separated by three equal-weight spacers, and tiles without a group stay
 * INVISIBLE so the spacing does not shift. Each visible tile stores its group's run_group_id as
 * its tag, and the shared click listener reads that tag back to open that company's home.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.view.View;
import android.widget.LinearLayout;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.Item_Label;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Group;

import java.util.List;

public class GroupHallCircleViewHolder extends CommonViewHolder {
    
    private Item_Label item_label;
    private LinearLayout layout_line1;
    private LinearLayout layout_line2;

    @Override
    protected int getContentView() {
        return R.layout.group_circle;
    }

    @Override
    protected void INIT(View view) {
        item_label = (Item_Label) view.findViewById(R.id.lable);
        layout_line1 = (LinearLayout) view.findViewById(R.id.layout_line1);
        layout_line2 = (LinearLayout) view.findViewById(R.id.layout_line2);
        item_label.setLeftText(R.string.company_area);
        item_label.setRightText(R.string.find_all);
        item_label.setOnClickListenerRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.toCompanyHallActivity(mContext);
                
            }
        });
    }
    
    /**
     * One listener serves every tile; a view with no tag or a non-Integer tag is ignored, so only
     * tiles set up in setData navigate.
     */
    View.OnClickListener click = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj == null) {
                return;
            }
            if (obj instanceof Integer) {
                GoTo.toCompanyHomeActivity(mContext,(Integer)obj);
            }
            
        }
    };
    

    public void setData(List<Group> companys) {
        // A null or empty list hides the whole holder rather than showing blank rows.
        if(companys == null || companys.size()==0){
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);
        // Up to four groups fit in row one alone, so row two is hidden. Example: with 3 groups,
        // tiles 0-2 become visible and tile 3 stays INVISIBLE but keeps its slot.
        if(companys.size()<=4){
            layout_line1.setVisibility(View.VISIBLE);
            // Clearing first lets setData run again on refresh without stacking new tiles onto old
            // ones.
            layout_line1.removeAllViews();            
            layout_line2.setVisibility(View.GONE);            
            RectImageView[] views = new RectImageView[]{
                    getImageView(), getImageView(),getImageView(), getImageView()
            };  
            views[0].setVisibility(View.INVISIBLE);
            views[1].setVisibility(View.INVISIBLE);
            views[2].setVisibility(View.INVISIBLE);
            views[3].setVisibility(View.INVISIBLE);
            // Tiles and spacers alternate, giving seven children: tile, spacer, tile, spacer,
            // tile, spacer, tile.
            layout_line1.addView(views[0]);
            layout_line1.addView(getView());
            layout_line1.addView(views[1]);
            layout_line1.addView(getView());
            layout_line1.addView(views[2]);
            layout_line1.addView(getView());
            layout_line1.addView(views[3]);
            int count = companys.size();
            for (int i = 0; i < count; i++) {
                Group c = companys.get(i);
                RectImageView item = views[i];
                item.setVisibility(View.VISIBLE);
                item.setTag(c.getRun_group_id());
                item.setOnClickListener(click);
                DisplayUtil.display44(c.getMark_src(), item);
            }
            
        }else{
            layout_line1.setVisibility(View.VISIBLE);
            layout_line1.removeAllViews();
            layout_line2.setVisibility(View.VISIBLE);
            layout_line2.removeAllViews();
            // With more than four groups, the first four fill row one, all visible, with a spacer
            // after each tile except the last.
            for (int i = 0; i < 4; i++) {
                RectImageView item = getImageView();
                item.setTag(companys.get(i).getRun_group_id());
                item.setOnClickListener(click);   
                DisplayUtil.display44(companys.get(i).getMark_src(), item);
                layout_line1.addView(item);
                if (i != 3) {
                    layout_line1.addView(getView());
                }
            }
            
            // 第二行
            RectImageView[] views = new RectImageView[]{
                    getImageView(), getImageView(),getImageView(), getImageView()
            };
            
            views[0].setVisibility(View.INVISIBLE);
            views[1].setVisibility(View.INVISIBLE);
            views[2].setVisibility(View.INVISIBLE);
            views[3].setVisibility(View.INVISIBLE);
            layout_line2.addView(views[0]);
            layout_line2.addView(getView());
            layout_line2.addView(views[1]);
            layout_line2.addView(getView());
            layout_line2.addView(views[2]);
            layout_line2.addView(getView());
            layout_line2.addView(views[3]);
            
            int count = companys.size();
            // Groups from index 4 fill row two, and the i - 4 bound stops after four tiles.
            // Example: with 10 groups, indices 4-7 are shown and 8-9 are not.
            for (int i = 4; i < count && i - 4 < views.length; i++) {
                RectImageView item = views[i-4];
                item.setVisibility(View.VISIBLE);
                item.setTag(companys.get(i).getRun_group_id());
                item.setOnClickListener(click);
                DisplayUtil.display44(companys.get(i).getMark_src(), item);
            }   
            
            
        
        }

    }
    
    public RectImageView getImageView() {
        RectImageView rect = new RectImageView(mContext);
        // Each tile is a 62dp square, converted to pixels so it keeps the same size across screen
        // densities.
        int dp = DisplayUtils.dp2px(62);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp, dp);
        rect.setLayoutParams(params);
        return rect;
    }
    
    @Override
    public View getView(){
        View verticalLineView = new View(mContext);
        // Width 1 with weight 1 makes the spacers split the row's leftover width equally, which
        // spreads the fixed-size tiles evenly.
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(1, 1,1);
        verticalLineView.setLayoutParams(parm);
        return verticalLineView;
    }
}
