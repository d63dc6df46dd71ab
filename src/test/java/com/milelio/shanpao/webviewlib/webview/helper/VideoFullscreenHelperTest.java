package com.milelio.shanpao.webviewlib.webview.helper;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoFullscreenHelperTest {

    @Test
    public void aWebViewDirectlyInTheContentGoesFullScreenAndBack() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout content = new FrameLayout(context);
        FrameLayout web = new FrameLayout(context);
        content.addView(web);
        View video = new View(context);
        VideoFullscreenHelper helper = new VideoFullscreenHelper();

        helper.onShowCustomView(content, web, video, () -> { });
        assertSame(video, content.getChildAt(0));
        helper.onHideCustomView();

        assertSame(content, web.getParent());
    }
}
