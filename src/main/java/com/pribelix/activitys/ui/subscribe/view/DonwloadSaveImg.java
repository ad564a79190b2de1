/*
 * Fetches an image from a URL on a background thread, decodes it, writes it as a JPEG into the
 * shared Pictures folder and asks the media scanner to index it. downloadImg hands save to
 * ThreadManager, then posts a success or failure toast back through the activity. save reports
 * every problem as false.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.pribelix.activitys.base.utils.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片并保存到相册（Pictures 目录），结果以 toast 提示。
 */
public class DonwloadSaveImg {

    /**
     * Downloads off the main thread; the toast is shown on the UI thread.
     */
    public static void downloadImg(final Activity context, final String url) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final boolean success = save(context, url);
                // Toasts must be shown on the UI thread, hence runOnUiThread from the worker.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, success ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private static boolean save(Activity context, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10000 ms, so a stalled connect or read fails after 10 seconds and the catch returns
            // false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream inputStream = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // decodeStream returns null when the bytes are not a decodable image, such as an error
            // page.
            if (bitmap == null) {
                return false;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // mkdirs is tried only when the folder is absent, and failing to create it returns
            // false.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // The millisecond timestamp gives each save its own name, as in IMG_<millis>.jpg.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(file);
            // Any source format, PNG included, is re-encoded as JPEG at the highest quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // 通知相册扫描新图片
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, whether the save succeeds or fails.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
