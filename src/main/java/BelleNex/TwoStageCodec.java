package BelleNex;

/* Codec made of a header block followed by a data block. */
class TwoStageCodec extends Codec {
	HeaderBlockCodec headerCodec = new HeaderBlockCodec();
	DataBlockCodec bodyCodec = new DataBlockCodec();
	
	public TwoStageCodec() {
		tag = 48;
	}
	@Override
	public void encode(ByteWriter o) throws CodecException
	{
		ByteWriter body = new ByteWriter();
		headerCodec.encode(body);
		bodyCodec.encode(body);
		// The tag is written after both blocks into the same buffer, and the whole buffer is then
		// copied to o.
		body.writeTag(tag);
		o.writeBytes(body.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] source, int start)
	{
		// stop at the first block that is not complete yet
		start = headerCodec.decode(source, start);
		if (!headerCodec.complete) {
			return start;
		}
		start = bodyCodec.decode(source, start);
		if (!bodyCodec.complete) {
			return start;
		}
		// The trailer is decoded only after both blocks are complete.
		return decodeTrailer(source, start);
	}
}
