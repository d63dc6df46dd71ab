// Stand-in for the Newland POS device SDK (com.newland.mtypex): the message codec internals that com.newland.mtypex.d.a_2 builds on.
package com.newland.mtypex.a;

import com.newland.mtypex.a.a.a_2;
import com.newland.mtypex.a.a.c_2;
import com.newland.mtypex.a.a.d;

import java.nio.charset.Charset;

/** Base codec: subclasses lay out the fields; the field values convert here (byte[] as is, String in GBK). */
public abstract class k {
    private static final Charset CHARSET = Charset.forName("GBK");

    protected abstract g a(d definition, byte[] bt) throws Exception;

    protected abstract byte[] a(a_2 definition, f message) throws Exception;

    protected Object a(c_2 field, byte[] data) {
        Class<?> type = field.b().getType();
        if (type == String.class) {
            return new String(data, CHARSET);
        }
        return data;
    }

    protected byte[] a(f message, c_2 field) throws IllegalAccessException {
        Object value = field.b().get(message);
        if (value == null) {
            return new byte[0];
        }
        if (value instanceof String) {
            return ((String) value).getBytes(CHARSET);
        }
        return (byte[]) value;
    }
}
