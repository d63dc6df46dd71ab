// Stand-in for the Newland POS device SDK (com.newland.mtypex): the message codec internals that com.newland.mtypex.d.a_2 builds on.
package com.newland.mtypex.a.a;

import java.lang.reflect.Field;

/** The definition of one field: the Java field, its fixed length (0 or less: variable) and its maximum length. */
public class c_2 {
    private final Field field;
    private final int fixedLength;
    private final int maxLength;

    public c_2(Field field, int fixedLength, int maxLength) {
        this.field = field;
        this.fixedLength = fixedLength;
        this.maxLength = maxLength;
        field.setAccessible(true);
    }

    public Field b() {
        return field;
    }

    public int f() {
        return fixedLength;
    }

    public int i() {
        return maxLength;
    }
}
