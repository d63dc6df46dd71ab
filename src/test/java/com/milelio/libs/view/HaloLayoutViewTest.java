package com.milelio.libs.view;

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
public class HaloLayoutViewTest {

    /** A 100px child centred at (50, 50): the outer ring reaches 85px out, the inner 65px. */
    @Test
    public void drawingTheScreenDrawsTheOuterHalo() {
        Context context = RuntimeEnvironment.getApplication();
        HaloLayoutView halo = new HaloLayoutView(context);
        halo.addView(new View(context), 100, 100);
        FrameLayout screen = new FrameLayout(context);
        screen.addView(halo, 300, 300);
        int size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        screen.measure(size, size);
        screen.layout(0, 0, 300, 300);

        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));

        assertEquals(0xFFF36428, bitmap.getPixel(125, 50));
    }
}
