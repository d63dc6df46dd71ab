// Stand-in for the Newland POS device SDK (com.newland.mtypex): the message codec internals that com.newland.mtypex.d.a_2 builds on.
package com.newland.mtypex.a;

/** A protocol message that the codec decodes. */
public interface g {
}
