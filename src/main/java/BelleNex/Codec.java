package BelleNex;

import java.util.Arrays;

/* One BER/DER element: tag, length, content; the plain codec keeps the content as bytes. */
class Codec {
	public int tag;
	public boolean complete;
	public byte[] content;
	// offset after the element being decoded
	protected int end;

	public void encode(final ByteWriter o) throws CodecException {
		final ByteWriter w = new ByteWriter();
		w.writeBytes(this.content);
		w.writeTag(this.tag);
		o.writeBytes(w.toByteArray());
	}

	/* Reads the element at start: the offset after it, or as far as it got while not complete. */
	public int decode(final byte[] source, final int start) {
		this.complete = false;
		int i = start + 2;
		if (source.length < i) {
			return start;
		}
		this.tag = source[start] & 0xff;
		int length = source[start + 1] & 0xff;
		if (length >= 0x80) {
			// long form: the length in the next (length - 0x80) bytes
			i += length - 0x80;
			if (source.length < i) {
				return start;
			}
			length = 0;
			for (int k = start + 2; k < i; k++) {
				length = length << 8 | source[k] & 0xff;
			}
		}
		this.end = i + length;
		return this.decodeContent(source, i);
	}

	protected int decodeContent(final byte[] source, final int start) {
		if (source.length < this.end) {
			return start;
		}
		this.content = Arrays.copyOfRange(source, start, this.end);
		return this.decodeTrailer(source, this.end);
	}

	/* Nothing follows a content of definite length: the element is whole. */
	protected int decodeTrailer(final byte[] source, final int start) {
		this.complete = true;
		return this.end;
	}
}
