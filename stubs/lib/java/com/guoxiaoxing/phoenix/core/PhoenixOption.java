// Stand-in for the Phoenix picker's com.guoxiaoxing.phoenix.core.PhoenixOption, which no registry here
// serves. The builder keeps the file type, pick count, video length and picked media; start() hands picking to the platform's own
// picker (ACTION_GET_CONTENT with the file type's mime type, several files when more than one may be
// picked) and previewing to a viewer (ACTION_VIEW). Phoenix.result turns the picker's answer into
// MediaEntity objects. Options that only shape the library's own picker screen (theme, grid, thumbnail
// size, animation, sound, camera, compression) have no screen to shape here: their setters only
// return the builder.
package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoenixOption {

    public static final int THEME_DEFAULT = 0;

    // start() types as the app passes them: 1 picks media, 3 previews the picked media.
    private static final int TYPE_BROWSER_PICTURE = 3;

    private int fileType = MimeType.ofImage();
    private int maxPickNumber = 1;
    private int videoFilterTime;
    private final List<MediaEntity> pickedMediaList = new ArrayList<>();

    public PhoenixOption theme(int theme) {
        return this;
    }

    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public PhoenixOption maxPickNumber(int maxPickNumber) {
        this.maxPickNumber = maxPickNumber;
        return this;
    }

    public PhoenixOption minPickNumber(int minPickNumber) {
        return this;
    }

    public PhoenixOption enableCamera(boolean enableCamera) {
        return this;
    }

    public PhoenixOption recordVideoTime(int recordVideoTime) {
        return this;
    }

    public PhoenixOption spanCount(int spanCount) {
        return this;
    }

    public PhoenixOption enablePreview(boolean enablePreview) {
        return this;
    }

    public PhoenixOption enableAnimation(boolean enableAnimation) {
        return this;
    }

    public PhoenixOption enableCompress(boolean enableCompress) {
        return this;
    }

    public PhoenixOption compressPictureFilterSize(int compressPictureFilterSize) {
        return this;
    }

    public PhoenixOption thumbnailHeight(int thumbnailHeight) {
        return this;
    }

    public PhoenixOption thumbnailWidth(int thumbnailWidth) {
        return this;
    }

    public PhoenixOption enableClickSound(boolean enableClickSound) {
        return this;
    }

    /**
     * Videos longer than this many seconds are left out of the result; 0 keeps all.
     */
    public PhoenixOption videoFilterTime(int videoFilterTime) {
        this.videoFilterTime = videoFilterTime;
        return this;
    }

    /**
     * The media already picked: what a preview shows.
     */
    public PhoenixOption pickedMediaList(List<MediaEntity> pickedMediaList) {
        this.pickedMediaList.clear();
        if (pickedMediaList != null) {
            this.pickedMediaList.addAll(pickedMediaList);
        }
        return this;
    }

    public int getFileType() {
        return fileType;
    }

    public int getMaxPickNumber() {
        return maxPickNumber;
    }

    public int getVideoFilterTime() {
        return videoFilterTime;
    }

    /**
     * type 3 previews the first picked item; any other type opens the picker. The answer comes back
     * to activity.onActivityResult with requestCode.
     */
    public void start(Activity activity, int type, int requestCode) {
        Phoenix.onStart(activity, this);
        if (type == TYPE_BROWSER_PICTURE) {
            preview(activity, requestCode);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(fileType == MimeType.ofVideo() ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxPickNumber > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void preview(Activity activity, int requestCode) {
        if (pickedMediaList.isEmpty()) {
            return;
        }
        MediaEntity entity = pickedMediaList.get(0);
        Uri uri = entity.getUri() != null ? Uri.parse(entity.getUri()) : Uri.fromFile(new File(entity.getLocalPath()));
        String mime = entity.getMimeType() != null ? entity.getMimeType()
                : (entity.getFileType() == MimeType.ofVideo() ? "video/*" : "image/*");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // No viewer for this item (or a file uri the platform refuses to share).
            Toast.makeText(activity, "无法预览", Toast.LENGTH_SHORT).show();
        }
    }
}
