/*
 * Builds a token validation request: the token plus an ext map fixed at a single source entry,
 * which toString renders as tokenValidate XML with no declaration line.
 */
package cn.zendarel.component.user.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.HashMap;

public class TokenValidate implements SPSerializable {
    private String token;
    HashMap ext;

    public TokenValidate(String token) {
        this.token = token;
        this.ext = new HashMap<>();
        this.ext.put("source", "14");
    }

    public String toString() {
        String requestBody = "<tokenValidate><tokenValidateReq><token>%s</token>%s</tokenValidateReq></tokenValidate>";
        return String.format(requestBody, new Object[]{this.token, ExtParser.parse(this.ext)});
    }
}
