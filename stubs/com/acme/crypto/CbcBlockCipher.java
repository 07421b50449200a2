// Stand-in for the outside com.acme.crypto library, which no registry serves: CBC chaining over
// DesCipher, one 8-byte block per call, the chain carried on from call to call.
package com.acme.crypto;

public class CbcBlockCipher
{
	DesCipher m_cipher;
	byte[]    m_iv = new byte[8];

	public CbcBlockCipher(DesCipher cipher)
	{
		m_cipher = cipher;
	}

	public void setIv(byte[] iv)
	{
		m_iv = iv.clone();
	}

	public void encrypt(byte[] in, byte[] out)
	{
		byte[] block = new byte[8];
		for(int i=0; i<8; i++)
			block[i] = (byte)(in[i] ^ m_iv[i]);
		m_cipher.encrypt(block, out);
		m_iv = java.util.Arrays.copyOf(out, 8);
	}

	public void decrypt(byte[] in, byte[] out)
	{
		byte[] block = java.util.Arrays.copyOf(in, 8);
		m_cipher.decrypt(block, out);
		for(int i=0; i<8; i++)
			out[i] ^= m_iv[i];
		m_iv = block;
	}
}
