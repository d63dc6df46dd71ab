/*
 * Shows a vertical list of motion-result cards and decides which touches it takes part in. The
 * constructor installs a linear layout manager and the inner adapter, then seeds two items of
 * types 5 and 6. The adapter maps each item's type to a holder, keeping one shared holder for
 * types 4 and 5 in fields. dispatchTouchEvent compares each press with the type-5 holder's visible
 * Y to decide whether this view joins the gesture. fillData, hideSlideTip, getBaseHolderHeight and
 * hideOrShowMore reach the cached holders or the two seeded items from outside.
 */
package com.milelio.shanpao.ui.motion.motionresult.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.AchievementCardHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.FeelingCardHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.MotionBaseDataViewHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.MotionSecondDataViewHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.RunAssessCardHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.WealfareCardHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.WeatherCardHolder;

import java.util.ArrayList;
import java.util.List;

public class SportPullLayout extends RecyclerView {
    /**
     * Created at field initialisation, so it already exists when the constructor calls setAdapter
     * and refreshView.
     */
    private MyAdapter adapter = new MyAdapter();
    /**
     * Single holder reused for every type-4 item; getItemViewType resumes its animation whenever a
     * type-4 position is queried.
     */
    FeelingCardHolder mFeelingCardHolder;
    /**
     * Single type-5 holder whose visible Y is the touch boundary; it stays null until the adapter
     * first creates a type-5 view, and until then every touch is refused.
     */
    MotionBaseDataViewHolder mBaseDataViewHolder;
    /**
     * One instance is handed to every type-6 holder, so hideOrShowMore affects all of them at
     * once.
     */
    private MoreBriefHolder moreBriefHolder;
    public SportPullLayout(Context context) {
        this(context, null);
    }

    public SportPullLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(linearLayoutManager);
        setAdapter(adapter);
        // Created before refreshView so that type-6 holders built later for the seeded item
        // receive a non-null instance.
        moreBriefHolder  = new MoreBriefHolder(context);
        refreshView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return  super.onInterceptTouchEvent(e);
    }
    /**
     * Values for mDownType, which remembers where the current gesture began so later MOVE events
     * follow the DOWN decision.
     */
    private static final int TYPE_LEAVE = 0;
    private static final int TYPE_DOWN_ON_MAP = 1;
    private static final int TYPE_DOWN_ON_LIST = 2;
    private int mDownType;
    /**
     * Example: if the boundary is 600 and DOWN lands at raw Y 500, the state becomes the map value
     * and false is returned. The following MOVEs are then refused too. If DOWN lands at 700, the
     * whole gesture goes to the RecyclerView.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mBaseDataViewHolder == null){
            return false;
        }
        float y = ev.getRawY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (y <= mBaseDataViewHolder.getVisiableY()){
                    mDownType = TYPE_DOWN_ON_MAP;
                    return false;
                }
                mDownType = TYPE_DOWN_ON_LIST;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownType != TYPE_DOWN_ON_LIST){
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL clear the state but are still passed to super, so a scroll that
                // started on the list can finish.
                mDownType =TYPE_LEAVE;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Index 0 (type 5) and index 1 (type 6) are the positions fillData writes into, so this order
     * must be kept.
     */
    private void refreshView() {
        List<MotionCardBean> list = new ArrayList<>();
        list.add(new MotionCardBean(5));
        list.add(new MotionCardBean(6));
        adapter.replaceAll(list);
    }

    @Override
    public MyAdapter getAdapter() {
        return adapter;
    }

    public class MyAdapter extends RecyclerAdapter<MotionCardBean> {
        @Override
        public int getItemViewType(int position) {
            // Querying a type-4 position also resumes the shared holder's animation.
            if (getItem(position).type == 4 && mFeelingCardHolder != null){
                mFeelingCardHolder.resumeAnimation();
            }
            return getItem(position).type;
        }

        @Override
        protected CustomHolder<MotionCardBean> onCreateHolder(int type) {
            // A type outside 1 to 7 leaves the holder null.
            CustomHolder<MotionCardBean> holder = null;
            switch (type) {
                case 1:
                    holder = new AchievementCardHolder();
                    break;
                case 2:
                    holder = new WeatherCardHolder();
                    break;
                case 3:
                    holder = new WealfareCardHolder();
                    break;
                case 4:
                    if (mFeelingCardHolder == null){
                        mFeelingCardHolder = new FeelingCardHolder();
                    }
                    holder = mFeelingCardHolder;
                    break;
                case 5:
                    if (mBaseDataViewHolder == null){
                        mBaseDataViewHolder = new MotionBaseDataViewHolder();
                    }
                    holder = mBaseDataViewHolder;
                    break;
                case 6:
                    holder = new MotionSecondDataViewHolder(moreBriefHolder);
                    break;
                case 7:
                    holder = new RunAssessCardHolder();
                    break;
            }
            return holder;
        }
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE.
     */
    public void hideOrShowMore(boolean isShow) {
        if (moreBriefHolder!=null) {
            moreBriefHolder.getView().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Copies only motionBaseData into item 0 and motionSecondBean into item 1, ignoring the bean's
     * other fields. It does nothing when fewer than two items are present.
     */
    public void fillData(MotionCardBean bean) {
        if (adapter.getAll().size() < 2){
            return;
        }
        adapter.getAll().get(0).motionBaseData = bean.motionBaseData;
        adapter.getAll().get(1).motionSecondBean = bean.motionSecondBean;
        adapter.notifyDataSetChanged();
    }

    public void hideSlideTip(){
        if (mBaseDataViewHolder != null){
            mBaseDataViewHolder.hideSlideTip();
        }
    }

    /**
     * Returns 0 until the adapter has created the type-5 holder.
     */
    public int getBaseHolderHeight() {
        if (mBaseDataViewHolder != null){
            return mBaseDataViewHolder.getHolderHeight();
        }else {
            return 0;
        }
    }
}
