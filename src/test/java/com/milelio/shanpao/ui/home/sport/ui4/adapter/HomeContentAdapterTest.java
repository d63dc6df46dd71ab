package com.milelio.shanpao.ui.home.sport.ui4.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.BaseSportModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The home's module list: a module of a kind the app does not know takes an empty placeholder row. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentAdapterTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void anUnknownModuleShowsAnEmptyPlaceholderRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        HomeContentAdapter adapter = new HomeContentAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        BaseSportModel<String> unknown = new BaseSportModel<String>() {
            @Override
            protected void initModule() {
                module = 99;
            }
        };

        adapter.updateSubContent(Collections.singletonList(unknown));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(1, list.getChildCount());
    }
}
