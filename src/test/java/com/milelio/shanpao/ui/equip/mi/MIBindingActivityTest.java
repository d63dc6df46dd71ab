package com.milelio.shanpao.ui.equip.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 小米账号绑定页：未绑定时按钮为绑定，已绑定时为同步步数并显示更新入口；提示中从“2”到“6”之前的文字着色 */
@RunWith(RobolectricTestRunner.class)
public class MIBindingActivityTest {

    private MIBindingActivity start(boolean bound) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MIBindingActivity.class).putExtra("isbound", bound);
        return Robolectric.buildActivity(MIBindingActivity.class, intent).setup().get();
    }

    @Test
    public void buttonAndTipFollowTheBindState() {
        MIBindingActivity unbound = start(false);
        Button button = unbound.findViewById(R.id.bt_signin);
        assertEquals(unbound.getString(R.string.equip_mi_bound), button.getText().toString());
        assertEquals(View.GONE, unbound.findViewById(R.id.tv_mi_update).getVisibility());

        MIBindingActivity bound = start(true);
        assertEquals(bound.getString(R.string.equip_sync_step_data), ((Button) bound.findViewById(R.id.bt_signin)).getText().toString());
        assertEquals(View.VISIBLE, bound.findViewById(R.id.tv_mi_update).getVisibility());
        CharSequence tip = ((TextView) bound.findViewById(R.id.tv_info_content2)).getText();
        ForegroundColorSpan[] spans = ((Spanned) tip).getSpans(0, tip.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        String text = tip.toString();
        assertEquals(text.indexOf('2'), ((Spanned) tip).getSpanStart(spans[0]));
        assertEquals(text.indexOf('6'), ((Spanned) tip).getSpanEnd(spans[0]));
    }

    /** 标题与按钮说的是小米账号；已绑定时“同步个人资料”打开同步确认 */
    @Test
    public void titleAndWordsFitTheMiAccount() {
        MIBindingActivity unbound = start(false);
        assertEquals("连接账号", unbound.getBaseTitle().getTitleTextView().getText().toString());
        assertEquals("绑定小米运动", ((Button) unbound.findViewById(R.id.bt_signin)).getText().toString());

        MIBindingActivity bound = start(true);
        TextView update = bound.findViewById(R.id.tv_mi_update);
        assertEquals("同步个人资料", update.getText().toString());
        update.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
