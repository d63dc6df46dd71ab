// Stand-in for the Newland POS device SDK (com.newland.mtypex): the message codec internals that com.newland.mtypex.d.a_2 builds on.
package com.newland.mtypex.a.a;

import java.util.List;

/** The definition of a response message. */
public class d extends a_2 {
    public d(Class<?> type, List<c_2> fields) {
        super(type, fields);
    }
}
