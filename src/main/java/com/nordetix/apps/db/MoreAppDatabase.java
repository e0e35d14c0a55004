/*
 * Contract for storing and reading back the cached list of app entries.
 */
package com.nordetix.apps.db;

import com.nordetix.apps.bean.AppInfo;

import java.util.List;

public interface MoreAppDatabase {
	
	void saveApps(List<AppInfo> appInfos);
	
	List<AppInfo> getApps();
	
	void close();
}
