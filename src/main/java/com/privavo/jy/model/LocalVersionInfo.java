/*
 * The installed app's version code, as a string, and its name, filled by
 * NetworkUtil.getLocalVersion.
 */
package com.privavo.jy.model;

public class LocalVersionInfo {
	public String versionCode;
	public String versionName;
}
