package com.milelio.shanpao.ui.wallet.creditcard.guangda.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The co-branded card's detail page, opened as the card page opens it for an unbound card (status 4). */
@RunWith(RobolectricTestRunner.class)
public class MyGuangdaDetailActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(12, "tk-12");
    }

    @Test
    public void agreeAndContinueOpensTheBindFormWithItsFieldsNamedOnItsOwnBackground() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGuangdaDetailActivity.class)
                .putExtra("guangda_detail_type", 4).putExtra("guangda_phone_num", "13800000000");
        MyGuangdaDetailActivity activity = Robolectric.buildActivity(MyGuangdaDetailActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog bind = ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) ((ViewGroup) bind.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) form.getBackground()).getColor());
        int[] fields = {R.id.et_my_credit_guangda_lastfour_num, R.id.et_my_credit_guangda_phone_num, R.id.et_my_credit_verficatoin_code};
        String[] hints = {"卡号后四位", "手机号", "验证码"};
        for (int i = 0; i < fields.length; i++) {
            EditText field = bind.findViewById(fields[i]);
            assertEquals(hints[i], field.getHint().toString());
            assertEquals(form.getWidth(), field.getWidth());
        }
    }
}
