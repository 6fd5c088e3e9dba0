/*
 * Shares an image through the system share sheet, from a web URL or a local file, optionally with
 * one line of bold text drawn onto it. Each share call sets the singleton's imageDir. It then
 * loads the bitmap on a new thread, draws the text, writes the result as img.png in that folder
 * and passes a ShareControl to BeldelinActivityUtil.start. ShareControl's onCreate offers img.png
 * through an ACTION_SEND chooser. Its onActivityResult reports the outcome to the listener and
 * hides the progress dialog shown before the hand-off.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * 第三方应用分享WEB图片
 */
public class BeldelinShare {

    /**
     * Storage folder shared by every call on the singleton. initImageDir sets it at the start of
     * each public entry point, before any file under it is read or written.
     */
    String imageDir = "";

    private static final BeldelinShare instance = new BeldelinShare();

    private BeldelinShare() {
    }

    public static BeldelinShare getInstance() {
        return instance;
    }

    /**
     * Load or decode failures reach the listener from the worker thread as onComplete(-1, "share
     * pic error"). On success the listener is called later, from ShareControl.
     */
    public void shareWebImg(final Activity activity, final String title,
                            final String textString,
                            final String url, final int textSize, final int textX,
                            final int textY, final int textColor, final Beldelin.DialogListener listener) {
        // The cache name is the MD5 of the URL, so the same URL maps to the same <md5>.png under
        // imageDir and is only downloaded while that file is absent.
        final String fileName = BeldelinUtil.md5(url);
        initImageDir(activity);
        // Download, file I/O and drawing run on this new thread, because getImageBitmap opens a
        // network connection and Android rejects network access on the main thread.
        new Thread() {

            @Override
            public final void run() {
                Bitmap bitmap;
                File file = new File(BeldelinShare.this.imageDir + "/" + fileName + ".png");
                if (file.exists()) {
                    bitmap = loadLocalBitmap(BeldelinShare.this.imageDir + "/" + fileName + ".png");
                } else {
                    bitmap = getImageBitmap(url);
                    // 下载失败时不缓存空文件
                    if (bitmap != null) {
                        saveBitmapToFile(activity, bitmap, BeldelinShare.this.imageDir, fileName);
                    }
                }

                if (bitmap == null) {
                    if (listener != null)
                        listener.onComplete(-1, "share pic error");
                    return;
                }

                // 增加文字
                if (!TextUtils.isEmpty(textString)) {
                    // The text goes onto a fresh ARGB_8888 copy of the same size, so the cached
                    // original on disk never carries the text.
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setDither(true);
                    paint.setFilterBitmap(true);
                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    canvas.drawBitmap(bitmap, src, dst, paint);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setColor(textColor);
                    paint.setTextSize(textSize);
                    // With centre alignment, textX is the horizontal middle of the text. The
                    // baseline sits a quarter of the font height below textY: with fm.top = -40
                    // and fm.bottom = 10, (10 - (-40)) / 4 = 12.5, so textY = 100 draws on y =
                    // 112.5.
                    Paint.FontMetrics fm = paint.getFontMetrics();
                    canvas.drawText(String.valueOf(textString), textX,
                            textY + (fm.bottom - fm.top) / 4, paint);
                    canvas.save();
                    newBitmap.setHasAlpha(false);
                    newBitmap.prepareToDraw();
                    bitmap = newBitmap;
                }

                BeldelinToastUtil.showProgressDialog(activity, "", "loading");
                // 保存到指定路径
                saveBitmapToFile(activity, bitmap, BeldelinShare.this.imageDir, "img");
                // ShareControl receives the folder path as it is now, and its onCreate opens the
                // fixed name img.png there, which is the file written just above. Each share
                // overwrites that same file.
                BeldelinActivityUtil.start(activity, new ShareControl(bitmap, title,
                        listener, BeldelinShare.this.imageDir));
            }
        }.start();
    }

    /**
     * 分享本地图片
     */
    public void shareLocalImg(final Activity activity, final String title,
                              final String textString,
                              final String path, final int textSize, final int textX,
                              final int textY, final int textColor, final Beldelin.DialogListener listener) {
        // Same flow as shareWebImg, without the download or cache. If path does not exist, the
        // thread ends without calling the listener. An undecodable file reports onComplete(-1,
        // "share pic error").
        initImageDir(activity);
        new Thread() {
            @Override
            public final void run() {
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bitmap = loadLocalBitmap(path);
                    if (bitmap == null) {
                        if (listener != null)
                            listener.onComplete(-1, "share pic error");
                        return;
                    }
                    // 增加文字
                    if (!TextUtils.isEmpty(textString)) {
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(newBitmap);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setDither(true);
                        paint.setFilterBitmap(true);
                        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        canvas.drawBitmap(bitmap, src, dst, paint);
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                        paint.setColor(textColor);
                        paint.setTextSize(textSize);
                        Paint.FontMetrics fm = paint.getFontMetrics();
                        canvas.drawText(String.valueOf(textString), textX,
                                textY + (fm.bottom - fm.top) / 4, paint);
                        canvas.save();
                        newBitmap.setHasAlpha(false);
                        newBitmap.prepareToDraw();
                        bitmap = newBitmap;
                    }

                    BeldelinToastUtil.showProgressDialog(activity, "", "loading");
                    // 保存到指定路径
                    saveBitmapToFile(activity, bitmap, BeldelinShare.this.imageDir, "img");
                    BeldelinActivityUtil.start(activity, new ShareControl(bitmap, title,
                            listener, BeldelinShare.this.imageDir));
                }

            }
        }.start();
    }

    /**
     * 从网络地址下载图片
     */
    public static Bitmap getImageBitmap(String url) {
        // Returns null when the URL is malformed, the connection or read fails, or the stream is
        // not a decodable image; errors are only logged. The call blocks on network I/O, so
        // callers must run it off the main thread.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            BeldelinUtil.logd("beldelinShare", e.getMessage());
        }

        return bitmap;
    }


    /**
     * Returns <imageDir>/<Name>.png even if the write failed, because saveBitmapToFile only logs
     * its errors.
     */
    public String saveImgInGameDir(Context context, Bitmap bitmap, String Name) {
        initImageDir(context);
        saveBitmapToFile(context, bitmap, this.imageDir, Name);
        return this.imageDir + "/" + Name + ".png";
    }

    //初始化图片保存路径，保存在data的目录下的Images文件夹内
    private void initImageDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable.
        File extFilesDir = context.getExternalFilesDir("Images");
        if (extFilesDir == null) {
            File filesDir = context.getFilesDir();
            extFilesDir = new File(filesDir.getPath() + "/" + "Images");
        }
        this.imageDir = extFilesDir.getAbsolutePath();
    }

    // 保存文件到指定路径
    private static void saveBitmapToFile(Context context, Bitmap bitmap, String fileDir, String fileName) {
        // An existing file of the same name is replaced. PNG is lossless, so the quality value 100
        // has no effect.
        try {
            File file = new File(fileDir + "/" + fileName + ".png");

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri;
            // The image is already on disk here, so a URI failure only skips the media-scan
            // broadcast. getUriForFile needs a FileProvider declared with the authority
            // "com.beldelin.fileprovider" whose paths cover this folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.beldelin.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);

            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);

        } catch (Exception e) {
            BeldelinUtil.logd("beldelinShare", e.getMessage());
        }
    }


    //加载本地图片
    private static Bitmap loadLocalBitmap(String picPath) {
        // Returns null when the file is missing, cannot be decoded or any read fails. The final
        // decode is at full size (inSampleSize 1).
        Bitmap bm = null;
        BitmapFactory.Options options;
        FileInputStream fs;

        try {
            File file = new File(picPath);
            if (!file.exists())
                return null;

            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            fs = new FileInputStream(file);
            bm = BitmapFactory.decodeStream(fs, null, options);
            fs.close();

            options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            fs = new FileInputStream(file);
            bm = BitmapFactory.decodeStream(fs, null, options);
            fs.close();
        } catch (Exception e) {
            BeldelinUtil.logd("BeldelinShare", e.getMessage());
        }

        return bm;
    }


    /**
     * Carries the finished bitmap, title, listener and folder from the worker thread into the
     * onCreate and onActivityResult hooks it overrides. What gets shared is img.png; the bitmap
     * field is only checked for logging.
     */
    final class ShareControl extends BeldelinActivityControl {

        Bitmap bitmap;
        String title = "";
        String imageDir = "";
        Beldelin.DialogListener listener;

        ShareControl(Bitmap bitmap, String title, Beldelin.DialogListener listener, String directory) {
            this.bitmap = bitmap;
            this.title = title;
            this.listener = listener;
            this.imageDir = directory;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Any failure building or launching the chooser finishes the host activity and reports
            // onComplete(-1, "分享失败").
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                File file = new File(this.imageDir, "img.png");
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(activity, "com.beldelin.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(file);
                }

                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.putExtra(Intent.EXTRA_SUBJECT, this.title);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 115 must match the check in onActivityResult, the only place a
                // completed share reaches the listener.
                activity.startActivityForResult(Intent.createChooser(intent, title), 115);
            } catch (Exception e) {
                activity.finish();
                System.out.println(e.getMessage());
                if (this.listener != null) {
                    this.listener.onComplete(-1, "分享失败");
                }
                BeldelinUtil.logd("beldelinShare", e.getMessage());
                if (this.bitmap == null) {
                    BeldelinUtil.logd("beldelinShare", "drawable is null");
                }
                if (this.activity == null) {
                    BeldelinUtil.logd("beldelinShare", "activity is null");
                }
            }
        }

        @Override
        public final void onResume() {
            super.onResume();
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request 115 reports resultCode to the listener and finishes the host activity.
            // The progress dialog is hidden for any request code.
            if (requestCode == 115) {
                if (this.listener != null) {
                    this.listener.onComplete(resultCode, "share complete");
                }
                this.activity.finish();
            }
            BeldelinToastUtil.hideProgressDialog();
        }
    }
}
