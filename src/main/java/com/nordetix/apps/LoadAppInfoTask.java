/*
 * Loads the "more apps" list and the HTML package info from the server, stores them locally, and
 * reports to registered callbacks. It is a singleton because an AsyncTask runs only once, so
 * getInstance replaces a finished instance and drops its callbacks. Callers add callbacks, then
 * call startExcute. With fresh data, the callbacks are answered at once from the database. With
 * expired data, they are answered in onPostExecute after doInBackground has made two protobuf
 * requests.
 */
package com.nordetix.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.nordetix.apps.bean.AppInfo;
import com.nordetix.apps.bean.MoreAppHtml;
import com.nordetix.apps.db.SQLiteMoreAppDatabase;
import com.nordetix.apps.html.MoreAppHtmlDownloader;
import com.nordetix.moreapp.protocol.buffer.MoreAppInfo;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.moreapp.util.SendProtocolBuffer;

import java.util.ArrayList;
import java.util.List;

/***
 * 从服务器中获取更多应用的信息，包括应用列表以及更多应用html的下载链接和文件大小。
 */
public class LoadAppInfoTask extends AsyncTask<Void, Void, List<AppInfo>> {

	private Context mContext;
	
	private int mRCAdID;
	private String mPackageName;
	
	private List<MoreAppsLoadingCallbacks> mCallbacks = new ArrayList<LoadAppInfoTask.MoreAppsLoadingCallbacks>();
	
	private MoreAppHtml mHtml;

	private LoadAppInfoTask(Context context) {
		mContext = context.getApplicationContext();
		mPackageName = context.getPackageName();
		try {
			mRCAdID = RCAppUtils.getRCAdId(context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private static LoadAppInfoTask mInstance;
	/**
	 * A finished task cannot be executed again, so a new instance is created. The old one's
	 * callbacks are cleared so they are not reported twice.
	 */
	public static final synchronized LoadAppInfoTask getInstance(Context context){
		if (mInstance == null || mInstance.getStatus() == Status.FINISHED){
			if (mInstance != null)
				mInstance.clearLoadingCallback();
			mInstance = new LoadAppInfoTask(context);
		}
		return mInstance;
	}
	
	//开始执行，有3种情况
	//1. 信息已过期且任务尚未执行，执行
	//2. 信息还没过期，直接用本地数据调用各个call back即可。
	//3. 之前的任务正在执行中，添加call back之后等待
	public void startExcute(){
		// This checks the shared instance, not necessarily this object. Expired data with a task
		// already running falls through both branches, so the callbacks wait for onPostExecute.
		if (RCAppsKeeper.isMoreAppInfoExpired(mContext)
				&& mInstance.getStatus() == Status.PENDING){
			mInstance.execute();
		}else if (!RCAppsKeeper.isMoreAppInfoExpired(mContext)){
			// Serves from the local database. The source argument is always null here.
			for (MoreAppsLoadingCallbacks callback : mCallbacks){
                callback.onLoaded(SQLiteMoreAppDatabase.getInstance(mContext).getApps(),
                		RCAppsKeeper.hasNewApps(mContext), null);
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected List<AppInfo> doInBackground(Void... params) {
		String lang = RCAppUtils.getLanguage();
		MoreAppInfo.AppRequest request = MoreAppInfo.AppRequest.newBuilder()
				.setPack(mPackageName).setLang(lang).setNum(50).setId(mRCAdID).setType(0).build();
		try {
			MoreAppInfo.AppRespone respone = MoreAppInfo.AppRespone.parseFrom(SendProtocolBuffer.httpSend("http://moreapp.appserver.example/pbweb/app/getList.do", request.toByteArray()));
			List<MoreAppInfo.AppRespone.AdInfo> advertisements = respone.getAdInfoesList();
			List<AppInfo> rtList = new ArrayList<AppInfo>();
			for (MoreAppInfo.AppRespone.AdInfo adInfo : advertisements){
				AppInfo appInfo = new AppInfo(adInfo.getId(), adInfo.getName(), adInfo.getPack(), adInfo.getIcon());
				rtList.add(appInfo);
			}
			// An empty list leaves the stored apps and max id unchanged.
			if (rtList.size() > 0){
				SQLiteMoreAppDatabase.getInstance(mContext).saveApps(rtList);
				RCAppsKeeper.setLocalMaxId(mContext, getMaxAppId(rtList));
			}
			//start get html file information
			String urlRequest = "http://moreapp.appserver.example/pbweb/moreapps/url.do";
			MoreAppInfo.HtmlReq htmlReq = MoreAppInfo.HtmlReq.newBuilder()
					.setAid(mRCAdID).setLang(lang).setPlat(10)
					.setVer(RCAppUtils.getApplicationVersionCode(mContext)).setState(1).build();
			MoreAppInfo.HtmlRes htmlRes = MoreAppInfo.HtmlRes.parseFrom(SendProtocolBuffer.httpSend(urlRequest, htmlReq.toByteArray()));
			// The HTML info is kept only on status 10000. Otherwise mHtml stays null, and
			// onPostExecute reports failure even when the app list arrived.
			if (htmlRes.getStat() == 10000){
				mHtml = new MoreAppHtml(htmlRes.getUrl(), Long.parseLong(htmlRes.getLen()));
				RCAppsKeeper.setHtml(mContext, mHtml);
			}
			return rtList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Any exception, including a non-numeric length from parseLong, yields null. Apps saved
		// before the failure stay in the database.
		return null;
	}	

	/**
	 * Returns 0 for an empty list or for ids that are all not positive. Example: ids 3, 7, 5 give
	 * 7.
	 */
	private int getMaxAppId(List<AppInfo> list){
		int result = 0;
		for (AppInfo app : list){
			int id = app.getAppId();
			if (id > result)
				result = id;
		}
		return result;
	}
	
	@Override
	protected synchronized void onPostExecute(List<AppInfo> result) {
		super.onPostExecute(result);
		// Success requires both the list and the HTML info. Only then is the request time
		// refreshed, which keeps the data fresh for 24 hours and lets startExcute answer from
		// local data.
		if (result != null && mHtml != null){
			RCAppsKeeper.refreshMoreAppLastRequestTime(mContext);
		}
		if (mCallbacks.size() > 0){
			if (result != null && mHtml != null) {
				for (MoreAppsLoadingCallbacks callback : mCallbacks){
					// The download is started once for each registered callback, with a null
					// second argument.
					MoreAppHtmlDownloader.getInstance().startDownload(mHtml, null);
                    callback.onLoaded(result, hasNewApps(), null);
				}
			}else {
				for (MoreAppsLoadingCallbacks callback : mCallbacks){
					callback.onFailed();
				}
			}
		}
	}
	
	private boolean hasNewApps(){
		return RCAppsKeeper.hasNewApps(mContext);
	}

	public synchronized void addLoadingCallback(MoreAppsLoadingCallbacks call){
		mCallbacks.add(call);
	}
	
	public synchronized void clearLoadingCallback(){
		mCallbacks.clear();
	}
	
	public synchronized void removeLoadingCallback(MoreAppsLoadingCallbacks call){
		mCallbacks.remove(call);
	}
	
	public interface MoreAppsLoadingCallbacks{
		public void onLoaded(List<AppInfo> result, boolean hasNewApp, String source);
		public void onFailed();
	}
}
