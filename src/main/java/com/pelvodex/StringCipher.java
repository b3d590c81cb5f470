package com.pelvodex;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Encrypts the stored user fields: AES with this class's key, as Base64 text. The same text always
// gives the same cipher text, so rows can be found by an encrypted column.
public class StringCipher {

	private static final SecretKeySpec KEY = new SecretKeySpec(
			"pelvodex.userkey".getBytes(StandardCharsets.UTF_8), "AES");

	public static String encrypt(String text) {
		if (text == null) {
			return null;
		}
		byte[] bytes = run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decrypt(String text) {
		if (text == null) {
			return null;
		}
		byte[] bytes = run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP));
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, KEY);
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
