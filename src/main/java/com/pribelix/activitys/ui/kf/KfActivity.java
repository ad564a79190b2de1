/*
 * Shows an image whose URL the server returns and lets the user save it to the device gallery.
 * initData shows a loading indicator, calls getCustomerService with an empty JSON body and hands
 * the returned URL to Glide for imageQR. A tap on tv_save snapshots what imageQR currently renders
 * into a Bitmap. It writes that Bitmap as a JPEG into an "image" folder on external storage,
 * registers it with MediaStore and broadcasts a media scan for the file.
 */
package com.pribelix.activitys.ui.kf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.GlideUtils;
import com.pribelix.activitys.entity.KfEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

public class KfActivity extends BaseActivity {

    @BindView(R.id.image_qr)
    ImageView imageQR;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected int createLayout() {
        return R.layout.activity_kf;
    }

    @Override
    public void initData() {
        // The loading indicator is hidden in both callbacks, so it clears whether the request
        // succeeds or fails.
        showBaseLoading();
        // The request body is an empty map run through createJsonBody. On success the returned
        // image URL is loaded into imageQR.
        addSubscriber(RetrofitHelper.createApi(ComApi.class).getCustomerService(createJsonBody(new HashMap<>()))
                , new BaseSubscriber<HttpResult<KfEntity>>() {
            @Override
            protected void onSuccess(HttpResult<KfEntity> kfEntityHttpResult, int code) {
                hideBaseLoading();
                // data.img is the URL string. Glide loads it asynchronously, so the view may still
                // be empty for a moment after success.
                GlideUtils.getInstance().loadImage(KfActivity.this, imageQR, kfEntityHttpResult.data.img);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                hideBaseLoading();
                showToast(msg);
            }
        });
    }

    @OnClick(R.id.tv_save)
    public void save() {
        // The saved picture is the view's current on-screen rendering at the view's size, not the
        // downloaded file.
        saveImageToGallery(this, getBitmap(imageQR));
    }

    private Bitmap getBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The cached bitmap is copied so the returned Bitmap survives destroyDrawingCache on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        // Turning the cache off again restores the view's normal drawing state after the snapshot.
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG file on external storage and registers it with the gallery.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // A null bitmap shows a hint toast and writes nothing.
        if (bmp == null) {
            showToast(context.getString(R.string.creating_qr_code));
            return;
        }
        File appDir = new File(Environment.getExternalStorageDirectory(), "image");
        if (!appDir.exists()) {
            // mkdir creates only this one folder directly under the external storage root.
            appDir.mkdir();
        }
        // The name is the current time in milliseconds, so saves made in different milliseconds
        // get distinct files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            // The stream is flushed and closed before MediaStore reads the file below.
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any write error shows the failure toast and returns before the gallery steps run.
            showToast(context.getString(R.string.save_failed));
            return;
        }

        try {
            // The file is inserted into the media store with fileName as its title. The success
            // toast is shown only if this call does not throw.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            showToast(context.getString(R.string.tip_saved_qr_code));
        } catch (FileNotFoundException e) {
            // A FileNotFoundException is only logged, with no toast, and the scan broadcast below
            // is still sent.
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));

    }
}
