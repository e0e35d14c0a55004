/*
 * Reports one click on a listed app. The constructor reads the ad id, package name and device id
 * from the Context once. run, which does network I/O, packs those values with the locale country,
 * language, model and brand into an AppLogRequest, posts it over HTTP and prints the parsed
 * BaseResponse.
 */
package com.nordetix.apps.tasks;

import android.content.Context;
import android.os.Build;

import com.nordetix.moreapp.protocol.buffer.MoreAppInfo;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.moreapp.util.SendProtocolBuffer;

import java.util.Locale;

public class MoreAppClickLogTask implements Runnable {
	
    private int mClickedAppId;  
    /** 当前手机机主的MoreApp Id  */
    private int mRCADId;
    /** 当前用户包名 */
    private String mPackageName;
	/** Mac */
	private String mMacAddress;
	
	public MoreAppClickLogTask(Context context , int clickedAppId){
		// With a null context, or if a lookup throws, the fields keep their defaults (0 or null)
		// and only the clicked id is set.
		if(null != context){
			try {
				mRCADId = RCAppUtils.getRCAdId(context);
				mPackageName = context.getPackageName();
				mMacAddress = RCAppUtils.getDeviceId(context) ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.mClickedAppId = clickedAppId;
	} 
	
	@Override
	public void run() {
		MoreAppInfo.AppLogRequest request = MoreAppInfo.AppLogRequest.newBuilder()
				.setId(mRCADId)
				.setPack(mPackageName)
				.setCountry(Locale.getDefault().getCountry())
				.setLang(RCAppUtils.getLanguage())
				.setCid(mClickedAppId)
				.setMac(mMacAddress)
				.setModel(Build.MODEL)
				.setBrand(Build.BRAND).build();
		//request log
		byte[] responseData;
		// A network or parse failure is only printed, and the click is not sent again.
		try {
			responseData = SendProtocolBuffer.httpSend("http://logs.example/pbweb/app/sendLog.do", request.toByteArray());
			MoreAppInfo.BaseResponse response = MoreAppInfo.BaseResponse.parseFrom(responseData);
			System.out.println(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
