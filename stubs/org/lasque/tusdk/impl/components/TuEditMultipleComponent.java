// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

/**
 * The multi-step photo editor. Its engine is absent: showComponent reports an error to the
 * delegate instead of opening the editor.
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

    public void showComponent() {
        if (delegate != null) {
            delegate.onComponentFinished(null, new Error("photo editor not available"), null);
        }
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
