package com.galvitro.pro;

/**
 * The stream attributes of a variant entry of a master playlist (#EXT-X-STREAM-INF).
 */
public interface StreamInfo {

    int getBandwidth();

    int getProgramId();

    String getCodecs();
}
