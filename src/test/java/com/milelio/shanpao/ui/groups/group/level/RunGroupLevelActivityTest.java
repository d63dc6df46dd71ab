package com.milelio.shanpao.ui.groups.group.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group level screen, opened by the group's creator, shows the score and whether the group is certified. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupLevelActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCertifiedGroupsLabelReadsOnItsGreyBar() throws Exception {
        server.serve("10000", "{}");
        GroupBaseInfo info = new GroupBaseInfo();
        info.run_group_id = 7;
        info.is_creator = 1;
        info.run_group_score = 120;
        info.next_level_score = 200;
        RunGroupLevelActivity activity = Robolectric.buildActivity(RunGroupLevelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RunGroupLevelActivity.class)
                        .putExtra(RunGroupLevelActivity.KEY_EXTRA_INFO, info)).setup().get();
        TextView auth = activity.findViewById(R.id.tv_run_group_to_auth);
        TestApiServer.waitFor(() -> auth.getText().length() > 0);

        assertEquals("已认证", auth.getText().toString());
        int bar = ((GradientDrawable) auth.getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(auth.getCurrentTextColor(), bar) > 4.5);
    }
}
