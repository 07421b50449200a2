// Stand-in for the outside com.acme.crypto library, which no registry serves: DES on one 8-byte
// block per call, handed on to the JDK's javax.crypto.
package com.acme.crypto;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher
{
	Cipher m_encrypt;
	Cipher m_decrypt;

	/**
	 * The key is the string's bytes, cut or zero-padded to 8.
	 */
	public DesCipher(String key)
	{
		SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(key.getBytes(), 8), "DES");
		try
		{
			m_encrypt = Cipher.getInstance("DES/ECB/NoPadding");
			m_encrypt.init(Cipher.ENCRYPT_MODE, spec);
			m_decrypt = Cipher.getInstance("DES/ECB/NoPadding");
			m_decrypt.init(Cipher.DECRYPT_MODE, spec);
		}
		catch(GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void encrypt(byte[] in, byte[] out)
	{
		run(m_encrypt, in, out);
	}

	public void decrypt(byte[] in, byte[] out)
	{
		run(m_decrypt, in, out);
	}

	static void run(Cipher cipher, byte[] in, byte[] out)
	{
		try
		{
			cipher.doFinal(in, 0, 8, out, 0);
		}
		catch(GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
