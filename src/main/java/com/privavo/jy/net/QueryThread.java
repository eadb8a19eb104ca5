/*
 * Fetches one URL on its own thread and reports to a handler with a single message. On success the
 * message has what 1 and the response body; when offline or when the request throws, it has what 0
 * and no body.
 */
package com.privavo.jy.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privavo.jy.util.NetworkUtil;

public class QueryThread extends Thread {
	private final String url;
	private final Handler handler;
	private final Context context;

	public QueryThread(String url, Handler handler, Context context) {
		this.url = url;
		this.handler = handler;
		this.context = context;
	}

	public void run() {
		Message msg = this.handler.obtainMessage(0);
		if (NetworkUtil.isWifiConnected(this.context)
				|| NetworkUtil.isMobileConnected(this.context)) {
			try {
				msg.obj = NetworkUtil.get(this.url);
				msg.what = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The message is sent in every case, so the handler always hears back exactly once.
		this.handler.sendMessage(msg);
	}
}
