/*
 * Parses an Alipay reply, given either as a key/value Map or as a "key={value};..." string, into
 * resultStatus, result and memo, and maps status codes to Chinese messages through a static table.
 * Keys other than those three are ignored.
 */
package app.pay.ui;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class PayResult
{
 private static final Map<String, String> messages = new HashMap<>();
 private static final Map<String, String> codes;
 public String resultStatus;
 private String result;
 private String memo;

 static
 {
  messages.put("9000", "支付成功");
  messages.put("8000", "正在处理中");
  messages.put("4000", "订单支付失败");
  messages.put("4001", "订单参数错误");
  messages.put("6001", "中途取消支付");
  messages.put("6002", "网络连接错误");
  codes = new HashMap<>();
  codes.put("9000", "1");
  codes.put("4000", "0");
  codes.put("S001", "2");
 }

 /**
  * All fields stay null for a null map, and iteration stops early at a null entry.
  */
 public PayResult(Map<String, String> resultMap)
 {
  if (resultMap == null)
  {
      return;
  }
  Iterator<Entry<String, String>> it = resultMap.entrySet().iterator();
  do
  {
   if (!it.hasNext())
   {
    return;
   }

   Entry<String, String> entry = it.next();
   if (entry == null)
   {
       return;
   }
   String key = entry.getKey();
   String value = entry.getValue();
   if (TextUtils.equals(key, "resultStatus"))
   {
       resultStatus = value;
   } else
   {
    if (TextUtils.equals(key, "result"))
    {
     result = (value);
     continue;
    }
    if (TextUtils.equals(key, "memo"))
    {
        memo = (value);
    }
   }
  } while (true);
 }

 public PayResult(String rawResult)
 {
  if (TextUtils.isEmpty(rawResult))
  {
      return;
  }
  // Each ";"-separated part is matched by its prefix, e.g. "memo={ok}" sets memo to "ok".
  String[] resultParams = rawResult.split(";");

  for (String resultParam : resultParams)
  {
   if (resultParam.startsWith("resultStatus"))
   {
       resultStatus = (extractField(resultParam, "resultStatus"));
   }
   if (resultParam.startsWith("result"))
   {
    result = (extractField(resultParam, "result"));
   }
   if (resultParam.startsWith("memo"))
   {
     memo = (extractField(resultParam, "memo"));
   }
  }

 }

 public static String getMessage(String resultStatus)
 {
  // Returns null for codes not in the table, such as "5000".
  return messages.get(resultStatus);
 }

 /**
  * Takes the text after "name={" up to the last "}"; a part without "}" makes lastIndexOf return
  * -1 and substring throw StringIndexOutOfBoundsException.
  */
 private static String extractField(String content, String fieldName)
 {
  String prefix = fieldName + "={";
  return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
 }

 public final String toString()
 {
  return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
 }
}
