/*
 * Shows a page listing other apps inside a WebView. If no page descriptor is cached, a background
 * task asks the server for the page URL and length, caches the result and hands it to the download
 * singleton; with a cached descriptor the download starts at once. The downloader reports back
 * through onDonwloadSucceed or onDonwloadFailed, and on success the downloaded local file is
 * opened with a JavaScript bridge attached. A loading dialog covers the whole sequence, and
 * failedTime counts failed downloads across refetches.
 */
package com.nordetix.apps.html;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nordetix.apps.R;
import com.nordetix.apps.RCAppsKeeper;
import com.nordetix.apps.bean.MoreAppHtml;
import com.nordetix.moreapp.protocol.buffer.MoreAppInfo;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.moreapp.util.SendProtocolBuffer;

public class MoreApplicationsHtmlActivity extends Activity implements MoreAppHtmlDownloader.HtmlDownloadingListener{

	/**
	 * With 2, the first download failure refetches the page URL and tries again, and the second
	 * failure shows the failure toast.
	 */
	private final static int MAX_FAILED_TIME = 2;
	private final static String JS_INTERFACE_NAME = "more_js_inf";
	private LoadHtmlTask mloadTask;
	private WebView mWebView;
	private ProgressDialog mLoadingDialog;
	private MoreAppsJSInterface mJSInterface;
	private int failedTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_nordetix_sdk_more_apps_html);
		initView();
		initHtml();
	}

	private void initHtml() {
		MoreAppHtml html = RCAppsKeeper.getHtml(getApplicationContext());
		if(html == null){
			showLoadingDialog();
			startLoadMoreAppHtmlUrl();
		}else{
			loadHtml(html);
		}
	}

	/**
	 * start load moreapp html url
	 */
	private void startLoadMoreAppHtmlUrl(){
		mloadTask = new LoadHtmlTask();
		mloadTask.execute();
	}
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initView() {
		mWebView = (WebView) findViewById(R.id.wb_moreapp);
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(false);
		ws.setSupportZoom(false);
		ws.setSaveFormData(false);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.setHapticFeedbackEnabled(false);
	}

	@Override
	public void onDonwloadSucceed(String path) {
		dismissLoadingDialog();
		// Records the current local max id as the one already shown.
		RCAppsKeeper.setShowedMaxId(getApplicationContext(), RCAppsKeeper.getLocalMaxId(getApplicationContext()));
		loadHtmlPage(path +"?ver="+ 2.1F);
	}

	private void loadHtmlPage(String path) {
		StringBuilder sbPath = new StringBuilder();
		sbPath.append("file://").append(path);
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links to local files stay in the WebView, and any other URL goes to whichever
				// app handles ACTION_VIEW, with a missing handler only logged. Returning true
				// stops the WebView from loading the URL itself.
				if(url.startsWith("file://")){
					view.loadUrl(url);
				}else{
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});
		mJSInterface = new MoreAppsJSInterface(this, mWebView);
		mWebView.addJavascriptInterface(mJSInterface, JS_INTERFACE_NAME);
		mWebView.loadUrl(sbPath.toString());
	}

	@Override
	public void onDonwloadFailed() {
		failedTime++;
		// A retry starts again from the URL request, not just the download, because
		// startLoadMoreAppHtmlUrl runs a new LoadHtmlTask.
		if(failedTime < MAX_FAILED_TIME){
			startLoadMoreAppHtmlUrl();
		}else{
			dismissLoadingDialog();
			Toast.makeText(getApplicationContext(), R.string.rc_apps_more_app_load_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * load more apps url
	 * @param html
	 */
	private void loadHtml(MoreAppHtml html){
		showLoadingDialog();
		MoreAppHtmlDownloader.getInstance().startDownload(html, this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Stops the task and the page load, detaches from the downloader singleton and clears
			// the bridge's references before the WebView is destroyed; any exception here is only
			// logged.
			if(mloadTask != null && mloadTask.getStatus() == AsyncTask.Status.RUNNING){
				mloadTask.cancel(true);
			}
			mWebView.stopLoading();
			MoreAppHtmlDownloader.getInstance().removeHtmlDownloadingListener();
			if (mJSInterface != null) {
				mJSInterface.recyle();
			}
			mWebView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showLoadingDialog() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		// The one dialog is reused and shown at most once at a time. The custom layout is set
		// after show() because the default ProgressDialog content is built when the dialog is
		// first shown.
		if(!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
			mLoadingDialog.setContentView(R.layout.com_nordetix_sdk_loading_dialog);
		}
	}
	
	private void dismissLoadingDialog() {
		if(mLoadingDialog != null && mLoadingDialog.isShowing()){
			mLoadingDialog.dismiss();
		}
	}
	
	/**
	 * load the webview url and html length
	 */
	class LoadHtmlTask extends AsyncTask<Void, Void, MoreAppHtml>{
		@Override
		protected MoreAppHtml doInBackground(Void... params) {
			try {
				MoreAppInfo.HtmlReq htmlReq = MoreAppInfo.HtmlReq.newBuilder()
						.setAid(RCAppUtils.getRCAdId(getApplicationContext()))
						.setLang(RCAppUtils.getLanguage())
						.setPlat(10)
						.setVer(RCAppUtils.getApplicationVersionCode(getApplicationContext()))
						.setState(1)
						.build();
				byte[] retData = SendProtocolBuffer.httpSend("http://moreapp.example/pbweb/moreapps/url.do",htmlReq.toByteArray());
				MoreAppInfo.HtmlRes htmlRes = MoreAppInfo.HtmlRes.parseFrom(retData);
				if(htmlRes.getStat() == 10000){
					String newHtml = htmlRes.getUrl();
					long newHtmlFileLength = Long.parseLong(htmlRes.getLen());
					return new MoreAppHtml(newHtml, newHtmlFileLength);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(MoreAppHtml result) {
			super.onPostExecute(result);
			if(result != null){
				RCAppsKeeper.setHtml(getApplicationContext(), result);
				loadHtml(result);
			}else{
				dismissLoadingDialog();
				Toast.makeText(getApplicationContext(), R.string.rc_apps_more_app_load_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
