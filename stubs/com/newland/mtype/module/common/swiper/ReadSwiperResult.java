// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.swiper;

/** The tracks read from a magnetic card. */
public class ReadSwiperResult {
    private SwipRespCode resultCode;
    private byte[] ksn;
    private byte[] firstTrackData;
    private byte[] secondThirdTrackData;
    private int fistTrackLen;
    private int secondTrackLen;
    private int thirdTrackLen;
    private byte[] random;
    private String pan;
    private String validateDate;
    private String serviceCode;
    private String expiryDate;

    public SwipRespCode getResultCode() {
        return resultCode;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public byte[] getFirstTrackData() {
        return firstTrackData;
    }

    public byte[] getSecondThirdTrackData() {
        return secondThirdTrackData;
    }

    public int getFistTrackLen() {
        return fistTrackLen;
    }

    public int getSecondTrackLen() {
        return secondTrackLen;
    }

    public int getThirdTrackLen() {
        return thirdTrackLen;
    }

    public byte[] getRandom() {
        return random;
    }

    public String getPan() {
        return pan;
    }

    public String getValidateDate() {
        return validateDate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
