/*
 * A plain Codec preset to tag 0x81 for encoding.
 */
package BelleNex;

class DataBlockCodec extends Codec {
	public DataBlockCodec() {
		tag = 0x81;
	}
}
