package cn.zendarel.component.network.exception;

/**
 * ================================================
 * 数据异常
 * <p>
 * ================================================
 */
public class DataException extends Exception {

}
