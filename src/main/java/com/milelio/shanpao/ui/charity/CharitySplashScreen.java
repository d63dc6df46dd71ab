/*
 * Runs a four-page swipeable intro of full-screen images ahead of the charity home page. A
 * PagerAdapter creates one ImageView per page, and an OnPageChangeListener keeps the surrounding
 * views in step. Four radio buttons mark the current page and the back icon changes colour. On the
 * last page the dot row is hidden while the finish button, the user's avatar and the nickname
 * appear. Finish opens CharityHomePageActivity and closes this screen, while the back area simply
 * closes it.
 */
package com.milelio.shanpao.ui.charity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;

public class CharitySplashScreen extends CommonActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private RoundImageView mUserAvatar;
    private TextView mNickName;
    private TextView mFinish;
    private RadioButton mRB1;
    private RadioButton mRB2;
    private RadioButton mRB3;
    private RadioButton mRB4;
    private ImageView mBackIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object getContentView() {
        return R.layout.activity_charit_splash_screen;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.charity_viewpage);
        mUserAvatar = findViewById(R.id.img_user_head);
        mNickName = findViewById(R.id.tv_user_name);
        mFinish = findViewById(R.id.tv_finish);
        mRB1 = findViewById(R.id.rb_1);
        mRB2 = findViewById(R.id.rb_2);
        mRB3 = findViewById(R.id.rb_3);
        mRB4 = findViewById(R.id.rb_4);
        mBackIcon = findViewById(R.id.img_back);
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count of 4 has to match the four drawables in instantiateItem and the cases
                // in onPageSelected, where index 3 is treated as the last page.
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough here.
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages scrolled out of range are removed from the container, and instantiateItem
                // builds a fresh ImageView when they come back.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView mImageView=new ImageView(CharitySplashScreen.this);//这里注意，由于页卡多了，最好采用懒加载
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if(position==0) {
                    mImageView.setBackgroundResource(R.drawable.charity_first1);
                }
                else if(position==1){
                    mImageView.setBackgroundResource(R.drawable.charity_first2);
                }
                else if(position==2){
                    mImageView.setBackgroundResource(R.drawable.charity_first3);
                }
                else if(position==3) {
                    mImageView.setBackgroundResource(R.drawable.charity_first4);
                }
                container.addView(mImageView);
                return mImageView;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // ViewPager does not call onPageSelected for the page shown first, so page 0's
            // visibilities, icon and checked dot must already be set by the layout.
            @Override
            public void onPageSelected(int position) {
                // For example, selecting page 2 hides finish, avatar and nickname, picks the
                // yellow back icon, checks rb_3 and keeps the dot row visible. Selecting page 3
                // shows those three views and hides the dots.
                mFinish.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                mUserAvatar.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                mNickName.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                // Pages 0 and 1 use the white back icon, and pages 2 and 3 use the yellow one.
                mBackIcon.setImageResource((position == 0 || position == 1) ? R.drawable.people_back_white : R.drawable.people_back_yellow);
                switch (position) {
                    case 0:
                        mRB1.setChecked(true);
                        break;
                    case 1:
                        mRB2.setChecked(true);
                        break;
                    case 2:
                        mRB3.setChecked(true);
                        break;
                    case 3:
                        mRB4.setChecked(true);
                        break;
                }

                findViewById(R.id.rg_dot).setVisibility(position == 3 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // xUserInfo is not declared in this class and comes from the base class. The avatar and
        // nickname are filled here even though they only show on the last page.
        DisplayUtil.displayHead(xUserInfo.getAvatar_src(), mUserAvatar);
        mNickName.setText(xUserInfo.getNick_name());
    }

    @Override
    protected void bindListener() {
        mFinish.setOnClickListener(this);
        // The back click is bound to rl_back, while the icon that changes colour is img_back.
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_finish:
                startActivity(new Intent(this, CharityHomePageActivity.class));
                // Calling finish() after starting the home page keeps the intro off the back
                // stack.
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
