/*
 * Holds the url, app name, user id, byte counts and report state of one package's download. The
 * fields are package-private, so Downloader and DownloadDBHelper set them directly while other
 * code reads them through getters.
 */
package com.beldelin.platform.android.common.download;

/**
 * State of one app download, stored by package in DownloadDBHelper.
 */
public class DownloadInfo {
	String packageName;
	String downloadUrl;
	String appName;
	String userId;
	/**
	 * 0 means the server sent no length; Downloader fills it in from the byte count once the
	 * stream ends.
	 */
	long totalSize;
	long compeleteSize;
	int isSend;

	DownloadInfo(String packageName, String downloadUrl, String appName, String userId) {
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
		this.appName = appName;
		this.userId = userId;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getAppName() {
		return appName;
	}

	public String getUserId() {
		return userId;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getCompeleteSize() {
		return compeleteSize;
	}

	/**
	 * Install report state: 0 not sent, 1 sent, negative failed.
	 */
	public int getIsSend() {
		return isSend;
	}

	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	@Override
	public String toString() {
		return downloadUrl + " " + compeleteSize + "/" + totalSize + " isSend=" + isSend;
	}
}
