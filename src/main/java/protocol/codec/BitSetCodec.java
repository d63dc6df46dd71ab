package protocol.codec;

/**
 * Codec of bit sets, read and written by protocol.reader.BitSetReader as whole bytes, bit 0 lowest
 * in the last byte.
 */
public final class BitSetCodec implements Codec {
}
