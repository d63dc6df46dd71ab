/*
 * Lays a two-page guide over a parent layout until the user dismisses it, and stores the dismissal
 * so the guide is not shown again. openNoviceGuideView reads the stored flag, which defaults to
 * true, and builds the pager; the pager adds itself to the parent and sets its own adapter. close
 * stores false and removes the pager. Pages change only through the buttons inside them.
 */
package com.milelio.shanpao.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;

public class NoviceGuideViewPager extends ViewPager {


    private static final String NOVICE_GUIDE_STATUS = "NoviceGuideStatus";

    public NoviceGuideViewPager(Context context) {
        super(context);
    }

    public NoviceGuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Consuming every touch without passing it to ViewPager stops swiping and keeps touches from
     * reaching the views under the guide.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    private ViewGroup mRootView;

    /**
     * Only this constructor attaches the pager and sets the adapter. The field initializer below
     * has already run after super, so mPagerAdapter is not null here.
     */
    public NoviceGuideViewPager(Context context, ViewGroup layout) {
        super(context);
        mRootView = layout;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.addView(this);
        setAdapter(mPagerAdapter);
    }

    /**
     * Both pages inflate the same layout and differ only in the settings made per position.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = View.inflate(getContext(), R.layout.activity_novice_guide, null);
            TextView mPass = (TextView) v.findViewById(R.id.tv_pass);
            ImageView mIcon = (ImageView) v.findViewById(R.id.img_icon);
            ImageView mKnow = (ImageView) v.findViewById(R.id.img_i_know);
            ImageView mArrow1 = (ImageView) v.findViewById(R.id.img_arrow1);
            ImageView mArrow2 = (ImageView) v.findViewById(R.id.img_arrow2);
            View mV1 = v.findViewById(R.id.v_1);
            View mV2 = v.findViewById(R.id.v_2);
            mPass.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            // Page 0 shows the group picture, the first arrow and the skip text, and gives v_2 the
            // black80 background. Page 1 shows the find picture and the second arrow, hides skip,
            // and gives v_1 that background; a resource of 0 clears the other view's background.
            mIcon.setBackgroundResource(position == 0 ? R.drawable.novice_guide_group : R.drawable.novice_guide_find);
            mKnow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On page 0 this button moves to page 1, and on page 1 it closes the guide, so
                    // going through the whole guide takes two taps.
                    if (position == 0) {
                        setCurrentItem(1);
                    } else {
                        close();
                    }
                }
            });
            mArrow1.setVisibility(position == 0 ? VISIBLE : GONE);
            mArrow2.setVisibility(position == 1 ? VISIBLE : GONE);
            mV1.setBackgroundResource(position == 0 ? 0 : R.color.black80);
            mV2.setBackgroundResource(position == 0 ? R.color.black80 : 0);
            mPass.setVisibility(position == 0 ? VISIBLE : GONE);
            container.addView(v);
            return v;
        }
    };

    public static void openNoviceGuideView(@NonNull Context context, @NonNull ViewGroup parent) {
        // A missing flag reads as true, so the guide keeps appearing until close has stored false.
        if (SharedPreferencesUtils.getSharedPreferences(context,NOVICE_GUIDE_STATUS, true)) {
            new NoviceGuideViewPager(context, parent);
        }
    }

    private void close() {
        SharedPreferencesUtils.saveSharedPreferences(getContext(), NOVICE_GUIDE_STATUS, false);
        mRootView.removeView(NoviceGuideViewPager.this);
    }
}
