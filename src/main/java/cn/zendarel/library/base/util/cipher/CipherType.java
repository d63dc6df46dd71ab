package cn.zendarel.library.base.util.cipher;

/**
 * 摘要/加密算法，getType 为 JCA 中的算法名
 */
public enum CipherType {
    HMAC_MD5("HmacMD5");

    private final String type;

    CipherType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
