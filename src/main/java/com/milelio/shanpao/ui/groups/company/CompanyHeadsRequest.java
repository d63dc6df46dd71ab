/*
 * Request body for the circleActivity/chirdCircle operation, carrying a circle id and the user's
 * id and token.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyHeadsRequest implements SPSerializable{

    public int circle_id;
    public int user_id;
    public String user_token;
    public String cmd = "circleActivity";
    public String opt = "chirdCircle";
}
