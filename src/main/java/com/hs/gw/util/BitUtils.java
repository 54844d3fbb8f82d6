/*
 * Builds masks with a single bit set, counting from the most significant bit, so index 1 names the
 * top bit of the target width.
 */
package com.hs.gw.util;

public class BitUtils
{	
    public static int getMaskAsInteger(int index)		//  index : 1~ 
    {
    	// Index 1 gives 1 << 31, the int sign bit; index 32 gives 1.
    	return 	(1 << (32 - index));
    }  
    
    public static int getMaskAsInteger(short index)		//  index : 1~ 
    {
    	return 	(1 << (32 - index));
    } 
        
    public static long getMaskAsLong(int index)		//  index : 1~ 
    {
    	return 	(1L << (64 - index));
    }  
    
    public static long getMaskAsLong(short index)		//  index : 1~ 
    {
    	return 	(1L << (64 - index));
    } 

    public static short getMaskAsShort(int index)
    {
        int m = (1 << (16 - index));
        // Index 1 gives 0x8000, which the cast turns into the short -32768.
        return 	(short)m;
    }  

    public static short getMaskAsShort(short index)
    {
        int m = (1 << (16 - index));
        return 	(short)m;
    }  
    
    public static byte getMaskAsByte(int index)
    {
        int m = (1 << (8 - index));
        // Index 1 gives 0x80, which becomes the byte -128.
        return 	(byte)m; 
    }  

    public static byte getMaskAsByte(short index)
    {
        int m = (1 << (8 - index));
        return 	(byte)m; 
    } 

	public BitUtils()
	{
	}
}
