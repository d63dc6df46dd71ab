// Stand-in for the RongCloud common helpers (io.rong.common).
package io.rong.common;

import android.os.Parcel;

/** Writes and reads nullable values in a Parcel: a presence flag, then the value. */
public class ParcelUtils {
    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeInt(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readInt() : null;
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeLong(value);
        }
    }

    public static void writeToParcel(Parcel out, Double value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeDouble(value);
        }
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readLong() : null;
    }

    public static Double readDoubleFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readDouble() : null;
    }
}
