package com.milelio.shanpao.ui.home.sport.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The step ranking asks for its next page once per arrival at the bottom, and again only after a reset. */
@RunWith(RobolectricTestRunner.class)
public class BottomTouchHelperTest {

    private int touches;

    @Test
    public void reportsTheBottomOnceUntilReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        BottomTouchHelper helper = new BottomTouchHelper();
        helper.detect(list, () -> touches++);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);

        list.scrollBy(0, 1000);
        assertEquals(0, touches);
        list.scrollBy(0, 5000);
        assertEquals(1, touches);
        list.scrollBy(0, -200);
        list.scrollBy(0, 5000);
        assertEquals(1, touches);

        helper.reset();
        list.scrollBy(0, -200);
        list.scrollBy(0, 5000);
        assertEquals(2, touches);
    }
}
