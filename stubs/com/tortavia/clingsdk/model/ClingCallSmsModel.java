// Stand-in for the Cling band SDK's ClingCallSmsModel (not in this tree): the caller or message shown next on the band (type 1 call, 2 missed call, 4 message).
package com.tortavia.clingsdk.model;

public class ClingCallSmsModel {
    public int mnType;
    public String mstrNameOrPhoneNo;
    public String mstrText;
}
