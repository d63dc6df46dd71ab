package com.milelio.shanpao.tool;

import com.milelio.libs.utils.GsonTool;

/**
 * 旧界面用的 JSON 工具：请求对象转成 JSON 文本（之后再加密发送）
 */
public class GsonTools {

    public static String getJson(Object object) {
        return GsonTool.toString(object);
    }
}
