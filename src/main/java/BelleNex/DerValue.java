package BelleNex;

/* One DER value read from the start of its bytes. */
class DerValue extends Codec {
	public DerValue(final byte[] data) {
		this.decode(data);
	}

	public void decode(final byte[] data) {
		this.decode(data, 0);
	}
}
