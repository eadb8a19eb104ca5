/*
 * Holds startup results in static fields shared across screens: a flag for station data and the
 * insurance info.
 */
package com.privavo.jy.common;

import com.privavo.jy.model.InsuranceInfo;

public class AppState {
	public static boolean stationDataLoaded;
	public static InsuranceInfo insuranceInfo;
}
