package com.milelio.shanpao.ui.medal.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerFrameLayoutTest {

    @Test
    public void aLayoutThatGrowsShowsItsChildOverTheNewSize() {
        Context context = RuntimeEnvironment.getApplication();
        CornerFrameLayout layout = new CornerFrameLayout(context);
        View child = new View(context);
        child.setBackgroundColor(Color.RED);
        layout.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        draw(layout, 100);

        Bitmap grown = draw(layout, 200);

        assertEquals(Color.RED, grown.getPixel(150, 150));
    }

    private static Bitmap draw(View view, int size) {
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
