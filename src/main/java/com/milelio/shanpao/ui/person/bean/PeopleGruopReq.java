/*
 * Request body that does not extend AbstractRequest; it carries its own cmd and opt as serialized
 * fields, set to circle and getMyCircle.
 */
package com.milelio.shanpao.ui.person.bean;

import com.google.gson.annotations.SerializedName;

public class PeopleGruopReq {

    @SerializedName("search_user_id")
    public String search_user_id ;
    @SerializedName("run_team")
    public int run_team ;
    /**
     * The Java name userId is written under the key user_id.
     */
    @SerializedName("user_id")
    public String userId ;
    @SerializedName("cmd")
    public String cmd = "circle";
    @SerializedName("opt")
    public String opt = "getMyCircle";


}
