package com.milelio.shanpao.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DotProgressViewTest {

    /** Without a background, at density 1 the first dot is a 3px circle centred at (3, 10). */
    @Test
    public void drawingTheScreenDrawsTheFirstDot() {
        Context context = RuntimeEnvironment.getApplication();
        DotProgressView dots = new DotProgressView(context);
        FrameLayout screen = new FrameLayout(context);
        screen.addView(dots, 60, 20);
        int size = View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY);
        screen.measure(size, size);
        screen.layout(0, 0, 60, 60);
        dots.setNumber(1);

        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));

        assertEquals(0xff7fd421, bitmap.getPixel(3, 10));
    }
}
