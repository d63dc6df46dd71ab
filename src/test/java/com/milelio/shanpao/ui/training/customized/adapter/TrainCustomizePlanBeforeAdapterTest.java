package com.milelio.shanpao.ui.training.customized.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingPreviewDetailResponse;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingTrainBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** The made plan's calendar of days, as the questionnaire's preview shows it. */
@RunWith(RobolectricTestRunner.class)
public class TrainCustomizePlanBeforeAdapterTest {

    @Test
    public void eachTrainingShowsOnItsOwnDayOfTheCalendar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the server's times are in seconds: trainings on the first and third days
        long start = 1765670400L;
        CustomizedTrainingPreviewDetailResponse plan = new CustomizedTrainingPreviewDetailResponse();
        plan.startDate = start;
        plan.trainList = new ArrayList<>();
        for (long day : new long[] {0, 2}) {
            CustomizedTrainingTrainBean train = new CustomizedTrainingTrainBean();
            train.trainName = "训练" + day;
            train.trainTime = start + day * 86400;
            train.isRun = 1;
            plan.trainList.add(train);
        }
        TrainCustomizePlanBeforeAdapter adapter = new TrainCustomizePlanBeforeAdapter(activity, TrainCustomizePlanBeforeAdapter.FROM_CUSTOMIZE);
        adapter.setData(plan);

        String[] names = {"训练0", "休息日", "训练2"};
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
        for (int i = 0; i < names.length; i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            assertEquals(names[i], ((TextView) row.itemView.findViewById(R.id.train_name)).getText().toString());
            assertEquals(format.format(new Date((start + i * 86400) * 1000)), ((TextView) row.itemView.findViewById(R.id.train_date)).getText().toString());
        }
    }
}
