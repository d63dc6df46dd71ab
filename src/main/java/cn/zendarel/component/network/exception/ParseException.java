package cn.zendarel.component.network.exception;

/**
 * ================================================
 * 解析异常
 * ================================================
 */
public class ParseException extends Exception {

}
