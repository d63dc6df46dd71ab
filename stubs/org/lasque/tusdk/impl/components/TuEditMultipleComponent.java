// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The multi-step photo editor. Its engine is absent: showComponent finishes as an editor closed
 * with no change, handing the image it was given back to the delegate as a file.
 */
public class TuEditMultipleComponent {
    private final Activity activity;
    private final TuSdkComponent.TuSdkComponentDelegate delegate;
    private final ComponentOption option = new ComponentOption();
    private Bitmap image;
    private ImageSqlInfo imageSqlInfo;
    private boolean autoDismissWhenCompleted;

    public TuEditMultipleComponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public ComponentOption componentOption() {
        return option;
    }

    public TuEditMultipleComponent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public TuEditMultipleComponent setImageSqlInfo(ImageSqlInfo info) {
        this.imageSqlInfo = info;
        return this;
    }

    public TuEditMultipleComponent setAutoDismissWhenCompleted(boolean dismiss) {
        autoDismissWhenCompleted = dismiss;
        return this;
    }

    /** The result's imageSqlInfo.path names a new file in the cache folder holding the given image. */
    public void showComponent() {
        if (delegate == null || image == null) {
            return;
        }
        TuSdkResult result = new TuSdkResult();
        result.image = image;
        try {
            File file = File.createTempFile("edit", ".jpg", activity.getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            result.imageSqlInfo = new ImageSqlInfo();
            result.imageSqlInfo.path = file.getAbsolutePath();
        } catch (IOException e) {
            return;
        }
        delegate.onComponentFinished(result, null, null);
    }

    public static class ComponentOption {
        private final EditMultipleOption editMultipleOption = new EditMultipleOption();

        public EditMultipleOption editMultipleOption() {
            return editMultipleOption;
        }
    }

    public static class EditMultipleOption {
        private Class<? extends TuEditMultipleFragment> componentClazz;
        private int rootViewLayoutId;
        private TuSdkWaterMarkOption waterMarkOption;
        private boolean saveToAlbum;
        private boolean saveToTemp;

        public void setComponentClazz(Class<? extends TuEditMultipleFragment> clazz) {
            componentClazz = clazz;
        }

        public void setRootViewLayoutId(int layoutId) {
            rootViewLayoutId = layoutId;
        }

        public void setWaterMarkOption(TuSdkWaterMarkOption option) {
            waterMarkOption = option;
        }

        public void setSaveToAlbum(boolean saveToAlbum) {
            this.saveToAlbum = saveToAlbum;
        }

        public void setSaveToTemp(boolean saveToTemp) {
            this.saveToTemp = saveToTemp;
        }
    }
}
