package com.milelio.shanpao.ui.redbag.cash.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sending a red packet: the distance the receivers must run is chosen from the distance buttons. */
@RunWith(RobolectricTestRunner.class)
public class DistributeRedBagActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        ShanPaoApplication.sUserInfo = user;
    }

    @Test
    public void theFirstDistanceIsPresetAndTheTipNamesTheChosenOne() {
        DistributeRedBagActivity activity = Robolectric.buildActivity(DistributeRedBagActivity.class).setup().get();
        RadioGroup distances = activity.findViewById(R.id.rg_licheng);
        TextView tip = activity.findViewById(R.id.tv_tip_hongbao_money);
        RadioButton first = (RadioButton) distances.getChildAt(0);
        assertTrue(first.isChecked());
        assertEquals("跑满" + first.getText() + "就可以拿到红包里的钱", tip.getText().toString());

        RadioButton second = (RadioButton) distances.getChildAt(1);
        second.performClick();

        assertEquals("跑满" + second.getText() + "就可以拿到红包里的钱", tip.getText().toString());
    }
}
