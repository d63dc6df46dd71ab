/*
 * Opens the TuSDK multi-edit component on one image file and writes the edited result back over
 * that same file. showSample decodes the file into a bitmap, wraps it in a TuSdkResult and passes
 * it to openEditMultiple. That method sets the custom fragment and layout, a watermark style and
 * album saving, then shows the component. When editing finishes, the delegate moves the saved
 * image onto the original file.
 */
package com.milelio.shanpao.ui.motion.camera;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;

import java.io.File;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 图片编辑示例
 *
 */
public class EditMultipleComponentSample extends SampleBase {
    /**
     * Both the source image and the final destination of the edited image.
     */
    private File file;
    private String filePath;

    public EditMultipleComponentSample(File file) {
        this.file = file;
    }

    @Override
    public void showSample(Activity atx)
    {
        // A null activity returns before componentHelper is created.
        if (atx == null) return;
        // componentHelper comes from SampleBase; its activity is used for the component and the
        // watermark option.
        componentHelper = new TuSdkHelperComponent(atx);
        filePath = file.getAbsolutePath();
        Bitmap bitmap = BitmapHelper.getBitmap(file);
        TuSdkResult result = new TuSdkResult();
        result.image = bitmap;
        // Passing a null error and fragment means the guard below passes whenever the result is
        // non-null.
        openEditMultiple(result, null, null);
    }

    /**
     * 打开图片编辑组件
     */
    private void openEditMultiple(TuSdkResult result, Error error,
                                  TuFragment lastFragment)
    {
        if (result == null || error != null)
        {
            return;
        }

        // 图片编辑组件委托
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate()
        {

            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment)
            {
                TLog.d("onEditMultipleComponentReaded: %s | %s", result, error);
                // The edited image is saved to the album path (save to album on, save to temp
                // off). It is then moved onto the original file (renamed, or copied when renaming
                // is not possible) so callers keep the same path.
                File picFile = new File(result.imageSqlInfo.path);
                // If renaming fails and the copy also fails, the edited image stays at the album
                // path and the original file is unchanged.
                if (!picFile.renameTo(file) && BitmapCache.copyFile(picFile.getPath(), file.getPath())) {
                    picFile.delete();
                }
            }
        };

        // The delegate is attached here, so onComponentFinished fires when the user completes
        // editing.
        TuEditMultipleComponent component = TuSdkGeeV1.editMultipleCommponent(componentHelper.activity(), delegate);

        // 设置自定义视图 (如果不设置，将使用组件默认视图)
        component.componentOption().editMultipleOption().setComponentClazz(CustomMultipleFragment.class);
        // Because this id is non-zero, CustomMultipleFragment.onCreateView keeps it rather than
        // setting its own.
        component.componentOption().editMultipleOption().setRootViewLayoutId(CustomMultipleFragment.getLayoutId());
        component.componentOption().editMultipleOption()
                // 设置水印
                .setWaterMarkOption(getWaterMarkOption(componentHelper.activity()));

        // 是否保存编辑图片到系统相册
        component.componentOption().editMultipleOption().setSaveToAlbum(true);
        component.componentOption().editMultipleOption().setSaveToTemp(false);

        // The component edits the decoded bitmap, not the file itself; the file is replaced only
        // in the delegate.
        component.setImage(result.image)
                // 关闭编辑组件后是否自动关闭当前组件
                .setAutoDismissWhenCompleted(true).showComponent();

    }

    /**
     * Watermark text is white, size 24, with a black shadow, placed at the bottom right with a
     * margin of 6 and padding of 5.
     */
    private TuSdkWaterMarkOption getWaterMarkOption(Activity atx)
    {
        TuSdkWaterMarkOption waterMarkOption = new TuSdkWaterMarkOption();

        waterMarkOption.setMarkText("");
        waterMarkOption.setMarkTextColor("#FFFFFF");
        waterMarkOption.setMarkTextSize(24);
        waterMarkOption.setMarkTextShadowColor("#000000");
        waterMarkOption.setMarkTextPosition(TuSdkWaterMarkOption.TextPosition.Right);

        waterMarkOption.setMarkPosition(TuSdkWaterMarkOption.WaterMarkPosition.BottomRight);
        waterMarkOption.setMarkMargin(6f);
        waterMarkOption.setMarkTextPadding(5);

        return waterMarkOption;
    }
}
