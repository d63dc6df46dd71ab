// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.impl.components.filter;

import android.graphics.Bitmap;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

/** The filter editor's fragment: holds the image; with no filter engine, nothing is rendered. */
public class TuEditFilterFragment extends TuFragment {
    private Bitmap image;
    private TuEditFilterFragmentDelegate delegate;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setDelegate(TuEditFilterFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public void hubDismissRightNow() {
    }

    public interface TuEditFilterFragmentDelegate {
        void onTuEditFilterFragmentEdited(TuEditFilterFragment fragment, TuSdkResult result);

        boolean onTuEditFilterFragmentEditedAsync(TuEditFilterFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }
}
