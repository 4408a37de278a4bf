/*
 * Declares native entry points, and the static block loads their libraries when the class
 * initializes, so they are bound before first use.
 */
package com.telvanex.voplayer;

import com.telvanex.common.VOLibraryLoader;

public class VOMemoryManager {
	
	static {
		VOLibraryLoader.loadLibraries(); 
	}
	
	public static final native void native_start(final String dump);	
	public static final native void native_dump();	
	public static final native int native_getCurrentAlloc();	
	public static final native void native_cleanup();	

}
