package com.milelio.shanpao.ui.training.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.milelio.shanpao.ui.training.home.bean.TrainTodayBean;
import com.milelio.shanpao.ui.training.home.holder.TrainHeaderViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The training tab's list: its rows as the items given to it make them. */
@RunWith(RobolectricTestRunner.class)
public class TrainAdapterTest {

    @Test
    public void aTodayBeanWithTrainingShowsItsFiguresInTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrainAdapter adapter = new TrainAdapter(activity, null);
        TrainTodayBean today = new TrainTodayBean();
        today.todayTrainTime = 1200;
        today.totalTrainTime = 3000;
        today.totalCal = 350;
        List<Object> items = new ArrayList<>();
        items.add(today);
        adapter.setData(items);

        RecyclerView.ViewHolder header = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(header, 0);

        assertEquals("20", ((TrainHeaderViewHolder) header).todayTime.getText().toString());
        assertEquals("50", ((TrainHeaderViewHolder) header).totalTime.getText().toString());
        assertEquals("350", ((TrainHeaderViewHolder) header).totalKcal.getText().toString());
    }
}
