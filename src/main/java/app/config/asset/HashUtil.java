/*
 * Hex-encodes message digests at two table or hex characters per digest byte. digestToHex and
 * hashWithSalt take their algorithm names from StringDecoder and StringDecoder2, while md5 names
 * MD5 directly. They fail differently: digestToHex returns a copy of its input, md5 returns the
 * decimal String.hashCode, and hashWithSalt returns an empty string.
 */
package app.config.asset;

import java.security.MessageDigest;

import app.runtime.text.encoding.decode.StringDecoder;
import app.runtime.text.encoding.decode.StringDecoder2;

public final class HashUtil {

	/**
	 * 把byte按高低四位查表转为字符串
	 */
	public static String byteToHex(byte b) {
		int ret = b;
		// Maps a signed byte to 0..255; for example, -1 becomes 255, giving m = 15 and n = 15.
		if (ret < 0) {
			ret += 256;
		}
		int m = ret / 16;
		int n = ret % 16;
		// Depends on HEX_DIGITS having 16 entries, one per nibble value.
		return HEX_DIGITS[m] + HEX_DIGITS[n];
	}

	/**
	 * 把byte数组转为字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(byteToHex(bytes[i]));
		}
		return sb.toString();
	}

	public static String digestToHex(String sourceStr) {
		String resultStr = null;
		try {
			// 摘要失败时返回原字符串的副本
			resultStr = new String(sourceStr);
			MessageDigest md = MessageDigest.getInstance(StringDecoder.name(new byte[]{}, 254));
			// getBytes() here uses the platform default charset, unlike md5, which uses UTF-8.
			byte[] results = md.digest(resultStr.getBytes());
			resultStr = bytesToHex(results);
		} catch (Exception ex) {
		}
		return resultStr;
	}

	/** The MD5 of text as 32 hex digits (names cache files after their url). */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing 0x100 forces three hex digits, so substring(1) keeps a leading zero; for
				// example, 0x0a becomes "10a" and then "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}

	public static String hashWithSalt(String base) {
		try{
			byte[] newMessage = new byte[]{0x73,0x50,0x54,0x42,0x0A};
			MessageDigest digest = MessageDigest.getInstance(StringDecoder2.name(newMessage,253));
			byte[] result = digest.digest(base.getBytes());

			StringBuilder sb = new StringBuilder();
			for (byte b : result) {
				int number = b & 0xff;
				// OR-ing 0xFFFFFF00 yields eight hex digits, such as "ffffff0a", and substring(6)
				// keeps the last two, "0a".
				String hex = Integer.toHexString(number | 0xFFFFFF00).substring(6);
				sb.append(hex);
			}
			return  sb.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}



	/**
	 * Indexed by nibble value 0..15 in byteToHex.
	 */
	public final static String[] HEX_DIGITS = {StringDecoder.name(new byte[]{},207), StringDecoder2.name(new byte[]{},148), StringDecoder.name(new byte[]{},122), StringDecoder.name(new byte[]{},102), StringDecoder.name(new byte[]{},115), StringDecoder.name(new byte[]{},193), StringDecoder2.name(new byte[]{},50),
			StringDecoder.name(new byte[]{},251), StringDecoder.name(new byte[]{},173), StringDecoder2.name(new byte[]{},53), StringDecoder.name(new byte[]{},77), StringDecoder2.name(new byte[]{},88), StringDecoder.name(new byte[]{},86), StringDecoder.name(new byte[]{},191), StringDecoder2.name(new byte[]{},215), StringDecoder2.name(new byte[]{},83)};

}
