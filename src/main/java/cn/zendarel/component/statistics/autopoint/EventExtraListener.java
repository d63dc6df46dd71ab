/*
 * An activity implements this to add extra fields to auto-tracked events and to choose immediate
 * upload.
 */
package cn.zendarel.component.statistics.autopoint;

import java.util.Map;

public interface EventExtraListener {
    //提供Activity Extra数据
    Map<String, String> getOnEventExtra();

    //立即上传
    boolean immediatelyUpload();
}
