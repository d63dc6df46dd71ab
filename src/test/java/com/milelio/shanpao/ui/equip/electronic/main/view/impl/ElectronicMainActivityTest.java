package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The body scale, opened from home with an earlier test, shows the last weighing the server holds; a weighing
 * kept on the phone (its upload failed) shows all its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronicMainActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lastWeighingFromTheServerIsShown() throws Exception {
        server.serve("10000", "{\"weight\":65.5,\"fat_rate\":20.5,\"weight_id\":9,\"score_type\":1,\"time\":1476576000}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectronicMainActivity.class);
        intent.putExtra("electronic_type", 2);
        intent.putExtra("hadtest", 1);
        ActivityController<ElectronicMainActivity> controller = Robolectric.buildActivity(ElectronicMainActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ElectronicMainActivity activity = controller.setup().get();
        TextView weight = activity.findViewById(R.id.electronic_last_test_weight_front);
        for (int i = 0; i < 250 && !"65".equals(weight.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("65", weight.getText().toString());
        assertEquals(2, server.sent.getInt("data_type"));
    }

    @Test
    public void aWeighingKeptOnThePhoneShowsItsOtherRows() throws Exception {
        server.serve("10000", "{}");
        // What ElectornicPresenterImpl.saveRecordToDb keeps when an upload fails.
        ElectronicRecordModel record = new ElectronicRecordModel();
        record.user_id = 42;
        record.weight = 65.5f;
        record.bmi = 22.3;
        record.heart_rate = 72;
        record.weigh_time = "1476576000";
        record.electronic_type = 2;
        record.save();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.saveSharedPreferences(app, "electronic_local_record_type", 0);
        SharedPreferencesUtils.saveSharedPreferences(app, "electronic_local_record", 0);

        Intent intent = new Intent(app, ElectronicMainActivity.class);
        intent.putExtra("electronic_type", 2);
        intent.putExtra("hadtest", 1);
        ActivityController<ElectronicMainActivity> controller = Robolectric.buildActivity(ElectronicMainActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ElectronicMainActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<TextView> values = new ArrayList<>();
        collectValues(activity.findViewById(R.id.electronic_info_line_one), values);
        assertEquals("65.50", values.get(0).getText().toString());
        assertEquals("22.30", values.get(1).getText().toString());
        assertEquals("72", values.get(2).getText().toString());
    }

    @Test
    public void closingAnEarlierScaleScreenLeavesTheLaterOneWhole() throws Exception {
        server.serve("10000", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectronicMainActivity.class);
        intent.putExtra("electronic_type", 2);
        intent.putExtra("hadtest", 1);
        ActivityController<ElectronicMainActivity> first = Robolectric.buildActivity(ElectronicMainActivity.class, intent);
        first.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        first.setup();
        ActivityController<ElectronicMainActivity> second = Robolectric.buildActivity(ElectronicMainActivity.class, intent);
        second.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        second.setup();

        first.destroy();
        // the later screen still has its presenter, and closing it goes through
        assertNotNull(ElectronicMainActivity.mPresenter);
        second.destroy();
    }

    private static void collectValues(View view, List<TextView> values) {
        if (view.getId() == R.id.siv_value) values.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectValues(((ViewGroup) view).getChildAt(i), values);
        }
    }
}
