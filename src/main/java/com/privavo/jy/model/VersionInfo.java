/*
 * Server version and download link; both start empty, so a failed fetch yields empty strings
 * rather than null.
 */
package com.privavo.jy.model;

public class VersionInfo {
	public String version = "";
	public String downloadUrl = "";
}
