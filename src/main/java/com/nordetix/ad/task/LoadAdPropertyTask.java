/*
 * Fetches the ad settings on a background thread and posts them to a Handler as a Message. The
 * cached settings are loaded in the constructor. The network is used only when no cache exists or
 * the static last-fetch time is more than a day old. The server JSON maps to an AdProperty, with
 * the default property used when nothing usable comes back. setCancel and the final send share the
 * instance lock, so a cancelled task never posts.
 */
package com.nordetix.ad.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nordetix.ad.bean.AdProperty;
import com.nordetix.ad.exception.RCAdIdNotFoundException;
import com.nordetix.ad.preference.AdPreference;
import com.nordetix.moreapp.util.RCAppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadAdPropertyTask extends Thread {

	public static final int MSG_WHAT_AD_PROPERTY_LOADED = 1000;

	
	private static final int RESPONSE_STATUS_OK = 0;
	
	private static final int REQUEST_TIMEOUT = 10000;
	private static final int SO_TIMEOUT = 10000;
	
	/**
	 * Static and zero at process start, so the first task in a process always counts as out of
	 * date.
	 */
	private static long lastRequestTime;

	private static final String URL = "http://ads.adserver.example/AdlayoutBossWeb/platform/getRcAppAdmob.do";
	
	private int mRcAdId;
	private Handler mResultHandler;
	private AdProperty mCacheProperty;
	private boolean isCanceled = false;
	
	public LoadAdPropertyTask(Context context, Handler handler) throws PackageManager.NameNotFoundException{
		mResultHandler = handler;
		mCacheProperty = AdPreference.getAdProperty(context);
		mRcAdId = RCAppUtils.getRCAdId(context);
		// An id of zero means the app has no configured ad id, so construction fails rather than
		// sending a request without one.
		if (mRcAdId == 0)
			throw new RCAdIdNotFoundException();
	}
	
	@Override
	public void run() {
		super.run();
		// If the fetch throws, result keeps this cached value. A non-null cache then also restarts
		// the one-day timer below.
		AdProperty result = mCacheProperty;
		if (result == null || isOutTime()){
			try {
				String response = getPropertyFromNet();
				Log.e("response", response);
				result = getAdPropertyFromResponse(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null here comes from a missing cache combined with a failed or non-OK reply. The
			// default is delivered without updating the timer, so the next task tries again.
			if (result == null){
				result = AdProperty.getDefaultAdProperty();
			}else {
				lastRequestTime = System.currentTimeMillis();
			}
		}
		// This is the same monitor as setCancel, so the handler cannot be cleared between the
		// check and the send.
		synchronized (this) {
			if (!isCanceled())
				sendProperty(result);
		}
	}
	
	/**
	 * Returns null when "status" is absent or not OK. Example: status 0 with admob_num 3 gives
	 * enabled and 3 per day; admob_num 0 gives disabled.
	 */
	private AdProperty getAdPropertyFromResponse(String response) throws JSONException{
		JSONObject jsonObject = new JSONObject(response);
		AdProperty property = null;
		if (jsonObject.has("status")){
			int responseStatus = jsonObject.getInt("status");
			if (responseStatus == RESPONSE_STATUS_OK) {
				int maxShowTimeOneDay = jsonObject.getInt("admob_num");
				property = new AdProperty();
				property.setOpen(maxShowTimeOneDay > 0);
				property.setShowTimeOneDay(maxShowTimeOneDay);
			}
		}
		return property;
	}
	
	/**
	 * Posts {"app_id": id} as UTF-8 JSON and returns the body only for HTTP 200. Any other status
	 * or error returns null. The connection manager is shut down in every case.
	 */
	private String getPropertyFromNet(){
		String result = null;
		HttpClient client = null;
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
			client = new DefaultHttpClient(httpParams);
			HttpPost post = new HttpPost(URL);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("app_id", mRcAdId);
			
			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200){
				InputStream in = response.getEntity().getContent();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1){
					bos.write(buffer, 0, len);
				}
				bos.flush();
				bos.close();
				result = new String(bos.toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	private boolean isOutTime(){
		// Out of date means more than 86400000 ms, that is 24 hours, since the last successful
		// fetch.
		return System.currentTimeMillis() - lastRequestTime > 86400000L;
	}
	
	private void sendProperty(AdProperty property){
		Message msg = mResultHandler.obtainMessage();
		msg.what = MSG_WHAT_AD_PROPERTY_LOADED;
		msg.obj = property;
		mResultHandler.sendMessage(msg);
	}
	
	/**
	 * Clears the handler so that the task no longer holds a reference to it after cancellation.
	 */
	public synchronized void setCancel(){
		isCanceled = true;
		mResultHandler = null;
	}
	
	public synchronized boolean isCanceled(){
		return isCanceled;
	}
}
