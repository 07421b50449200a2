/*
 * Encrypts text lines with DES in CBC mode onto an output stream and reads them back from an input
 * stream, with key and IV both taken from one password. Each line is written as one encrypted
 * header block holding its byte length, then as many 8-byte blocks as the zero-padded text needs.
 * startEncrypt or startDecrypt must run before encryptLine or decryptLine; each builds a fresh
 * cipher from the password and IV, so the reader must start where the writer started, with the
 * same password.
 */
package com.pelsalio.ra.nms.util;

import com.acme.crypto.CbcBlockCipher;
import com.acme.crypto.DesCipher;

import java.io.InputStream;
import java.io.OutputStream;

public class LEStreamEncoder
{
    public final static int BLOCK_SIZE = 8;
    
    String        m_password;
    CbcBlockCipher  m_cbc;
    OutputStream  m_os;
    InputStream   m_is;
    byte[]        m_civ = new byte[BLOCK_SIZE];
    
    /**
     * Scratch blocks shared by every header and data block in both directions.
     */
    byte[]        m_src = new byte[BLOCK_SIZE];
    byte[]        m_dst = new byte[BLOCK_SIZE];
    
    public
    LEStreamEncoder( String password )
    {
        m_password = password;
        fillCipherIV();
    }

    public void
    setPassword( String password )
    {
        m_password = password;
        // Takes effect for the cipher built by the next startEncrypt or startDecrypt call.
        fillCipherIV();
    }

    public void
    startEncrypt( OutputStream os )
    {
        m_os  = os;
        m_cbc = new CbcBlockCipher(new DesCipher(m_password));
        m_cbc.setIv(m_civ);
    }

    public void
    stopEncrypt()
    {
        m_os = null;
    }

    // Returns false when the line is longer than the header can tell
    // (255 * BLOCK_SIZE bytes) and nothing is written, or when writing fails.
    public boolean
    encryptLine( String s )
    {
        byte[]  source = s.getBytes();
        int     offset;
        int     sz;
        
        // Rounds up: a 9-byte line needs 2 data blocks, and an empty line is written as its header
        // alone.
        int blocks = (source.length + BLOCK_SIZE - 1) / BLOCK_SIZE;

        try 
        {
            if ( source.length > 255 * BLOCK_SIZE )
                throw new IllegalArgumentException( "Line longer than " + 255 * BLOCK_SIZE + " bytes" );

            encodeHeader( source.length, m_src );
            m_cbc.encrypt( m_src, m_dst );
            m_os.write( m_dst, 0, m_dst.length );
            
            for ( int t = 0; t < blocks; t++ )
            {
                offset = t * BLOCK_SIZE;

                // For a 20-byte line, the third block starts at offset 16 and gets 4 bytes; the
                // loop below zeroes the rest so bytes from the previous block do not remain.
                sz = Math.min( source.length - offset, BLOCK_SIZE );
                System.arraycopy( source,  offset, m_src, 0, sz );
                
                for ( int i = sz; i < BLOCK_SIZE; i++ )
                    m_src[ i ] = 0;

                m_cbc.encrypt( m_src, m_dst );
                m_os.write( m_dst, 0, m_dst.length );
            }
        }
        catch( Exception e )
        {
            LEDebug.getLog().logln( 20, e );
            return false;
        }
        return true;
    }

    public void
    startDecrypt( InputStream is )
    {
        m_is = is;
        m_cbc = new CbcBlockCipher(new DesCipher(m_password));
        m_cbc.setIv(m_civ);
    }

    public void
    stopDecrypt()
    {
        m_is = null;
    }

    public String
    decryptLine()
    {
        byte[]  buffer = null;
        int     offset;
        int     sz;
        
        try 
        {
            // Is there enough bytes left on input stream.
            sz = m_is.readNBytes( m_src, 0, BLOCK_SIZE );
            // Fewer bytes than a full header block, as at end of stream, means there is no further
            // line.
            if ( sz < BLOCK_SIZE )
                return null;

            m_cbc.decrypt( m_src, m_dst );
            
            int length = decodeHeader( m_dst );
            // Ranges from 0 to 2040, because each of the 8 header bytes is read unsigned.
            buffer = new byte[ length ];
            
            int blocks = (length + BLOCK_SIZE - 1) / BLOCK_SIZE;
            
            for ( int t = 0; t < blocks; t++ )
            {
                sz = m_is.readNBytes( m_src, 0, BLOCK_SIZE );
                if ( sz != BLOCK_SIZE )
                    return null;
                    
                m_cbc.decrypt( m_src, m_dst );
                
                offset = t * BLOCK_SIZE;
                sz     = Math.min( length - offset, BLOCK_SIZE );
                // Only the first length bytes are copied, which drops the zero padding of the last
                // block.
                System.arraycopy( m_dst, 0, buffer, offset, sz );
            }
        }
        catch( Exception e )
        {
            LEDebug.getLog().logln( 20, e );
            buffer = null;
        }

        if ( buffer == null )
            return null;

        // Uses the platform default charset, as getBytes does in encryptLine, so both ends need
        // the same default.
        return new String( buffer );
    }
    
    // The length is spread over the header bytes, each holding up to 255.
    void
    encodeHeader( int length, byte[] header )
    {
        int t;
        
        for ( int i = 0; i < header.length; i++ )
        {
            // Length 600 gives header bytes 255, 255, 90, 0, 0, 0, 0, 0, which decodeHeader sums
            // back to 600.
            t = Math.min( length,  255 );
            header[ i ] = (byte) t;
            
            if ( length > 255 )
                length -= 255;
            else if ( length > 0 )
                length = 0;
        }
    }
    
    int
    decodeHeader( byte[] header )
    {
        int     rv = 0;
        
        for ( int i = 0; i < header.length; i++ )
            rv += header[ i ] & 0xFF;
            
         return rv;
    }

    // The IV is the reversed password, padded with descending byte values;
    // a password longer than the IV gives its last BLOCK_SIZE bytes, reversed.
    void
    fillCipherIV()
    {
        byte[] passwordBytes = m_password.getBytes();
        
        for ( int i = 0; i < passwordBytes.length && i < BLOCK_SIZE; i++ )
            m_civ[ i ] = passwordBytes[ passwordBytes.length - i - 1 ];
        
        // For password "abc" the IV bytes are 'c', 'b', 'a', 5, 4, 3, 2, 1.
        for ( int i = passwordBytes.length; i < BLOCK_SIZE; i++ )
            m_civ[ i ] = (byte) (BLOCK_SIZE - i);
    }

}
