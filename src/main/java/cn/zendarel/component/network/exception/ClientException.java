package cn.zendarel.component.network.exception;

/**
 * ================================================
 * 客户端异常(如服务器状态错误)
 * <p>
 * ================================================
 */
public class ClientException extends Exception {
}
