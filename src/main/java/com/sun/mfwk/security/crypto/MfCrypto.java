/*
 * Wraps one DES cipher and one key for encrypting and decrypting byte arrays. A constructor
 * obtains the Cipher. The key is then set either directly or built from raw bytes through
 * DESKeySpec and a DES SecretKeyFactory. On every call, encrypt and decrypt put that same Cipher
 * object into the needed mode and run doFinal on the whole buffer.
 */
package com.sun.mfwk.security.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MfCrypto
{
    /**
     * Only the algorithm name is given, so the mode and padding are the provider's defaults for
     * DES.
     */
    private String   transform = new String("DES");
    private Cipher   myCipher = null;
    private SecretKey key = null;
    
    /**
     * If the algorithm lookup fails, the trace is printed and myCipher stays null.
     */
    private void setCipher()
    {
        try
        {
            myCipher = Cipher.getInstance(transform);
        }
  	catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * The key stays null, so encrypt and decrypt refuse to run until setKey is called.
     */
    public MfCrypto()
    {
        setCipher();
    }
    
    public MfCrypto(byte[] keyBytes) throws InvalidKeyException
    {
        setCipher();
        setKey(keyBytes);
    }
    
    public MfCrypto(SecretKey key) throws InvalidKeyException
    {
        setCipher();
        setKey(key);
    }
    
    public void setKey(SecretKey key) throws InvalidKeyException
    {
        if (key == null)
        {
            throw new InvalidKeyException("Java ES-MF Symetric key must not be null");
        }
        
        this.key = key;
    }
    
    public void setKey(byte[] keyBytes) throws InvalidKeyException
    {
        if (keyBytes == null)
        {
            throw new InvalidKeyException("Java ES-MF Symetric key must not be null");
        }
        
        // DESKeySpec throws InvalidKeyException when fewer than 8 bytes are given and uses only
        // the first 8, so a 16-byte array yields the same key as its first half.
        DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
        
        SecretKeyFactory secretKeyFactory = null;
        try
        {
            secretKeyFactory = SecretKeyFactory.getInstance("DES");
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            // On a factory lookup or key generation failure, the trace is printed and the key
            // keeps whatever value it had before; the caller gets no exception.
            return;
        }
        
        try
        {
            this.key = secretKeyFactory.generateSecret(desKeySpec);
        }
        catch (InvalidKeySpecException e)
        {
            e.printStackTrace();
            return;
        }
    }
    
    public javax.crypto.SecretKey getKeyObject()
    {
        return key;
    }
    
    public byte[] getKeyBytes()
    {
        // Returns the encoded key bytes, and throws NullPointerException when no key has been set.
        return key.getEncoded();
    }
    
    public byte[] encrypt(byte[] toEncrypt) throws InvalidKeyException
    {
        if (key == null)
        {
            throw new InvalidKeyException("Java ES-MF Symetric key must not be null");
        }
        if (toEncrypt == null)
        {
            throw new NullPointerException("Java ES-MF buffer to encrypt must not be null");
        }
        
        // Init sits outside the try, so an InvalidKeyException from it reaches the caller
        // unchanged.
        myCipher.init(Cipher.ENCRYPT_MODE, key);
        try
        {
            return myCipher.doFinal(toEncrypt);
        }
        catch (Exception e)
        {
            // The cipher's failure kinds are mapped onto InvalidKeyException with a message naming
            // the cause, and the original exception is dropped.
            InvalidKeyException tmp = null;
            
            if(e instanceof IllegalStateException)
            {
                tmp = new InvalidKeyException("Invalid key (illegal state)");
            }
            if (e instanceof IllegalBlockSizeException)
            {
                tmp = new InvalidKeyException("Invalid key (illegal block size)");
            }
            if (e instanceof     BadPaddingException)
            {
                tmp = new InvalidKeyException("Invalid key (bad padding)");
            }
            
            throw tmp;
        }
    }
    
    public byte[] decrypt(byte[] toDecrypt) throws InvalidKeyException
    {
        if (key == null)
        {
            throw new InvalidKeyException("Java ES-MF Symetric key must not be null");
        }
        if (toDecrypt == null)
        {
            throw new NullPointerException("Java ES-MF buffer to decrypt must not be null");
        }
        
        try
        {
            // Here init sits inside the try, so its exceptions are caught along with those of
            // doFinal.
            myCipher.init(Cipher.DECRYPT_MODE, key);
            return myCipher.doFinal(toDecrypt);
        }
        catch (Exception e)
        {
            InvalidKeyException tmp = null;
            
            if(e instanceof IllegalStateException)
            {
                tmp = new InvalidKeyException("Invalid key (illegal state)");
            }
            if (e instanceof IllegalBlockSizeException)
            {
                tmp = new InvalidKeyException("Invalid key (illegal block size)");
            }
            if (e instanceof     BadPaddingException)
            {
                tmp = new InvalidKeyException("Invalid key (bad padding)");
            }
            
            throw tmp;
        }
    }
}
