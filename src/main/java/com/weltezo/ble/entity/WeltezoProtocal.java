/*
 * Splits a raw byte frame into a two-byte header, a length byte, a type byte and a command byte,
 * plus a payload when the frame is longer than six bytes; callers then read type, command and
 * payload through the getters.
 */
package com.weltezo.ble.entity;

import java.io.Serializable;

public class WeltezoProtocal implements Serializable {
    private byte[] header = null;
    private byte length;
    private byte type;
    private byte command;
    private byte[] payload = null;

    public WeltezoProtocal(byte[] src){
        // Frames shorter than six bytes leave header and payload null and the byte fields zero.
        if(src.length == 6){
            header = new byte[2];
            header[0] = src[0];
            header[1] = src[1];
            length = src[2];
            type = src[3];
            command = src[4];
        }else if(src.length > 6){
            header = new byte[2];
            header[0] = src[0];
            header[1] = src[1];
            length = src[2];
            type = src[3];
            command = src[4];
            // The length byte is read unsigned and two is subtracted; for example, length 0x08 in
            // a 10-byte frame gives 6, clamped to 5 (10 - 5) and never below 0.
            int payloadLength = (length & 0xFF) - 2;
            payloadLength = Math.max(0, Math.min(payloadLength, src.length - 5));
            payload = new byte[payloadLength];
            System.arraycopy(src,5,payload,0,payload.length);
        }
    }

    public final byte getType(){
        return this.type;
    }

    public final byte getCommand(){
        return this.command;
    }

    /**
     * Returns the internal array, which is null for frames of six bytes or fewer.
     */
    public final byte[] getPayload(){
        return this.payload;
    }
}
