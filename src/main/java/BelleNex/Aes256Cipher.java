package BelleNex;

/**
 * One CipherEngine is shared by every call on an instance.
 */
class Aes256Cipher extends TextCipher {
	private final byte[] key;
	private final byte[] iv;
	private final CipherEngine cipher = 
			new CipherEngine();

	/**
	 * Creates the AES256 cipher.
	 * @param key the AES key.
	 * @param iv the AES iv vector.
	 */
	private Aes256Cipher(byte[] key, byte[] iv)
			throws Exception {
		cipher.setAlgorithm(1);
		cipher.setMode(3);
		this.key = key;
		this.iv = iv;
	}

	/**
	 * Instantiate the AES256 cipher using a key string.
	 * @param keyString the key string.
	 * @return a new AES256 cipher instance.
	 */
	public static Aes256Cipher fromKeyString(String keyString)
			throws Exception {
		// The key string must decode to 48 bytes. The first 32 are the AES-256 key and the last 16
		// are the IV.
		byte[] rawData = TextCipher.decodeKey(keyString, 48);
		byte[] key = new byte[32];
		byte[] iv = new byte[16];
		System.arraycopy(rawData, 0, key, 0, 32);
		System.arraycopy(rawData, 32, iv, 0, 16);
		return new Aes256Cipher(key, iv);
	}

	@Override
	public String getName() {
		return "AES256";
	}

	@Override
	public String encrypt(String text) throws Exception {
		byte[] data = StringUtil.getBytes(text,
		"utf-8");
		// Key and IV are set again before each call.
		cipher.setKey(key);
		cipher.setIv(iv);
		cipher.setInput(data);
		return StringUtil.encode(cipher.getResult());
	}

	@Override
	public String decrypt(String data) throws Exception {
		byte[] raw = StringUtil.decode(data);
		cipher.setKey(key);
		cipher.setIv(iv);
		cipher.setInput(raw);
		cipher.decrypt();
		return StringUtil.newString(cipher.getResult(),
		"utf-8");
	}

	@Override
	public void reset() {
	}
	
}
