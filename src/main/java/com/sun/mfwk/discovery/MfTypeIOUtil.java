package com.sun.mfwk.discovery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Big-endian read and write helpers for the multicast message fields.
 */
public class MfTypeIOUtil {
	
	public static final short SIZEOF_BYTE = 1;  
   public static final short SIZEOF_SHORT = 2;
   public static final short SIZEOF_LONG = 8;   
   
    /**
     * static MfTypeIOUtil method:
     * Read a 16bit number from the InputStream
     */

    public static short readShort(ByteArrayInputStream in)
    throws IOException {
        // Big-endian: bytes 0x12, 0x34 give 0x1234. The cast turns 0xFF, 0xFE into -2.
        return (short)((read(in) << 8) + (read(in) << 0));
    }


    public static void writeShort(ByteArrayOutputStream out,short v)
    throws IOException {
        out.write((byte)((v >> 8) & 0xFF));
        out.write((byte)((v >> 0) & 0xFF));
    }




    /**
     * static MfTypeIOUtil method:
     * Read a 64bit number from the InputStream
     */

    public static long readLong(ByteArrayInputStream in)
            throws IOException {
        // read returns a long, so the 56-bit shift is done in long arithmetic and does not
        // overflow an int.
        return (read(in) << 56) + (read(in) << 48) + (read(in) << 40) + (read(in) << 32) +
               (read(in) << 24) + (read(in) << 16) + (read(in)  << 8) + (read(in) << 0);
    }


    public static void writeLong(ByteArrayOutputStream out, long v)
            throws IOException {
        out.write((byte)((v >> 56) & 0xFF));
        out.write((byte)((v >> 48) & 0xFF));
        out.write((byte)((v >> 40) & 0xFF));
        out.write((byte)((v >> 32) & 0xFF));
        out.write((byte)((v >> 24) & 0xFF));
        out.write((byte)((v >> 16) & 0xFF));
        out.write((byte)((v >>  8) & 0xFF));
        out.write((byte)((v >>  0) & 0xFF));
    }


    
	  // This method will return the byte read,
    // but will prematurely terminate the read operation if
    // an EOF has been reached. An EOFException is raised in
    // this case.
    private static long read(ByteArrayInputStream in) throws IOException {
        // The stream gives 0 to 255, or -1 at the end. The -1 becomes an exception, so it never
        // ends up inside a value.
        long b = in.read();
        if (-1 == b) {
            throw new EOFException("Unexpected EOF reached");
        }
        return b;
    }
    
    protected static String byteArrayToHexString(byte[] BArray) {
		//can contains pretty much anything...
		final String[] hexChar = {"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
		byte inBuffer = 0x00;
		byte high = 0x00;
		byte low = 0x00;
		// Null and empty arrays yield a fixed message instead of hex digits.
		if((BArray==null)||(BArray.length <= 0)) {
			return "Array is null or empty";
		} else {

			StringBuffer outBuffer = new StringBuffer(BArray.length*2);
			for(int i = 0 ; i < BArray.length ; i++) {
				inBuffer = BArray[i];
				high = (byte) (inBuffer & (byte)0xf0); //mask first 4 bits
				high >>>= (byte)4;
				// The shift sign-extends negative bytes, so mask again: 0xA5 gives 0xFA after the
				// shift and 0x0A after this mask.
				high = (byte) (high & (byte)0x0f);
				low = (byte) (inBuffer & (byte)0x0f);
				outBuffer.append("[0x");
				outBuffer.append(hexChar[high]);
				outBuffer.append(hexChar[low]);
				outBuffer.append("]");

			}
			return new String(outBuffer);
		}
	}

    protected static String boolToString(boolean MyOption) {
		Boolean myBoolean = new Boolean(MyOption);
		return myBoolean.toString();
	}

}
