/*
 * Drives one package download. download() loads or creates the stored record, returns at once if
 * the file is complete, and otherwise starts a thread running load(). load() requests the
 * remaining bytes with a Range header, appends them to the apk file, and saves and posts progress
 * at most every half second. stop() and hide() only flip flags the loop reads between chunks, and
 * running keeps a second call from starting a parallel thread.
 */
package com.beldelin.platform.android.common.download;

import android.content.Context;
import android.os.Handler;

import com.beldelin.platform.android.BeldelinUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one apk on a worker thread, resuming from the size stored in DownloadDBHelper.
 * Handler messages: what=1 progress (obj DownloadInfo, null while connecting), what=2 done
 * (obj download url), what=-1 failure.
 */
public class Downloader {
	private String downloadUrl;
	private String packageName;
	private String appName;
	private String userId;
	private Handler handler;
	private DownloadDBHelper dbHelper;
	private File file;
	private DownloadInfo info;
	private volatile boolean running;
	private volatile boolean stopped;
	private volatile boolean hidden;

	public Downloader(Context context, String appName, String packageName, String iconUrl, String versionName,
			String downloadUrl, String userId, Handler handler) {
		this.appName = appName;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
		this.userId = userId;
		this.handler = handler;
		this.dbHelper = DownloadDBHelper.getInstance(context);
		File dir = context.getExternalFilesDir(null);
		// Falls back to internal storage when no external files directory is available.
		this.file = new File(dir != null ? dir : context.getFilesDir(), packageName + ".apk");
	}

	/**
	 * Returns 2 when the file is already complete, otherwise 1 after starting (or resuming)
	 * the download.
	 */
	public synchronized int download() {
		stopped = false;
		hidden = false;
		if (running) {
			return 1;
		}
		DownloadInfo saved = dbHelper.getInfoByPackage(packageName);
		// A stored record for a different url is discarded, so a new url starts from zero.
		info = saved != null && downloadUrl.equals(saved.downloadUrl) ? saved
				: new DownloadInfo(packageName, downloadUrl, appName, userId);
		// The file length check catches a deleted or truncated file even when the record says
		// complete.
		if (info.totalSize > 0 && info.compeleteSize >= info.totalSize && file.length() >= info.totalSize) {
			return 2;
		}
		running = true;
		handler.sendEmptyMessage(1);
		new Thread() {
			public void run() {
				load();
			}
		}.start();
		return 1;
	}

	private void load() {
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		try {
			// Takes the smaller of the stored count and the file length, so a record that is ahead
			// of the file re-fetches the gap.
			long done = Math.min(info.compeleteSize, file.length());
			conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				// 200 means the server ignored the range and sends the whole file, so writing
				// restarts at byte 0.
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			long length = conn.getContentLength();
			// On a 206, Content-Length covers only the remaining part: done 1000 and length 4000
			// give totalSize 5000. An unknown length (-1) stores 0.
			info.totalSize = length >= 0 ? done + length : 0;
			info.compeleteSize = done;
			out = new RandomAccessFile(file, "rw");
			// Truncating to done drops any bytes past the resume point, or all of them after a
			// 200.
			out.setLength(done);
			out.seek(done);
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			long lastPost = 0;
			int n = 0;
			while (!stopped && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				info.compeleteSize += n;
				if (System.currentTimeMillis() - lastPost > 500) {
					lastPost = System.currentTimeMillis();
					dbHelper.saveInfo(info);
					if (!hidden) {
						handler.obtainMessage(1, info).sendToTarget();
					}
				}
			}
			// n is -1 only when the stream ended; a stop leaves it at the last chunk size or 0, so
			// no completion message is sent.
			boolean complete = n == -1;
			if (complete && info.totalSize <= 0) {
				info.totalSize = info.compeleteSize;
			}
			dbHelper.saveInfo(info);
			if (complete) {
				if (!hidden) {
					handler.obtainMessage(1, info).sendToTarget();
				}
				handler.obtainMessage(2, downloadUrl).sendToTarget();
			}
		} catch (IOException e) {
			BeldelinUtil.logd("Downloader", downloadUrl + ":" + e.getMessage());
			dbHelper.saveInfo(info);
			handler.sendEmptyMessage(-1);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
			running = false;
		}
	}

	/**
	 * Stops after the current chunk; the stored size lets a later download() resume.
	 */
	public void stop() {
		stopped = true;
	}

	/**
	 * Keeps downloading in the background without progress messages.
	 */
	public void hide() {
		hidden = true;
	}

	public File getFile() {
		return file;
	}
}
