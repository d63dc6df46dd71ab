package com.milelio.shanpao.common.ui.refresh.xlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.zendarel.component.network.TestApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private XListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        TestApiServer.layOut(list);
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, 100, y, 0);
        list.onTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void pullingTheHeaderFarEnoughRefreshesOnce() {
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 200);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(1, refreshes);
        assertEquals(XListViewHeader.STATE_REFRESHING, list.mHeaderView.getState());

        // A second pull while refreshing starts nothing; stopRefresh ends it.
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(1, refreshes);
        list.stopRefresh();
        assertEquals(XListViewHeader.STATE_NORMAL, list.mHeaderView.getState());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 110);
        touch(MotionEvent.ACTION_UP, 110);
        assertEquals(0, refreshes);
    }

    @Test
    public void footerLoadsMoreOnlyWhenEnabledAndNotLoading() {
        list.mFooterView.performClick();
        list.startLoadMore();
        assertEquals(0, loads);

        list.setPullLoadEnable(true);
        list.mFooterView.performClick();
        list.startLoadMore();
        assertEquals(1, loads);
        assertEquals(XListViewFooter.STATE_LOADING, list.mFooterView.getState());

        list.stopLoadMore();
        list.startLoadMore();
        assertEquals(2, loads);
    }
}
