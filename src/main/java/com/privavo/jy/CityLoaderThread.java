package com.privavo.jy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class CityLoaderThread extends Thread {
	
	final LogoActivity activity;

	CityLoaderThread(LogoActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		InputStream is = null;
		AssetManager am = activity.getAssets();
        try {
            is = am.open("city.txt");
        } catch (IOException e) {
        }
        if (is != null) {
        	ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
        	byte[] buf = new byte[1024];
    		int readLength = -1;
            try {
            	while ((readLength = is.read(buf)) != -1) {   
            		bos.write(buf,0, readLength);   
                }
            	String text = bos.toString();
            	String[] array = text.split("\r\n");
            	Log.i("test", "count:" + array.length);
            	SharedPreferences localSharedPreferences = activity.getSharedPreferences(
            			"city", Context.MODE_PRIVATE);
            	Editor localEditor1 = localSharedPreferences.edit();
            	int size = array.length;
            	if (size > 0) {
            		for (int i = 0; i < size; i++) {
            			// each line is "value=key"
                		String[] each = array[i].split("=");
                		localEditor1.putString(
                				each[1],
                				each[0]);
                	}
            	}
            	localEditor1.commit();
            	
            	bos.close();
            	is.close();
            } catch (IOException e1) {   
            }
        }
        SharedPreferences localSharedPreferences = activity
				.getSharedPreferences("city",
						Context.MODE_PRIVATE);
		Editor localEditor1 = localSharedPreferences.edit();
		localEditor1.putInt("index", 1);
		localEditor1.commit();
	}
}
