/*
 * Holds the latest version, the force-update flag and the update URL parsed from a JSON reply,
 * defaulting to empty strings and false.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

public class BeldelinVersionEntity {
	private String lastVersion = "";/*返回最新版本号*/
	private boolean force_update = false;/*是否强制跟新(ture强制跟新|false非强制跟新)*/
	private String updateUrl = "";/*跟新地址*/

	public BeldelinVersionEntity(){
		//默认初始化信息
	}

	/**
	 * All three keys are read before any setter runs, so a missing or mistyped key, which makes
	 * getString or getBoolean throw, leaves every field at its default; the error is only logged.
	 */
	public BeldelinVersionEntity(String result){
		try{
			JSONObject jsonObject = BeldelinUtil.parseJson(result);
			String last_version = jsonObject.getString("last_version");
			boolean force_update = jsonObject.getBoolean("force_update");
			String update_url = jsonObject.getString("update_url");
			setLastVersion(last_version);
			setForceUpdate(force_update);
			setUpdateUrl(update_url);
		}catch (Exception e){
			BeldelinUtil.logd("com.beldelin.platform.android.BeldelinVersionEntity", ":Parse Json error:" + e.getMessage());
		}
	}
	public void setLastVersion(String last_version){
		lastVersion = last_version;
	}
	public void setForceUpdate(boolean force){
		force_update = force;
	}
	public void setUpdateUrl(String url){
		updateUrl = url;
	}
	public String getLastVersion(){
		return lastVersion;
	}
	public boolean getForceUpdate(){
		return force_update;
	}
	public String getUpdateUrl(){
		return updateUrl;
	}
}
