package com.milelio.shanpao.ui.qrcode;

import android.content.Context;
import android.net.Uri;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QCodeParse {

    //生成自己的二维码
    public static String makeMyQrCode(int user_id)
    {
        String content = Urls.getCenterContent(user_id);
        String sig = Urls.getQrSig(content);
        String url = Urls.getQrCenter(content, sig);
        return url;
    }

    //生成公司二维码
    public static String makeCompanyQrCode(int circleId) {
        // The signature is computed over the raw content, and only the copy placed into the URL is
        // UTF-8 percent-encoded. makeMyQrCode, by contrast, passes its content unencoded.
        String content = Urls.getCompanyContent(circleId);
        String sig = Urls.getQrSig(content);
        // Stays null, and null is returned, if the encoding call throws.
        String url = null;
        try {
            url = Urls.getCompanyQCode(URLEncoder.encode(content, "UTF-8"), sig, circleId);
            SLog.i(QCodeParse.class.getSimpleName(), url);
        } catch (UnsupportedEncodingException e) {
            SLog.e(e);
        }
        return url;
    }

    //解析自己的二维码
    public static String parseMyQrCode(String qr)
    {
        Uri uri = Uri.parse(qr);

        if(uri != null){
            //判断此链接是否是个人二维码
            if ("shanpao".equals(uri.getScheme())
                    && "user".equals(uri.getHost())
                    && "/showuser".equals(uri.getPath())) {
                // Accepts only a single key=value query: 'user_id=42' yields '42', while 'a=1&b=2'
                // splits into three parts and returns null, as does a query without '='. The key
                // name is not checked.
                String query = uri.getQuery();
                if (query == null || !query.contains("="))
                    return null;
                String[] str = query.split("=");
                if (str == null || str.length != 2)
                    return null;
                return str[1];
            } else if ("shanpao".equals(uri.getScheme())
                    && "qiye".equals(uri.getHost())
                    && "/showqiye".equals(uri.getPath())) {
                //判断此链接是否是企业二维码
                String query = uri.getQuery();
                if (query == null || !query.contains("="))
                    return null;
                String[] str = query.split("=");
                if (str == null || str.length != 2)
                    return null;
                return str[1];
            }
            // Text in neither link shape comes back unchanged, so a non-null result may be an
            // extracted id or the untouched input.
            return qr;
        }
        return null;
    }

    /**
     * Uses qr only to pick the destination. The id that is opened is the argument, not one read
     * from the link, and any other link shape opens nothing.
     */
    public static void joinDetail(Context context, String qr, int id) {
        Uri uri = Uri.parse(qr);

        if(uri != null){
            //判断此链接是否是个人二维码
            if ("shanpao".equals(uri.getScheme())
                    && "user".equals(uri.getHost())
                    && "/showuser".equals(uri.getPath())) {
                GoTo.toOtherPeopleCenter(context, id);
            } else if ("shanpao".equals(uri.getScheme())
                    && "qiye".equals(uri.getHost())
                    && "/showqiye".equals(uri.getPath())) {
                GoTo.toCompanyHomeActivity(context, id);
            }
        }
    }
}
