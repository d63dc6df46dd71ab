package com.milelio.shanpao.ui.equip.utils;

import java.util.UUID;

/**
 * 心率带与咪咕耳机用到的 GATT UUID。心率服务、心率测量与客户端特征配置描述符是蓝牙 SIG 定义的标准值；
 * 耳机步频服务是厂商自定义服务（树中没有它的取值），这里取厂商常用的 0xFFF0 段，
 * 反序服务是同一 UUID 按字节倒序的写法（部分固件如此广播）。
 */
public class BleDefinedUUIDs {

    private static UUID fromShort(int value) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", value));
    }

    private static UUID reverse(UUID uuid) {
        long msb = uuid.getMostSignificantBits();
        long lsb = uuid.getLeastSignificantBits();
        return new UUID(Long.reverseBytes(lsb), Long.reverseBytes(msb));
    }

    public static class Service {
        public static final UUID HEART_RATE = fromShort(0x180D);
        public static final UUID STEP_RATE = fromShort(0xFFF0);
        public static final UUID STEP_RATE_REVERSE = reverse(STEP_RATE);
    }

    public static class Characteristic {
        public static final UUID HEART_RATE_MEASUREMENT = fromShort(0x2A37);
        public static final UUID STEP_READ_NOTIFY = fromShort(0xFFF1);
        public static final UUID STEP_WRITE = fromShort(0xFFF2);
    }

    public static class Descriptor {
        public static final UUID CHAR_CLIENT_CONFIG = fromShort(0x2902);
    }
}
