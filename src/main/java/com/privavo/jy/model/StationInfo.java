/*
 * One station_info row; the fields follow the table's column order.
 */
package com.privavo.jy.model;

public class StationInfo {
	public String dsmc;
	public String scsmc;
}
