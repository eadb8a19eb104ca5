/*
 * Stores the station lists in a local SQLite database with two text tables. Each save method turns
 * model objects into value arrays in column order and hands them to replace, which swaps the
 * table's whole contents in one transaction.
 */
package com.privavo.jy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privavo.jy.model.StationDetail;
import com.privavo.jy.model.StationInfo;

import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {
	public DBManager(Context context) {
		// Version 1 with no cursor factory; onCreate builds the tables the first time the database
		// is opened.
		super(context, "jy.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE station_detail (dsmc TEXT, zddm TEXT, zdmc TEXT, yxgp TEXT, dqmc TEXT)");
		db.execSQL("CREATE TABLE station_info (dsmc TEXT, scsmc TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveStationDetails(List<StationDetail> list) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (StationDetail s : list) {
			rows.add(new Object[] { s.dsmc, s.zddm, s.zdmc, s.yxgp, s.dqmc });
		}
		// The INSERT names no columns, so each array's order must match the CREATE TABLE order.
		replace("station_detail", "INSERT INTO station_detail VALUES (?, ?, ?, ?, ?)", rows);
	}

	public void saveStationInfos(List<StationInfo> list) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (StationInfo s : list) {
			rows.add(new Object[] { s.dsmc, s.scsmc });
		}
		replace("station_info", "INSERT INTO station_info VALUES (?, ?)", rows);
	}

	// replaces all rows of the table in one transaction
	private void replace(String table, String insert, List<Object[]> rows) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// An empty list leaves the table empty. If any insert throws, endTransaction runs
			// without success, rolls back the delete, and the old rows remain.
			db.delete(table, null, null);
			for (Object[] row : rows) {
				db.execSQL(insert, row);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
