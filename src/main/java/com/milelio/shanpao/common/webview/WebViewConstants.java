/*
 * Bundle and Intent extra keys shared by the web view screens; WebViewShareHelper reads URL and
 * TITLE from the opening bundle.
 */
package com.milelio.shanpao.common.webview;

/**
 *
 * Webview 一些静态字段
 */

public class WebViewConstants {
        public static final String TITLE = "title";    //标题
        public static final String URL = "url";        //加载链接
        public static final String USE_HTML_TITLE = "mUseHtmlTitle";    //是否使用网页标题
        public static final String SHARE_TITLE = "share_title";
        public static final String SHARE_CONTENT = "share_content";
        public static final String SHARE_IMGURL = "share_imgurl";
        public static final String SHARE_URL = "share_url";
        /**
         * Its value differs from ChooseFilesActivity.IS_PIC ("ispic"), so the two keys are not
         * interchangeable.
         */
        public static final String IS_PIC = "is_pic";
        public static final String IS_SHARE = "is_share";
        public static final String HIDE_HEAD = "hideHead";
}
