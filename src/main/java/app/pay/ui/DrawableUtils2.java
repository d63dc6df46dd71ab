/*
 * Small drawing helpers: they convert dp to pixels by screen density, load a PNG from assets as a
 * BitmapDrawable, and build a two-image StateListDrawable for pressed and focused states.
 */
package app.pay.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.InputStream;

public final class DrawableUtils2 {
    public static int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 加载Assets目录下的BitmapDrawable
     */
    public static Drawable loadAssetDrawable(final Context context, final String fileName) {
        Drawable drawable = null;
        try {
            // Only the xxxhdpi asset is looked up: a fileName of "icon" opens "icon_xxxhdpi.png".
            String imageFileName = fileName + "_" + "xxxhdpi" + ".png";
            try (InputStream is = context.getAssets().open(imageFileName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                drawable = new BitmapDrawable(bitmap);
            }
        } catch (Exception e) {
            // Any failure, including a missing asset, is logged and leaves the result null;
            // try-with-resources closes the stream either way.
            Logger2.error(e.getLocalizedMessage(), e);
        }
        return drawable;
    }

    public static StateListDrawable createStateDrawable(Context context, int normalResId, int enterResId) {
        Drawable normalDrawable = null;
        Drawable enterDrawable = null;
        try {
            normalDrawable = context.getResources().getDrawable(normalResId);
            enterDrawable = context.getResources().getDrawable(enterResId);
        } catch (Resources.NotFoundException e) {
            // If normalResId is missing, both drawables stay null, since the second lookup never
            // runs; if only enterResId is missing, the normal one is kept.
            Logger2.error(e.getLocalizedMessage(), e);
        }

        StateListDrawable drawable = new StateListDrawable();
        // The list matches the first entry whose states are all present, so the focused and
        // pressed entries must come before the enabled one, with the empty set last as the
        // fallback.
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, enterDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, enterDrawable);
        drawable.addState(new int[]{android.R.attr.state_focused}, enterDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed}, enterDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }
}
