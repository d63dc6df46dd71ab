/*
 * Shows the first image path passed in the launching intent inside a clip layout, lets the user
 * crop it, and returns the cropped JPEG's path to the caller. onCreate hands control to
 * PermissionAspect, which runs onCreateBody through the closure, and onCreateBody loads a
 * screen-sized bitmap via decodeBitmap. The confirm button clips the image. setImageFile then
 * writes it to the cache directory, puts its path first in the same path list and finishes with
 * RESULT_OK. onDestroy recycles the clipped bitmap.
 */
package com.milelio.shanpao.external.choosephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.zendarel.component.widget.clipImage.ClipImageLayout;
import cn.zendarel.library.base.util.SLog;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseResultActivity extends Activity implements View.OnClickListener{

    /**
     * Describes the execution of onCreate; built once in the static block and paired with each
     * call's instance and bundle by Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreatePart;

    ClipImageLayout mClipImageLayout;
    /**
     * Path list read from the "file_image" extra; its first entry is the image shown, later
     * replaced by the cropped file, and the whole list is returned under "choose_images".
     */
    ArrayList<String> src;
    File image_interception;
    /**
     * Holds the last clipped bitmap so onDestroy can recycle it.
     */
    Bitmap bitmap;

    static {
        Factory factory = new Factory("ChooseResultActivity.java", ChooseResultActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.external.choosephoto.ChooseResultActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    // 由 PermissionAspect 环绕执行，实际逻辑在 onCreateBody 中
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            // The advice decides whether onCreateBody runs; the closure carries this activity, the
            // bundle and the join point in that order.
            aspect.adviceOnActivityCreate(new ChooseResultActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    final void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_reslut);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        findViewById(R.id.left_res).setOnClickListener(this);
        findViewById(R.id.right_txt).setOnClickListener(this);

        src = getIntent().getExtras().getStringArrayList("file_image");
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();//加载的图片的宽度
        int height = wm.getDefaultDisplay().getHeight();
        // A missing or empty list leaves the layout without a bitmap.
        if (null != src && src.size() > 0) {
            Bitmap bmp = decodeBitmap(src.get(0), width, height);
            mClipImageLayout.setBitmap(bmp);
        }
    }

    /**
     * Decodes the file scaled down by the larger of the rounded-up width and height ratios, or by
     * 1 if neither exceeds 1. The first pass reads only the bounds. For a 4000x3000 image and a
     * 1080x1920 screen, wRatio is ceil(3.70)=4 and hRatio is ceil(1.56)=2, so inSampleSize becomes
     * 4.
     */
    public static Bitmap decodeBitmap(
            String path, int width, int height) {
        final BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(path, op); // 获取尺寸信息
        //获取比例大小
        int wRatio = (int) Math.ceil(op.outWidth / (float) width);
        int hRatio = (int) Math.ceil(op.outHeight / (float) height);

        //如果超出指定大小，则缩小相应的比例
        if (wRatio > 1 && hRatio > 1) {
            if (wRatio > hRatio) {
                op.inSampleSize = wRatio;
            } else {
                op.inSampleSize = hRatio;
            }
        } else if (wRatio > 1) {
            op.inSampleSize = wRatio;
        } else if (hRatio > 1) {
            op.inSampleSize = hRatio;
        } else {
            op.inSampleSize = 1;
        }
        // Must be reset, otherwise the second decode would again read only the bounds.
        op.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(path, op);
        return bmp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.right_txt:
                bitmap = mClipImageLayout.clip();
                setImageFile(bitmap);
                break;
        }
    }

    void setImageFile(Bitmap bitmap) {
        // The file name is fixed, so each crop overwrites the previous one in the cache directory.
        image_interception = new File(this.getCacheDir(),"image_interception.jpg");
        try {
            image_interception.createNewFile();
            FileOutputStream fosSource = new FileOutputStream(image_interception);//保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100/*图片质量*/, fosSource);
            fosSource.close();
            // Replaces the first path with the cropped file while the other entries keep their
            // order.
            src.remove(0);
            src.add(0,image_interception.toString());
            Intent intent = new Intent();
            intent.putStringArrayListExtra("choose_images", src);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Throws any Throwable unchanged without declaring it, so onCreate can pass on checked
     * exceptions from the advice; the RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
