/*
 * Builds a token validation request by wrapping the given token in tokenValidate/tokenValidateReq
 * XML, followed by an ext block that always holds source set to "14".
 */
package com.milelio.shanpao.ui.cmcc.bean;

import java.util.HashMap;

public class TokenValidate {

    private String token ;
    HashMap ext ;

    public TokenValidate(String token){
        this.token = token;
        ext = new HashMap();
        ext.put("source", "14");
    }

    @Override
    public String toString(){
        String format = "<tokenValidate>"
                + "<tokenValidateReq>"
                + "<token>%s</token>"
                +"%s"
                + "</tokenValidateReq>"
                + "</tokenValidate>";

        String extXml = ExtParser.parse(ext);

        return String.format(format, token , extXml);
    }
}
