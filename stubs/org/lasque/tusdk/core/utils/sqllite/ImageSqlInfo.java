// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core.utils.sqllite;

/** An image of the album: its file path. */
public class ImageSqlInfo {
    public String path;
}
