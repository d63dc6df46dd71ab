/*
 * Callbacks for a file upload: percent progress, cancellation, an error with a description, and
 * completion with a report file path, each given the related upload block.
 */
package com.zendarel.migudemand;

import com.zendarel.migudemand.bean.upload.UploadFileInfo;

/**
 * 上传回调函数
 */
public interface UploadListener {
    /**
     * 上传进度
     *
     * @param percent     百分比
     */
    void progress(int percent, UploadFileInfo uploadBlock);

    void canceled(UploadFileInfo uploadBlock, boolean isCanceled);

    void error(String des, UploadFileInfo uploadBlock);

    void finished(String reportFilePath, UploadFileInfo uploadBlock);

}
