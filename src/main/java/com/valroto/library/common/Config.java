/*
 * Holds one global, publicly writable boolean flag named Environment.
 */
package com.valroto.library.common;

public class Config {
		
	public static boolean Environment = true;
	
}
