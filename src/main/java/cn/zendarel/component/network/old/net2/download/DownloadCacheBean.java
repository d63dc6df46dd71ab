package cn.zendarel.component.network.old.net2.download;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 下载缓存的数据bean
 */
public class DownloadCacheBean implements SPSerializable {

    /**
     * 下载任务id
     */
    @SerializedName("id")
    public long id;

    /**
     * 下载链接
     */
    @SerializedName("url")
    public String url;//下载链接

    /**
     * 最后保存文件的路径
     */
    public String destfilepath;  // 文件保存路径

    /**
     * 临时保存的下载路径
     */
    public String desttempfilepath;

    /**
     * 文件保存的目录
     */
    public String destdir;

    /**
     * 当前下载大小
     */
    public int current_size;

    /**
     * 文件总大小
     */
    @SerializedName("total")
    public long total;
}
