package cn.zendarel.component.network;

import android.support.annotation.StringRes;

/**
 * 请求结果码：SUCCESS 为服务器的成功码，FAIL_* 为本地请求失败的原因（负数，不会与服务器的码重复）
 */
public enum NetworkResultCode {
    SUCCESS(10000, 0),
    FAIL_UNKNOWN(-1, R.string.net_unknown_error),
    FAIL_NO_NET(-2, R.string.net_no_net),
    FAIL_NO_CONNECTION(-3, R.string.net_no_connection),
    FAIL_TIMEOUT(-4, R.string.net_time_out),
    FAIL_SERVER_NOT_FOUND(-5, R.string.net_server_not_found),
    FAIL_FILE_NOT_FOUND(-6, R.string.net_file_not_found),
    FAIL_PARSE(-7, R.string.net_parse_error),
    FAIL_DATA(-8, R.string.net_data_error);

    public final int code;
    @StringRes
    public final int resId;

    NetworkResultCode(int code, @StringRes int resId) {
        this.code = code;
        this.resId = resId;
    }
}
