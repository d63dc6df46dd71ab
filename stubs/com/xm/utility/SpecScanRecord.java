// Stand-in for the xm wristband library's com.xm.utility.SpecScanRecord: reads the service UUIDs
// (16-, 32- and 128-bit lists) and the local name out of a BLE advertisement.
package com.xm.utility;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SpecScanRecord {
    private static final long BASE_MSB = 0x0000000000001000L;
    private static final long BASE_LSB = 0x800000805F9B34FBL;

    private final List<ParcelUuid> serviceUuids;
    private final String deviceName;

    private SpecScanRecord(List<ParcelUuid> serviceUuids, String deviceName) {
        this.serviceUuids = serviceUuids;
        this.deviceName = deviceName;
    }

    /** null when the advertisement lists no service UUID */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public static SpecScanRecord parseFromBytes(byte[] scanRecord) {
        List<ParcelUuid> uuids = new ArrayList<ParcelUuid>();
        String name = null;
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            int length = scanRecord[index] & 0xff;
            // a zero length ends the data; a structure running past the end is dropped
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xff;
            int start = index + 2;
            int dataLength = length - 1;
            switch (type) {
                case 0x02:
                case 0x03:
                    for (int i = start; i + 2 <= start + dataLength; i += 2) {
                        long value = (scanRecord[i] & 0xff) | ((scanRecord[i + 1] & 0xff) << 8);
                        uuids.add(new ParcelUuid(new UUID(BASE_MSB | (value << 32), BASE_LSB)));
                    }
                    break;
                case 0x04:
                case 0x05:
                    for (int i = start; i + 4 <= start + dataLength; i += 4) {
                        long value = (scanRecord[i] & 0xffL) | ((scanRecord[i + 1] & 0xffL) << 8)
                                | ((scanRecord[i + 2] & 0xffL) << 16) | ((scanRecord[i + 3] & 0xffL) << 24);
                        uuids.add(new ParcelUuid(new UUID(BASE_MSB | (value << 32), BASE_LSB)));
                    }
                    break;
                case 0x06:
                case 0x07:
                    for (int i = start; i + 16 <= start + dataLength; i += 16) {
                        long lsb = 0;
                        long msb = 0;
                        // little-endian: the first 8 bytes are the low half
                        for (int k = 7; k >= 0; k--) {
                            lsb = (lsb << 8) | (scanRecord[i + k] & 0xff);
                            msb = (msb << 8) | (scanRecord[i + 8 + k] & 0xff);
                        }
                        uuids.add(new ParcelUuid(new UUID(msb, lsb)));
                    }
                    break;
                case 0x08:
                case 0x09:
                    name = new String(scanRecord, start, dataLength);
                    break;
                default:
                    break;
            }
            index += length + 1;
        }
        return new SpecScanRecord(uuids.isEmpty() ? null : uuids, name);
    }

    @Override
    public String toString() {
        return "SpecScanRecord [serviceUuids=" + serviceUuids + ", deviceName=" + deviceName + "]";
    }
}
