/*
 * Encrypts and decrypts strings with a javax.crypto Cipher whose algorithm and transformation
 * names come from StringDecoder. padKey turns the password into 16 bytes that serve as both the
 * key and the IV. encrypt and decrypt catch any Throwable and return null. The Base64 wrappers
 * turn that null into an empty string, and decryptFromBase64 also returns an empty string for
 * empty input or bad Base64.
 */
package app.config.asset;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.runtime.text.encoding.decode.StringDecoder;
import app.runtime.text.encoding.decode.StringDecoder2;

public class CryptoUtil {

	/**
	 * Used for both the password bytes in padKey and the plaintext bytes in encrypt, so both sides
	 * must agree on it.
	 */
	public static Charset charset = Charset.forName(StringDecoder.name(new byte[]{}, 121));

	// decoded once at class load; the results are not used
	static {
		StringDecoder.name(new byte[]{}, 27);
		StringDecoder2.name(new byte[]{}, 74);
	}

	public static byte[] decrypt(byte[] data, String pass) {
		byte[] result = null;
		try {
			byte[] raw = padKey(pass);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.name(new byte[]{}, 28));

			Cipher cipher = Cipher.getInstance(StringDecoder.name(new byte[]{}, 89));
			// the padded key doubles as the IV
			IvParameterSpec iv = new IvParameterSpec(raw);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			result = cipher.doFinal(data);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return result;
	}

	public static byte[] encrypt(String content, String pass) {
		byte[] result = null;
		try {
			byte[] raw = padKey(pass);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.name(new byte[]{}, 183));

			Cipher cipher = Cipher.getInstance(StringDecoder.name(new byte[]{}, 36));
			// the padded key doubles as the IV
			IvParameterSpec iv = new IvParameterSpec(raw);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] byteContent = content.getBytes(charset);
			result = cipher.doFinal(byteContent);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return result;
	}

	public static String encryptToBase64(String content, String pass) {
		byte[] encrypted = encrypt(content, pass);
		if (encrypted != null) {
			// NO_WRAP keeps the output on one line with no trailing newline.
			String base64 = new String(Base64.encode(encrypted, Base64.NO_WRAP));
			return base64;
		} else {
			return "";
		}
	}

	/**
	 * Truncates keys longer than 16 bytes and pads shorter ones with '0'; for example, "abc"
	 * becomes 'a','b','c' followed by 13 bytes of 48. A null key throws here, and encrypt and
	 * decrypt catch that.
	 */
	public static byte[] padKey(String key) {
		final int PAD = 16;
		byte[] src = key.getBytes(charset);
		byte[] des = new byte[PAD];
		for (int i = 0; i < PAD; i= i+1) {
			if (src.length > i) {
				des[i] = src[i];
			}else {
				des[i] = 48;//'0'
			}
		}
		return des;
	}

	public static String decryptFromBase64(String content, String pass) {
		// Null or empty input returns early, so decrypt is never called with it.
		if(TextUtils.isEmpty(content)) return "";
		String retStr = "";
		try {
			// Malformed Base64 throws IllegalArgumentException, which the empty catch turns into
			// an empty result.
			byte[] message = Base64.decode(content.getBytes(), Base64.NO_WRAP);
			if (message != null){
				byte[] ret = decrypt(message, pass);
				if (ret != null) {
					retStr = new String(ret);
				}
			}
		} catch (Exception e) {
		}
		return retStr;
	}
}
