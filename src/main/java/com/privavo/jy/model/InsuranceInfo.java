/*
 * Plain holder of insurance values as strings; AppState keeps the one in use.
 */
package com.privavo.jy.model;

public class InsuranceInfo {
	public String bf;
	public String bxgsdm;
	public String bxgsmc;
	public String shje;
	public String ylje;
	public String bxsm;
	public String tkurl;
}
