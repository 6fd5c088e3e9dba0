/*
 * Drives an APK download from confirmation to install: getInstance returns the shared manager and
 * rewrites its static UI labels for the current location, init sets the cancel, background and
 * confirm flags and a status listener, and start either reuses a Downloader cached per download
 * URL or builds one after an optional confirm dialog. Each Downloader reports back through the
 * main-thread handler, which shows a loading spinner, a per-URL progress dialog or a failure
 * toast, or calls installApk. The status listener hears 0 on start, -102 on cancel, -101 on
 * failure, 2 on finish and 3 once the installer is launched. setupComplete is static and separate,
 * reporting an installed package once to a remote endpoint.
 */
package com.beldelin.platform.android.common.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class BeldelinDownloadManager {
	private static String noticeTitle = "Notice";
	private static String readyMessage = "Ready to download";
	private static String cancelLabel = "Cancel";
	private static String continueLabel = "Continue";
	private static String versionLabel = "Version";
	private static String downloadingLabel = "Downloading";
	private static String fileSizeLabel = "File size";
	private static String cancelDownloadLabel = "Cancel download";
	private static String runInBackgroundLabel = "Running in the background";
	private static String downloadFailedLabel = "Download failed";
	
	/**
	 * Volatile so the double-checked creation in getInstance never publishes a half-built instance
	 * to another thread.
	 */
	private static volatile BeldelinDownloadManager instance;

	private Context context;
	private boolean showConfirmDialog = true;
	private boolean allowCancel = true;
	private boolean allowBackground = true;
	private Beldelin.DownloadListener downloadListener = null;
	/**
	 * Downloaders keyed by download URL; entries are never removed here, so a repeat start for the
	 * same URL reuses the existing Downloader and its file.
	 */
	private Map<String, Downloader> downloaders = new HashMap<String, Downloader>();
	/**
	 * Holds one progress dialog per download URL plus the shared spinner under the key "loading";
	 * cleared on every start so dialogs are rebuilt against the new context.
	 */
	private Map<String, ProgressDialog> progressDialogs = new HashMap<String, ProgressDialog>();
	/**
	 * Set true by start and false when the user cancels or sends the download to the background,
	 * so later progress messages update the dialog without showing it again.
	 */
	private boolean progressVisible;
	/**
	 * Bound to the main looper so dialogs are built and shown on the UI thread whichever thread
	 * the Downloader posts from. Message what 1 carries a DownloadInfo progress update (or null
	 * while still connecting), 2 carries the URL to install, and anything else is a failure.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			// The spinner is created lazily on the first message and cached, so every branch below
			// can dismiss it.
			ProgressDialog loadingDialog = BeldelinDownloadManager.this.progressDialogs.get("loading");
			if (loadingDialog == null) {
				loadingDialog = new ProgressDialog(BeldelinDownloadManager.this.context);
				loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				loadingDialog.setMessage("Loading...");
				BeldelinDownloadManager.this.progressDialogs.put("loading", loadingDialog);
				
			}
			
			switch (msg.what) {
			case 1: {
				DownloadInfo info = (DownloadInfo) msg.obj;
				// A null info means no sizes have been reported yet, so only the spinner is shown
				// in the else branch.
				if (info != null) {
					loadingDialog.dismiss();
					if (info != null) {
						ProgressDialog dialog = BeldelinDownloadManager.this.progressDialogs.get(info.getDownloadUrl());
						if (dialog == null) {
							dialog = new ProgressDialog(BeldelinDownloadManager.this.context);
							dialog.setCancelable(false);
							dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							dialog.setTitle(downloadingLabel+" "+info.getAppName());
							dialog.setProgress(0);
							// Sizes are shown in KB: a 5,242,880-byte file gives a max of 5120,
							// and a later update with 2,621,440 bytes done sets progress 2560.
							int maxProgress = (int) (info.getTotalSize() / 1024);
							dialog.setMax(maxProgress);
							dialog.setMessage(fileSizeLabel + maxProgress + "KB");
							if (allowCancel) {
								dialog.setButton(cancelDownloadLabel, new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialogInterface, int which) {
										Downloader downloader = (Downloader) BeldelinDownloadManager.this.downloaders.get(info.getDownloadUrl());
										if (downloader != null) {
											downloader.stop();
											// Clearing progressVisible keeps later progress
											// messages from reopening the dismissed dialog.
											BeldelinDownloadManager.this.progressVisible = false;
											dialogInterface.dismiss();
											if (BeldelinDownloadManager.this.downloadListener != null) {
												BeldelinDownloadManager.this.downloadListener.onChangeStat(-102,
														"cancel");
											}
										}
									}
								});
							}
							if (allowBackground) {
								dialog.setButton2(runInBackgroundLabel, new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialogInterface, int which) {
										Downloader downloader = (Downloader) BeldelinDownloadManager.this.downloaders.get(info.getDownloadUrl());
										if (downloader != null) {
											// The download keeps running; only the dialog goes
											// away and no listener event is sent.
											downloader.hide();
											BeldelinDownloadManager.this.progressVisible = false;
											dialogInterface.dismiss();
										}
									}
								});
							}
							BeldelinDownloadManager.this.progressDialogs.put(info.getDownloadUrl(), dialog);
							if (progressVisible) {
								dialog.show();
							}
						} else {
							if (progressVisible) {
								dialog.show();
							}
							dialog.setProgress((int) info.getCompeleteSize()/ 1024);
						}
						// Once all bytes are in, the dialog is removed from the map, so a later
						// message for the same URL would build a fresh one.
						if ((info.getCompeleteSize() >= info.getTotalSize()) && dialog != null){
							dialog.dismiss();
							BeldelinDownloadManager.this.progressDialogs.remove(info.getDownloadUrl());
						}
					}
				} else {
					loadingDialog.show();
				}
				break;
			}
			case 2: {
				String downloadUrl = (String) msg.obj;
				if (downloadUrl != null) {
					BeldelinDownloadManager.this.installApk(downloadUrl);
				}
				break;
			}
			// Failure path: the spinner is dismissed here only when cancelling is allowed, and the
			// listener hears -101 only for negative message codes.
			default: {
				if (allowCancel) {
					loadingDialog.dismiss();
				}
				BeldelinToastUtil.showMessage(BeldelinDownloadManager.this.context, downloadFailedLabel);
				if (BeldelinDownloadManager.this.downloadListener != null && msg.what < 0) {
					if (loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
					BeldelinDownloadManager.this.downloadListener.onChangeStat(
							-101, "download fail");
				}

				break;
			}
			}
		}
	};

	/**
	 * Each call re-applies labels for Beldelin.getLocation(): exactly "tw" and anything starting
	 * with "cn" get their own translations, while any other value keeps the labels already set,
	 * which are the English defaults unless an earlier call changed them.
	 */
	public static BeldelinDownloadManager getInstance() {
		if (instance == null) {
		    synchronized (BeldelinDownloadManager.class) {
		        if (instance == null) {
		        	instance = new BeldelinDownloadManager();
		        }
		    }
		}
		
		if ("tw".equals(Beldelin.getLocation())){
			noticeTitle = "下載提示";
			readyMessage = "準備下載";
			cancelLabel = "取消";
			continueLabel = "繼續";
			versionLabel = "軟件版本";
			downloadingLabel = "正在下載";
			fileSizeLabel = "軟件大小";
			cancelDownloadLabel = "取消下載";
			runInBackgroundLabel = "後台運行";
			downloadFailedLabel = "下載失敗";
		}else if(Beldelin.getLocation().startsWith("cn")){
			noticeTitle = "下载提示";
			readyMessage = "准备下载";
			cancelLabel = "取消";
			continueLabel = "继续";
			versionLabel = "软件版本";
			downloadingLabel = "正在下载";
			fileSizeLabel = "软件大小";
			cancelDownloadLabel = "取消下载";
			runInBackgroundLabel = "后台运行";
			downloadFailedLabel = "下载失败";
		}
		
		return instance;
	}

	/**
	 * The flags are read when dialogs are built, so call this before start; returns this for
	 * chaining.
	 */
	public BeldelinDownloadManager init(boolean allowCancel, boolean showConfirmDialog, boolean allowBackground,
			Beldelin.DownloadListener downloadListener) {
		this.allowCancel = allowCancel;
		this.showConfirmDialog = showConfirmDialog;
		this.allowBackground = allowBackground;
		this.downloadListener = downloadListener;
		return this;
	}

	/**
	 * Stores the context for later dialogs and the installer intent, then emits 0 before anything
	 * else. A cached Downloader for the URL is resumed directly without the confirm dialog; a
	 * download() status of 2 means the file is complete and goes straight to install, any other
	 * status is passed to the listener.
	 */
	public void start(Context context, final String appName, final String packageName, final String iconUrl,
					final String versionName, String downloadUrl) {
		this.context = context;
		this.progressVisible = true;
		this.progressDialogs.clear();
		final Downloader downloader = (Downloader) this.downloaders.get(downloadUrl);
		if (downloadListener != null) {
			downloadListener.onChangeStat(0, "start");
		}
		if (downloader != null) {
			int status = downloader.download();
			if (status == 2) {
				this.installApk(downloadUrl);
			}else{
				if (this.downloadListener != null) {
					this.downloadListener.onChangeStat(status, "loading");
				}
			}
		}else{
			if (this.showConfirmDialog) {
				BeldelinDialog confirmDialog = new BeldelinDialog(context);
				confirmDialog.setCancelable(false);
				confirmDialog.setTitle(noticeTitle);
				confirmDialog.setMessage(readyMessage + appName + "\n" +versionLabel+ versionName);
				if (this.allowCancel) {
					confirmDialog.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int which) {
							if (BeldelinDownloadManager.this.downloadListener != null) {
								BeldelinDownloadManager.this.downloadListener.onChangeStat(-102,
																						 "cancel");
							}
						}
					});
				}
				// Continue is always offered; the cancel button appears only when allowCancel, and
				// since the dialog is not cancelable it cannot be dismissed any other way.
				confirmDialog.setPositiveButton(continueLabel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						startDownload(context, appName, packageName, iconUrl,
								versionName, downloadUrl);
					}
				});
				confirmDialog.show();
			} else {
				startDownload(context, appName, packageName, iconUrl, versionName, downloadUrl);
			}
		}
	} 

	private void startDownload(Context context, String appName, String packageName, String iconUrl, String versionName,
			String downloadUrl) {
		// Users who are not logged in download with an empty user id, which setupComplete later
		// sends.
		String userId = "";
		if (Beldelin.isLogin()) {
			userId = Beldelin.getUserId();
		}
		Downloader downloader = new Downloader(context, appName, packageName, iconUrl, versionName, downloadUrl,
				userId, this.handler);
		// Registered before download() so handler callbacks and installApk can find it by URL.
		downloaders.put(downloadUrl, downloader);
		int status = downloader.download();
		if (status == 2) {
			this.installApk(downloadUrl);
		} else if (this.downloadListener != null) {
			this.downloadListener.onChangeStat(status, "loading");
		}
	}

	/**
	 * The trimmed scheme-specific part of the URI is used as the package name. A report is sent
	 * only if a stored record exists, its download finished and isSend is zero or negative; the
	 * outcome is saved back as 1 on success or -2, -1, -3 for not-found, I/O and malformed-URL
	 * errors, so failed reports are retried on a later call while a successful one is never
	 * resent.
	 */
	public static void setupComplete(final Context context, Uri uri) {
		final String packageName = uri.getSchemeSpecificPart().trim();
		final DownloadDBHelper dbHelper = DownloadDBHelper.getInstance(context);
		final DownloadInfo info = dbHelper.getInfoByPackage(packageName);
		BeldelinUtil.logd("BeldelinDownloadManager", packageName + "=" + info);
		if ((info != null) && (info.getIsSend() <= 0) && (info.getCompeleteSize() >= info.getTotalSize())) {
			String url = "http://api.gamecenter.example/?act=Convert.install&deviceId=" + BeldelinUtil.getDeviceUuid(context) + "&userId="
					+ info.getUserId() + "&packageName=" + packageName;
			Beldelin.asyncRequest(url, new Bundle(), "GET", new Beldelin.RequestListener() {
				public final void onComplete(String jsonStr) {
					info.setIsSend(1);
					dbHelper.saveInfo(info);
				}
				public final void onFileNotFoundException(FileNotFoundException e) {
					info.setIsSend(-2);
					dbHelper.saveInfo(info);
				}
				public final void onIOException(IOException e) {
					info.setIsSend(-1);
					dbHelper.saveInfo(info);
				}
				public final void onMalformedURLException(MalformedURLException e) {
					info.setIsSend(-3);
					dbHelper.saveInfo(info);
				}
			});
		}
		
	}

	/**
	 * Emits 2 even when nothing can be installed, and returns quietly if the URL has no Downloader
	 * or its file is missing. Otherwise it opens the file through ACTION_VIEW with the APK MIME
	 * type, adding NEW_TASK because the stored context need not be an Activity, then emits 3.
	 */
	private void installApk(String url) {
		if (this.downloadListener != null) {
			this.downloadListener.onChangeStat(2, "finish");
		}
		if ((url != null) && (this.downloaders.containsKey(url))) {
			File file = ((Downloader) this.downloaders.get(url)).getFile();
			if (!file.exists()) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			this.context.startActivity(intent);
			if (this.downloadListener != null) {
				this.downloadListener.onChangeStat(3, "setuping");
			}
		}
	}
}
