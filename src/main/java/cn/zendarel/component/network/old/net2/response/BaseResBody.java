/*
 * Holds the common fields of a JSON response body (a result code, an error message and the raw
 * data text) and builds one from JSON text through parse.
 */
package cn.zendarel.component.network.old.net2.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResBody implements SPSerializable {

    protected String result;
    protected String result_err_msg;
    protected String data;

    public String getResult_err_msg() {
        return result_err_msg;
    }

    public void setResult_err_msg(String result_err_msg) {
        this.result_err_msg =  result_err_msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 解析通用 字段
     */
    public static BaseResBody parse(String result) throws JSONException {
        BaseResBody bean = new BaseResBody();
        // Malformed text makes the JSONObject constructor throw JSONException, which parse passes
        // on to its caller.
        JSONObject jsonObject = new JSONObject(result);
        // isNull is true both for a missing key and for a JSON null, so such a field keeps its
        // default null instead of making getString throw.
        if (!jsonObject.isNull("result")) {
            bean.setResult(jsonObject.getString("result"));
        }

        if (!jsonObject.isNull("data")) {
            // The data value is stored as text, so a nested object or array is kept as its JSON
            // string for the caller to parse further.
            bean.setData(jsonObject.getString("data"));
        }

        if(!jsonObject.isNull("result_err_msg")){
            bean.setResult_err_msg(jsonObject.getString("result_err_msg"));
        }
        return bean;
    }
}
