package cn.zendarel.component.network.old.net2;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 文件服务器的上传结果：error 为 0 表示成功，data 为每个文件的 id 与地址
 */
public class FileUploadResponse implements SPSerializable {
    private int error;
    private String msg;
    private List<DataEntity> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements SPSerializable {
        private int file_id;
        private String file_url;

        public int getFile_id() {
            return file_id;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
