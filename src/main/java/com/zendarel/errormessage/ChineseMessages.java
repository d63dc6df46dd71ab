/*
 * Chinese message tables read by index: AD_MESSAGES by ad result code, ERROR_LABELS by the label
 * indices that LocalizedMessages defines.
 */
package com.zendarel.errormessage;

public class ChineseMessages {
	
    public static String[] AD_MESSAGES = {
        "广告请求成功",
        "网络异常",
        "服务端异常",
        "无效的广告请求",
        "无效的广告内容",
        "无效的广告位ID",
        "权限错误",
        "未知错误",
        "当日广告请求次数达到上限",
        "无效的appid",
        "广告页面加载超时",
        "广告页面加载异常",
        "手机无有效的浏览器",
        "曝光成功",
        "曝光失败"
    };

    public static String[] ERROR_LABELS = {
        "错误码",
        "发生未知错误"
    };
}
