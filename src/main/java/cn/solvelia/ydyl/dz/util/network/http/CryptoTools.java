/*
 * Encrypts and decrypts strings with AES in ECB mode and PKCS5 padding under one built-in key,
 * turning UTF-8 text into standard Base64 and back; a single lazily created instance holds the key
 * spec, and each call makes its own Cipher.
 */
package cn.solvelia.ydyl.dz.util.network.http;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具：AES/ECB/PKCS5Padding，固定 16 字节密钥，文本按 UTF-8，密文用标准 Base64 表示。
 * encode 与 decode 互逆。只用 JDK 的类（java.util.Base64），服务端替身在普通 JVM 上用同一个类。
 */
public class CryptoTools {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	/**
	 * SecretKeySpec takes these bytes as they are, so changing the text changes the key and
	 * earlier ciphertext no longer decrypts.
	 */
	private static final byte[] KEY = "ydyl.pub.aes.key".getBytes(StandardCharsets.UTF_8);

	private static CryptoTools sInstance;

	private final SecretKeySpec mKey;

	private CryptoTools() {
		mKey = new SecretKeySpec(KEY, "AES");
	}

	public static synchronized CryptoTools getIntance() {
		if (sInstance == null) {
			sInstance = new CryptoTools();
		}
		return sInstance;
	}

	/** 明文 -> Base64 密文 */
	public String encode(String text) throws GeneralSecurityException {
		// A new Cipher per call because Cipher objects keep state and are not safe to share across
		// threads.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, mKey);
		byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(data);
	}

	/** Base64 密文 -> 明文；不是合法密文时抛出异常 */
	public String decode(String text) throws GeneralSecurityException {
		byte[] data;
		try {
			// trim drops surrounding whitespace such as a trailing newline, which the basic
			// decoder would reject.
			data = Base64.getDecoder().decode(text.trim());
		} catch (IllegalArgumentException e) {
			throw new GeneralSecurityException("not base64", e);
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, mKey);
		return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
	}
}
