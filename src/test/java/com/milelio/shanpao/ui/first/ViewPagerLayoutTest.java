package com.milelio.shanpao.ui.first;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.network.TestApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The auto-scrolling pager under the banners: it moves on one page per interval. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerLayoutTest {

    @Test
    public void afterTwoDataChangesItStillMovesOnePagePerInterval() {
        TestApiServer.initApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPagerLayout layout = new ViewPagerLayout(activity);
        activity.setContentView(layout);
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        layout.setAutoScroll(true, 1000).setAdapter(adapter);

        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        assertEquals(1, layout.getViewPager().getCurrentItem());
    }
}
