/*
 * Collects a key, IV and input through setters, then getResult builds a fresh AES/CBC/PKCS5Padding
 * Cipher and runs it once over the input. The setters only store their values. Nothing checks the
 * key or IV until getResult, where Cipher.init rejects a bad length. setInput clears decrypt mode,
 * so decrypt() must come after it.
 */
package BelleNex;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/* AES in CBC mode (the only ones known): the result is the input encrypted, or decrypted once decrypt() is asked. */
class CipherEngine {
	private byte[] key;
	private byte[] iv;
	private byte[] input;
	private boolean decrypting;

	/**
	 * Only code 1 is accepted; the value is checked, not stored.
	 */
	public void setAlgorithm(final int algorithm) {
		if (algorithm != 1) {
			throw new IllegalArgumentException("Unknown algorithm " + algorithm);
		}
	}

	public void setMode(final int mode) {
		if (mode != 3) {
			throw new IllegalArgumentException("Unknown mode " + mode);
		}
	}

	public void setKey(final byte[] key) {
		this.key = key;
	}

	public void setIv(final byte[] iv) {
		this.iv = iv;
	}

	public void setInput(final byte[] input) {
		this.input = input;
		this.decrypting = false;
	}

	public void decrypt() {
		this.decrypting = true;
	}

	public byte[] getResult() throws GeneralSecurityException {
		final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(this.decrypting ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(this.key, "AES"), new IvParameterSpec(this.iv));
		return cipher.doFinal(this.input);
	}
}
