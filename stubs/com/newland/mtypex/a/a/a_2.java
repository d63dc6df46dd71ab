// Stand-in for the Newland POS device SDK (com.newland.mtypex): the message codec internals that com.newland.mtypex.d.a_2 builds on.
package com.newland.mtypex.a.a;

import java.util.List;

/** The definition of a message: its class and its fields, in wire order. */
public class a_2 {
    private final Class<?> type;
    private final List<c_2> fields;

    public a_2(Class<?> type, List<c_2> fields) {
        this.type = type;
        this.fields = fields;
    }

    public Class<?> a() {
        return type;
    }

    public List<c_2> d() {
        return fields;
    }
}
