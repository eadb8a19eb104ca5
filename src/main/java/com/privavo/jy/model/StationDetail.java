/*
 * One station_detail row; the fields follow the table's column order.
 */
package com.privavo.jy.model;

public class StationDetail {
	public String dsmc;
	public String zddm;
	public String zdmc;
	public String yxgp;
	public String dqmc;
}
