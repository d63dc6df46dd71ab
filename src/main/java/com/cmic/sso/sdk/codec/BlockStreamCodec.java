/*
 * Drives a block-by-block stream transform. transform reads a block length from a pushback stream
 * and hands that block to processBlock in pieces of at most getChunkSize bytes, then calls
 * onBlockEnd and repeats. Subclasses supply the sizes and override the hooks. The base hooks do
 * nothing, readBlockLength returns getHeaderSize, and processBlock throws BlockEndException, the
 * one exception transform catches to call onEnd and return.
 */
package com.cmic.sso.sdk.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * 分块流代码类
 */
public abstract class BlockStreamCodec {

    protected void onStart(PushbackInputStream input, OutputStream output)
        throws IOException {
    }

    protected void onEnd(PushbackInputStream input, OutputStream output)
        throws IOException {
    }

    protected int readBlockLength(PushbackInputStream input,
                                  OutputStream output) throws IOException {
        return this.getHeaderSize();
    }

    protected void onBlockEnd(PushbackInputStream input, OutputStream output)
        throws IOException {
    }

    protected void processBlock(PushbackInputStream input,
                                OutputStream output, int len) throws IOException {
        throw new BlockEndException();
    }

    /**
     * Reads one byte at a time until len bytes are stored. It returns -1 only if the stream ends
     * before any byte, and otherwise the count actually read, e.g. 3 when the stream ends after 3
     * of 8.
     */
    protected int readBytes(InputStream input, byte[] buffer, int offset,
                            int len) throws IOException {
        for(int count = 0; count < len; count++) {
            int ch = input.read();
            if(ch == -1) {
                return count == 0 ? -1 : count;
            }
            buffer[offset + count] = (byte) ch;
        }

        return len;
    }

    protected abstract int getChunkSize();

    protected abstract int getHeaderSize();

    public void transform(InputStream input, OutputStream output)
        throws IOException {
        PushbackInputStream pis = new PushbackInputStream(input);

        this.onStart(pis, output);

        try {
            while(true) {
                int blockLength = this.readBlockLength(pis, output);
                int available = blockLength;
                int dataSize;
                // Example with chunk size 4: a block of 10 gets pieces of 4 and 4 here, then the
                // remainder 2 below. A block of 8 gets 4 here and the final 4 below. A block of 0
                // gets one call with length 0.
                for(dataSize = 0; dataSize + this.getChunkSize() < available; dataSize += this.getChunkSize()) {
                    processBlock(pis, output, this.getChunkSize());
                }

                if(dataSize + this.getChunkSize() == blockLength) {
                    processBlock(pis, output, this.getChunkSize());
                }else {
                    processBlock(pis, output, blockLength - dataSize);
                }

                this.onBlockEnd(pis, output);
            }
        } catch(BlockEndException e) {
            this.onEnd(pis, output);
        }
    }

    public byte[] transformString(String input)
        throws IOException {
        byte[] inputBytes = new byte[input.length()];
        // This deprecated getBytes keeps only the low eight bits of each char, so the input is
        // treated as one byte per character.
        input.getBytes(0, input.length(), inputBytes, 0);
        ByteArrayInputStream in = new ByteArrayInputStream(inputBytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transform(in, out);
        return out.toByteArray();
    }
}
