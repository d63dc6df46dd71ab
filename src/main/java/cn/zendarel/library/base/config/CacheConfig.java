package cn.zendarel.library.base.config;

/**
 * 缓存配置
 */
public interface CacheConfig {

    /**
     * 磁盘缓存目录
     */
    String CACHE_DISK_DIR = "disk_cache";

    /**
     * 网络缓存目录
     */
    String CACHE_HTTP_DIR = "http_cache";

    /**
     * Sp缓存文件名
     */
    String CACHE_SP_NAME = "sp_cache";

    /**
     * 永不过期
     */
    long CACHE_NEVER_EXPIRE = -1;
}
