/*
 * Wraps an ActivitysViewHolder so an activity card can sit in the home list, reusing that holder's
 * layout instead of inflating its own. initView builds the inner holder's view and tags it with
 * this outer holder, which is why getContentView and INIT do nothing. refreshView binds the
 * activity data only for pa_type 2 or 3. A tap on the background image opens the game or step
 * detail page for that type and passes the colonel flag, which must first be set through
 * setIsColonel.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.company.ActivitysViewHolder;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.step.detail.GroupStepDetailWebActivity;

public class HomeViewHolderPublicActivity extends HomeViewHolder{
    private ActivitysViewHolder holder;
    boolean mIsColonel;
    private ViewGroup mParent;

    public void setIsColonel(boolean isColonel){
        this.mIsColonel = isColonel;
    }

   @Override
	protected int getContentView() {
		return 0;
	}

    @Override
    protected void INIT(View view) {
    }

    @Override
    public View initView(Context context, LayoutInflater inflater, ViewGroup parent) {
        mContext = context;
        mInflater = inflater;
        mParent = parent;
        holder = new ActivitysViewHolder();
        mView = holder.initView(context, inflater, parent);
        mView.setTag(this);
        // Top padding is forced to zero while the left, right and bottom padding are kept.
        mView.setPadding(mView.getPaddingLeft(),0,mView.getPaddingRight(),mView.getPaddingBottom());
        return mView;
    }

    @Override
	protected void refreshView() {
        // Both types bind the same way; any other pa_type leaves the view and its listener as they
        // were.
        if(homeType.pa_type == 2){
            holder.setData(homeType.activityinfo);
            holder.iv_bg.setOnClickListener(item_click);
        }else if(homeType.pa_type == 3){
            holder.setData(homeType.activityinfo);
            holder.iv_bg.setOnClickListener(item_click);
        }
	}

    private View.OnClickListener item_click = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_bg:
                    if(homeType!=null){
                        if(homeType.pa_type ==2){
                            // mContext is cast to Activity here, so the holder must have been
                            // created with an Activity context.
                            GroupGameDetailWebActivity.launch((Activity)mContext, homeType.activityinfo.getActivity_id(),mIsColonel,true);
                        }else if(homeType.pa_type ==3){
                            GroupStepDetailWebActivity.launch((Activity)mContext, homeType.activityinfo.getActivity_id(),mIsColonel,true);
                        }
                    }
                    break;


            }

        }

    };


}
