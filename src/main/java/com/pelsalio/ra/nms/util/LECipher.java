package com.pelsalio.ra.nms.util;

import com.acme.crypto.CbcBlockCipher;
import com.acme.crypto.DesCipher;

import java.util.StringTokenizer;

//=============================================================================
// class LECipher
//
// This class implements DES-CBC.
// The IV is hardcoded to yield the following ASCII code:
// '\b','\'','\u0011','\u0012','H','<',',','\u001C'
//=============================================================================
public class LECipher
{
    //-------------------------------------------------------------------------
    // Cipher key/IV used for encryption and decryption.  The key is the
    // cipher.key system property; CIPHER_KEY is its default.
    //-------------------------------------------------------------------------
    private static final String CIPHER_KEY = "changeit";
    private static final byte[] CIPHER_IV  = {0x08,0x27,0x11,0x12,0x48,0x3C,0x2C,0x1C}; 
    
    //-------------------------------------------------------------------------
    // Apply DES/CBC to a clear text string.  The result is returned as a
    // dot-separated string of signed byte values.  The cipher key and IV are
    // described above.  A clear text holds at most 16 characters.
    //-------------------------------------------------------------------------
    public static String Encrypt(String clr)
    {
        byte blkBufClr0[];
        byte blkBufClr1[];
        byte blkBufEnc[];
        int i;

        //---------------------------------------------------------------------
        // Instantiate DES/CBC cipher with the set key & hardcoded IV.
        //---------------------------------------------------------------------
        CbcBlockCipher des = new CbcBlockCipher(new DesCipher(System.getProperty("cipher.key", CIPHER_KEY)));
        des.setIv(CIPHER_IV);
        
        //---------------------------------------------------------------------
        // Convert cleartext string to two 8-byte blocks (block0 & block1).
        // The first half of the string is centered in block0 and the second
        // half is centered in block1.  Unused bytes are 0.
        //             0    1    2    3    4    5    6    7
        //          |  00   00   'a'  'b'  'c'  'd'  00   00 |
        //          |  00   00   'e'  'f'  'g'  'h'  00   00 |
        //---------------------------------------------------------------------
        blkBufClr0 = new byte[8];
        blkBufClr1 = new byte[8];
        blkBufEnc  = new byte[8];
        byte[] str = ClrStringToBytes(clr);
        for (i = 0; i < 8; i++)
        {
            blkBufClr0[i] = str[i];
            blkBufClr1[i] = str[i+8];
        }

        //---------------------------------------------------------------------
        // Encrypt block0, get converted string, add delimiter.
        //---------------------------------------------------------------------
        des.encrypt(blkBufClr0, blkBufEnc);
        String ret = EncBytesToString(blkBufEnc);
        ret = ret + ".";
        
        //---------------------------------------------------------------------
        // Encrypt block1 and add to the encryted string.
        //---------------------------------------------------------------------
        des.encrypt(blkBufClr1, blkBufEnc);
        String blk = EncBytesToString(blkBufEnc);
        ret = ret + blk;
        
        return ret;
    }

    //-------------------------------------------------------------------------
    // Remove DES/CBC protection form the given cipher text.
    // This method performs the inverse of the Encrypt() method.
    //-------------------------------------------------------------------------
    public static String Decrypt(String enc)
    {
        byte blkBufClr[];
        byte blkBufEnc0[];
        byte blkBufEnc1[];

        //---------------------------------------------------------------------
        // Instantiate DES/CBC cipher with the set key & hardcoded IV.
        //---------------------------------------------------------------------
        CbcBlockCipher des  = new CbcBlockCipher(new DesCipher(System.getProperty("cipher.key", CIPHER_KEY)));
        des.setIv(CIPHER_IV);
        blkBufClr  = new byte[8];
        blkBufEnc0 = new byte[8];
        blkBufEnc1 = new byte[8];

        //---------------------------------------------------------------------
        // Convert cipher text to 16 bytes in two 8-byte blocks.
        //---------------------------------------------------------------------
        byte[] str = EncStringToBytes(enc);
        for (int i = 0; i < 8; i++)
        {
            blkBufEnc0[i] = str[i];
            blkBufEnc1[i] = str[i+8];
        }

        //---------------------------------------------------------------------
        // Decrypt first block, convert results to a string.
        //---------------------------------------------------------------------
        des.decrypt(blkBufEnc0, blkBufClr);
        String ret = ClrBytesToString(blkBufClr);
        
        //---------------------------------------------------------------------
        // Decrypt second block, add results to previously accumulated string.
        //---------------------------------------------------------------------
        des.decrypt(blkBufEnc1, blkBufClr);
        String blk = ClrBytesToString(blkBufClr);
        ret = ret + blk;
        
        return ret;
    }

    //-------------------------------------------------------------------------
    // Convert a dot-separated cipher text string, eg '-128.56.44.208...', to
    // a byte array.  Tokens that are not numbers become 0.
    //-------------------------------------------------------------------------
    private static byte[] EncStringToBytes(String s)
    {
        StringTokenizer st = new StringTokenizer(s, ".");
        byte[] x = new byte[st.countTokens() + 1];
        int    xi = 0;

        while (st.hasMoreElements())
        {
            String frag = st.nextToken();
            int cc = 0;

            try
            {
                cc = Integer.parseInt(frag);
            }
            catch(NumberFormatException nfe)
            {
                LEDebug.getLog().logln(20, nfe);
            }
            x[xi ++] = (byte)cc;
        }
        return x;
    }

    //-------------------------------------------------------------------------
    // Convert a byte array to a dot-separated cipher text string
    //-------------------------------------------------------------------------
    private static String EncBytesToString(byte[] x)
    {
        String str = new String();
        int    len = x.length;
        
        for (int i = 0; i < len; i++)
        {
            if (i > 0) str = str + ".";
            str = str + Byte.toString(x[i]);
        }
        return str;
    }

    //-------------------------------------------------------------------------
    // Convert string to byte[16], centering the first half of the string in
    // the first 8 bytes and the second half in the last 8 bytes.  Unused
    // bytes are zeroed.
    //
    //             0    1    2    3    4    5    6    7
    //          |  00   00   'a'  'b'  'c'  'd'  00   00 |
    //          |  00   00   'e'  'f'  'g'  'h'  00   00 |
    //
    // A string longer than the 16 bytes is refused.
    //-------------------------------------------------------------------------
    private static byte[] ClrStringToBytes(String x)
    {
        int len = x.length(); 
        byte y[] = new byte[16];

        if (len > y.length)
        {
            throw new IllegalArgumentException("Clear text longer than 16 characters");
        }
        
        int c;
        int xi = 0;
        int yi;

        int half  = len / 2;
        int shift = (8 - half)/2;

        for (yi = 0; yi < shift; yi++)
        {
            y[yi] = 0;
        }
        
        c = shift + half;
        for (yi = shift; yi < c; yi++)
        {
            y[yi] = (byte)x.charAt(xi ++);
        }
        
        for (yi = c; yi < 8; yi++)
        {
            y[yi] = 0;
        }
        
        yi = 8 + shift;
        c  = yi + (len - half);
        
        for (int i = 8; i < yi; i++)
        {
            y[i] = 0;
        }

        for (int i = yi; i < c; i++)
        {
            y[i] = (byte)x.charAt(xi ++);
        }
        
        for (int i = c; i < len; i++)
        {
            y[i] = 0;
        }
        return y;
    }

    //-------------------------------------------------------------------------
    // Convert byte[] to a string, treating each element as an ascii value and
    // ignoring null elements.
    //-------------------------------------------------------------------------
    private static String ClrBytesToString(byte[] x)
    {
        String str = new String(); 
        int    len = x.length;

        for (int i = 0; i < len; i++)
        {
            if (x[i] != 0)
            {
                str = str + (char)x[i];
            }
        }
        return str;
    }
}
