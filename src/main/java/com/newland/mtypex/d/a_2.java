/*
 * Codec that converts between byte frames and protocol objects field by field through reflection.
 * Decoding creates an instance from the definition, reads the fields in order and sets each value
 * into its reflected field. A field whose f() is above 0 takes that many bytes, and any other
 * field is read after a 2-byte BCD length prefix. Encoding walks the field list the same way: it
 * writes fixed fields as they are and prefixes variable fields with their BCD length, after
 * checking that length against the field's i() and 9999.
 */
package com.newland.mtypex.d;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.a.a.c_2;
import com.newland.mtypex.a.a.d;
import com.newland.mtypex.a.f;
import com.newland.mtypex.a.g;
import com.newland.mtypex.a.k;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 反射方式实现的编解码器.
 */
public class a_2 extends k {
    //数据域最大长度
    private static final int b = 9999;
    //变长数据域中长度前缀的字节数
    private static final int c = 2;
    private DeviceLogger a = DeviceLoggerFactory.getLogger(a_2.class);

    @Override
    protected g a(d definition, byte[] bt)
        throws Exception {
        //先生成golProtocol对象
        Object golProtocol = definition.a().newInstance();
        ByteArrayInputStream bais =
            new ByteArrayInputStream(bt);
        for (c_2 dedf : definition.d()) {
            int dataLen;
            if (dedf.f() <= 0) {
                //变长数据域：采用bcd编码的字节数据，代表数据域变长部分的长度
                byte[] lenBytes = new byte[c];
                bais.read(lenBytes);
                // Four BCD digits in two bytes give lengths up to 9999, the same ceiling the
                // encoder enforces through b.
                dataLen = ISOUtils.bcdToInt(lenBytes, 0, 4, true);
            } else {
                dataLen = dedf.f();
            }
            byte[] data = new byte[dataLen];
            bais.read(data);
            Object obj = a(dedf, data);
            a.debug("try to set " + (obj == null ? "null" : obj.getClass().getName()) + " into " + (golProtocol == null ? "null" : golProtocol.getClass().getName()) + "'s " + (dedf == null ? "null" : dedf.b().getName()) + "!");
            dedf.b().set(golProtocol, obj);
        }
        return (g) golProtocol;
    }

    @Override
    protected byte[] a(com.newland.mtypex.a.a.a_2 paySDK, f payProtocol)
        throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (c_2 dedf : paySDK.d()) {
            byte[] dataBus;
            if (dedf.f() > 0) {
                dataBus = a(payProtocol, dedf);
                baos.write(dataBus);
            } else {
                dataBus = a(payProtocol, dedf);
                // Rejects a variable field longer than its i() limit or than 9999, the largest
                // value four BCD digits can hold.
                if (dataBus.length > dedf.i() || dataBus.length > b) {
                    throw new DeviceRTException(-105, "LEN OUT OF RANGE!" + dataBus.length);
                } else {
                    baos.write(ISOUtils.intToBCD(dataBus.length, 4, true));
                    baos.write(dataBus);
                }
            }
        }
        return baos.toByteArray();
    }
}
