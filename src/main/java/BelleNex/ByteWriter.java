package BelleNex;

import java.io.ByteArrayOutputStream;

class ByteWriter extends ByteArrayOutputStream {
	/* Makes what is written so far the content of one element with this tag. */
	public void writeTag(final int tag) throws CodecException {
		if (tag < 0 || tag > 0xff) {
			throw new CodecException("Tag " + tag + " does not fit in one byte.");
		}
		final byte[] content = this.toByteArray();
		final int length = content.length;
		this.reset();
		this.write(tag);
		if (length < 0x80) {
			this.write(length);
		}
		else {
			// long form: 0x80 + n, then the length in n bytes
			int n = (39 - Integer.numberOfLeadingZeros(length)) / 8;
			this.write(0x80 + n);
			while (n-- > 0) {
				this.write(length >>> 8 * n);
			}
		}
		this.writeBytes(content);
	}
}
