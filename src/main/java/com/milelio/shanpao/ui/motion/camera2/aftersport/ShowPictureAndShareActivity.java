/*
 * Shows a saved picture fitted to its container and opens a share dialog for it straight away.
 * onCreate routes through PermissionAspect's create advice, which runs onCreateBody through the
 * closure. That body decodes the file named by the image_path extra, resizes the image view to the
 * bitmap's aspect ratio on layout passes, and offers share targets. One target hands the file path
 * to the post screen, while the others share the decoded bitmap. The back button finishes without
 * setting a result; the complete button finishes with RESULT_OK.
 */
package com.milelio.shanpao.ui.motion.camera2.aftersport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareDismissListener;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShowPictureAndShareActivity extends SPBaseActivity implements View.OnClickListener {
    public static final String EXTRA_IMAGE_PATH = "image_path";
    /**
     * Static join point describing onCreate, built once in the static initializer before any
     * instance's onCreate builds its runtime join point from it.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    ImageView mImageView;
    String mPicturePath;

    private static void initJoinPoints() {
        Factory factory = new Factory("ShowPictureAndShareActivity.java", ShowPictureAndShareActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.motion.camera2.aftersport.ShowPictureAndShareActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    static {
        initJoinPoints();
    }

    // The permission aspect wraps the real onCreate body, which runs through the closure.
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            // The closure reads these by position: the activity at index 0, the bundle at 1 and
            // the join point at 2, so the order must match.
            Object[] closureState = {this, savedInstanceState, joinPoint};
            aspectOf.adviceOnActivityCreate(new ShowPictureAndShareActivity$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    void onCreateBody(Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture_and_share);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        this.mImageView = (ImageView) findViewById(R.id.imageView);
        this.mPicturePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // The same decoded bitmap is used by the layout listener for its aspect ratio and by the
        // share callback as the shared image.
        final Bitmap bmp = BitmapFactory.decodeFile(this.mPicturePath);
        this.mImageView.setImageBitmap(bmp);
        final View wrapperLayout = (View) this.mImageView.getParent();
        // The listener is never removed, so it runs on every layout pass; the size comparison
        // below keeps it from requesting layout again once the size has settled.
        wrapperLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int oldW = ShowPictureAndShareActivity.this.mImageView.getWidth();
                int oldH = ShowPictureAndShareActivity.this.mImageView.getHeight();
                ViewGroup.LayoutParams layoutParams = ShowPictureAndShareActivity.this.mImageView.getLayoutParams();
                float picScale = ((float) bmp.getHeight()) / ((float) bmp.getWidth());
                float layoutSclae = ((float) wrapperLayout.getHeight()) / ((float) wrapperLayout.getWidth());
                int newW;
                int newH;
                // A taller-than-container picture fills the height, otherwise the width. Example:
                // a 1000x2000 bitmap gives picScale 2.0, and in a 1080x1920 wrapper layoutSclae is
                // about 1.78, so newH is 1920 and newW is 960. A 2000x1000 bitmap (0.5) instead
                // takes the full width of 1080 with a height of 540.
                if (picScale > layoutSclae) {
                    newW = (int) (((float) wrapperLayout.getHeight()) / picScale);
                    newH = wrapperLayout.getHeight();
                } else {
                    newW = wrapperLayout.getWidth();
                    newH = (int) (((float) wrapperLayout.getWidth()) * picScale);
                }
                // Layout is requested only when the computed size differs from the image view's
                // current size.
                if (oldW != newW || oldH != newH) {
                    layoutParams.width = newW;
                    layoutParams.height = newH;
                    ShowPictureAndShareActivity.this.mImageView.requestLayout();
                }
            }
        });
        // The array lists the share targets offered, and the dismiss callback receives the one
        // chosen.
        new ShareDialog(this, new int[]{9, 1, 2, 6, 7, 5}, new ShareDismissListener() {
            public void onDismiss(int cliceScoail) {
                // Target 9 sends the picture path to the dynamic post screen instead of sharing
                // the bitmap.
                if (cliceScoail == 9) {
                    ArrayList<String> data = new ArrayList<>();
                    data.add(ShowPictureAndShareActivity.this.mPicturePath);
                    GoTo.toDynamicPostActivity(ShowPictureAndShareActivity.this, null, data, 0);
                    return;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.isPhotoShare = true;
                shareBean.umImage = new UMImage(ShowPictureAndShareActivity.this, bmp);
                new ShareSDKUtils(ShowPictureAndShareActivity.this).setShareBeanAndPlatform(shareBean, cliceScoail).doShare();
            }
        }).show();
    }

    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                return;
            case R.id.tv_complete:
                // -1 is RESULT_OK, which the launching screen uses to tell that the share flow
                // completed.
                setResult(-1);
                finish();
                return;
            default:
                return;
        }
    }

    // Rethrows any throwable without declaring it, since the advice may throw checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown unchanged
        // even when it is a checked exception.
        throw (T) thrown;
    }
}
