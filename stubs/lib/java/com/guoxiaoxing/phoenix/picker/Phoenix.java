// Stand-in for the Phoenix picker's com.guoxiaoxing.phoenix.picker.Phoenix, which no registry here
// serves. with() starts a PhoenixOption; result(Intent) reads the platform picker's answer (its data
// Uri or ClipData) into MediaEntity objects: the path is the file's path where the uri gives one (a
// file uri, or the DATA column of a media content uri) and the uri string otherwise, the mime type
// comes from the content resolver or the file extension.
package com.guoxiaoxing.phoenix.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;

import java.util.ArrayList;
import java.util.List;

public final class Phoenix {

    private static Context sContext;
    private static PhoenixOption sLastOption;

    private Phoenix() {
    }

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    /**
     * Remembers the options of the last start, which result() applies (file type, count, video
     * length filter).
     */
    public static void onStart(Activity activity, PhoenixOption option) {
        sContext = activity.getApplicationContext();
        sLastOption = option;
    }

    public static List<MediaEntity> result(Intent data) {
        List<MediaEntity> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        // The platform picker sets no limit on how many files a user may select, unlike Phoenix's
        // own picker screen, which stops selection at maxPickNumber. This stub instead drops any
        // items past that count after picking, keeping them in the order they came back.
        int max = sLastOption != null ? sLastOption.getMaxPickNumber() : Integer.MAX_VALUE;
        int videoFilterTime = sLastOption != null ? sLastOption.getVideoFilterTime() : 0;
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            String mimeType = mimeTypeOf(uri);
            int fileType;
            if (mimeType != null && mimeType.startsWith("video/")) {
                fileType = MimeType.ofVideo();
            } else if (mimeType != null && mimeType.startsWith("image/")) {
                fileType = MimeType.ofImage();
            } else {
                fileType = sLastOption != null ? sLastOption.getFileType() : MimeType.ofImage();
            }
            String path = pathOf(uri);
            long duration = fileType == MimeType.ofVideo() ? durationOf(uri, path) : 0;
            if (videoFilterTime > 0 && duration > videoFilterTime * 1000L) {
                continue;
            }
            result.add(new MediaEntity(fileType, mimeType, path, uri.toString(), duration));
        }
        return result;
    }

    private static String mimeTypeOf(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && sContext != null) {
            String type = sContext.getContentResolver().getType(uri);
            if (type != null) {
                return type;
            }
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    private static String pathOf(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) && sContext != null) {
            Cursor cursor = null;
            try {
                cursor = sContext.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                // Not a media uri with a DATA column: fall back to the uri string.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.toString();
    }

    private static long durationOf(Uri uri, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path != null && path.startsWith("/")) {
                retriever.setDataSource(path);
            } else if (sContext != null) {
                retriever.setDataSource(sContext, uri);
            } else {
                return 0;
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing left to free.
            }
        }
    }
}
