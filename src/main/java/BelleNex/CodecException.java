/*
 * Checked exception with a message only, thrown by ByteWriter.writeTag.
 */
package BelleNex;

class CodecException extends Exception {
	public CodecException(final String message) {
		super(message);
	}
}
