package BelleNex;

import java.security.InvalidKeyException;

/* A cipher of text: encrypt gives Base64 text that decrypt turns back. */
abstract class TextCipher {
	public abstract String getName();

	public abstract String encrypt(String text) throws Exception;

	public abstract String decrypt(String data) throws Exception;

	public abstract void reset();

	/* The bytes of a Base64 key string, refused unless there are length of them. */
	public static byte[] decodeKey(final String keyString, final int length) throws InvalidKeyException {
		final byte[] key = StringUtil.decode(keyString);
		if (key.length != length) {
			throw new InvalidKeyException("The key must be " + length + " bytes, not " + key.length + ".");
		}
		return key;
	}
}
