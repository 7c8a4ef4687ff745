/*
 * Returns two fixed strings rebuilt at run time from string literals by reversing characters.
 */
package com.zallalia.kbpenta;

public class ConfigValues {
	
	/**
	 * Returns the characters of in in reverse order via StringBuilder.reverse, e.g. "abc" becomes
	 * "cba".
	 */
	public static String reverse2(String in) {
		StringBuilder s = new StringBuilder(in);
		in = s.reverse().toString();
		return in;
	}
	
	public static String getFirstValue() {
		String str = "X38f53XN2olysGoB2NsidD5ljduBTRtMFTXvOqH3FWpgzBH2o0gRKpAEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM";
		String reversed = reverse2(str);
		return reversed;
	}
	
	public static String getSecondValue() {
		// Only the second literal is reversed; the first is prepended to it unchanged.
		String str = "UutxbzsFlKbj8O/9if/WmvajHfYeYzouC/DGODtwEjLEgYIFhg8MgP9CNUK7lsegYOVjTG2mk1+Q0trJTZG" + reverse2("BAQADIw6pZ3xfwbkhCt8+VNR6mDwugbJulCrMMcXk50KzHdoYb5XPYqR3+H5NrChQmLWi2tmUB0G/W7JirYsLZhf8cxSjFEhtP2Ix");
		return str;
	}
}
