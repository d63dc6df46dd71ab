/*
 * Base for motion result cards. createView inflates a shared frame with a title row and an empty
 * FrameLayout, then lets the subclass build its body through initLayout. fillData sets the title
 * from the bean's type and passes the bean to the subclass's fillData. The card root, and any view
 * a subclass registers with this listener, report to onClick, which sends taps on the root to
 * onItemClick.
 */
package com.milelio.shanpao.ui.motion.motionresult.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;

public abstract class MotionCardViewHolder extends RecyclerAdapter.CustomHolder<MotionCardBean> implements View.OnClickListener {
    protected TextView mTitleTv;
    protected RelativeLayout mTitleContainer;
    private View mCard;
    private FrameLayout mContainer;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_motion_card, parent, false);
        mTitleTv = mCard.findViewById(R.id.tv_title);
        mTitleContainer = mCard.findViewById(R.id.container_title);
        mContainer = mCard.findViewById(R.id.container);
        // initLayout runs after the title fields are assigned, so subclasses can add views to the
        // title row there.
        initLayout(mContainer);
        mCard.setOnClickListener(this);
        return mCard;
    }


    @Override
    public void fillData(MotionCardBean t, int position) {
        // A null bean leaves the earlier title and content in place.
        if (t == null) {
            return;
        }
        setTitle(MotionCardBean.getCardIcon(t.type), MotionCardBean.getCardTitle(t.type));
        fillData(t);
    }

    protected void setTitle(Drawable icon, CharSequence title) {
        mTitleTv.setText(title);
        mTitleTv.setCompoundDrawables(icon, null, null, null);
    }

    @Override
    public void onClick(View v) {
        if (v == mCard) {
            onItemClick(v);
        }
    }

    protected void onItemClick(View v) {

    }

    protected abstract void fillData(MotionCardBean motionCardBean);

    protected abstract void initLayout(FrameLayout container);

}
