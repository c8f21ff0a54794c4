/*
 * Holds the base server address as one shared static constant.
 */
package com.lanvania.system;

public class SysConstant {
	
	 public static final String systemurl = "http://fee.insurer.example:9080";

}
