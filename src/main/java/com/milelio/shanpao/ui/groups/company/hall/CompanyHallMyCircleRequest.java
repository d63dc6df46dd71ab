package com.milelio.shanpao.ui.groups.company.hall;

/**
 * Request body for getMyCircle; cmd and opt are fixed, the caller fills the user fields.
 */
public class CompanyHallMyCircleRequest {
    public String cmd = "circle";
    public String opt = "getMyCircle";
    public int user_id;
    public String user_token;
}
