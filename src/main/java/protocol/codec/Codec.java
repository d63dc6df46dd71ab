package protocol.codec;

/**
 * The codec a reader belongs to: a reader names its codec with ProtocolReader.codecClass().
 */
public interface Codec {
}
