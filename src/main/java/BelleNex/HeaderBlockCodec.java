/*
 * A plain Codec preset to tag 0x80 for encoding.
 */
package BelleNex;

class HeaderBlockCodec extends Codec {
	public HeaderBlockCodec() {
		tag = 0x80;
	}
}
