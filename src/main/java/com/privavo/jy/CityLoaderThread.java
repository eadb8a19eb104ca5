/*
 * Background thread that copies the bundled city.txt asset into the private "city" preferences,
 * one entry per CRLF-separated line. It then writes an "index" of 1 to the same file. A missing
 * asset or a read error skips the copy, but the index is still written.
 */
package com.privavo.jy;

import android.content.Context;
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
        // is stays null when the asset cannot be opened, so the import is skipped.
        if (is != null) {
        	ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
        	byte[] buf = new byte[1024];
    		int readLength = -1;
            try {
            	while ((readLength = is.read(buf)) != -1) {   
            		bos.write(buf,0, readLength);   
                }
            	// Bytes are decoded with the platform default charset. Lines must end in \r\n,
            	// because a file using bare \n splits into a single element.
            	String text = bos.toString();
            	String[] array = text.split("\r\n");
            	Log.i("test", "count:" + array.length);
            	Editor editor = activity.getSharedPreferences(
            			"city", Context.MODE_PRIVATE).edit();
            	int size = array.length;
            	if (size > 0) {
            		for (int i = 0; i < size; i++) {
            			// each line is "value=key"
                		String[] each = array[i].split("=");
                		editor.putString(
                				each[1],
                				each[0]);
                	}
            	}
            	editor.commit();
            	
            	bos.close();
            	is.close();
            } catch (IOException e1) {   
            }
        }
        // Runs whether or not the import succeeded, so index becomes 1 even when no cities were
        // stored.
        Editor editor = activity
				.getSharedPreferences("city",
						Context.MODE_PRIVATE).edit();
		editor.putInt("index", 1);
		editor.commit();
	}
}
