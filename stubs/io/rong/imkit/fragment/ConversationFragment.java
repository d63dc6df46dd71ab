// Stand-in for the RongCloud IMKit 2.x (io.rong.imkit): IM service, never connected here; its UI parts are plain Android classes.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

/** The conversation screen's fragment: a plain support Fragment that keeps its conversation Uri. */
public class ConversationFragment extends Fragment {
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
