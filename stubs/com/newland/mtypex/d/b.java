// Stand-in for the Newland POS device SDK (com.newland.mtypex.d): the marker interface that com.newland.mtypex.d.c_2 implements.
package com.newland.mtypex.d;

public interface b {
}
