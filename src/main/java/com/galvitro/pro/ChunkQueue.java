/*
 * A bounded, thread-safe FIFO of byte-array chunks: offer appends a chunk and drops the oldest
 * once 50 are held, and poll removes from the head or returns null when empty.
 */
package com.galvitro.pro;

import java.util.LinkedList;

public class ChunkQueue {

	private LinkedList<Chunk> chunks;
	private int maxSize = 50;

	public ChunkQueue() {
		chunks = new LinkedList<Chunk>();
	}

	public Chunk poll() {
		synchronized (this) {
			if (chunks.size() > 0) {
				return chunks.remove(0);
			} else {
				return null;
			}
		}
	}

	public boolean offer(byte[] buffer, int offset) {
		// Rejects a null or empty buffer and a zero count. The second argument is stored as the
		// chunk's length, and the array is kept by reference, so later writes to it change the
		// queued chunk.
		if (offset == 0 || buffer == null || buffer.length==0) {
			return false;
		}
		Chunk chunk = new Chunk(buffer, offset);
		synchronized (this) {
			// Example: with 50 chunks queued, offering a 51st removes the head first, so the size
			// stays at 50.
			if (chunks.size() >= maxSize) {
				chunks.removeFirst();
			}
			chunks.add(chunk);
			return true;
		}
	}

	public synchronized boolean isEmpty() {
		return chunks.isEmpty();
	}

	public synchronized int size() {
		return chunks.size();
	}

	public class Chunk {
		private byte[] data;
		private int length;

		public Chunk(byte[] data, int length) {
			this.data = data;
			this.length = length;
		}

		public byte[] getData() {
			return data;
		}

		public int getLength() {
			return length;
		}
	}

}
