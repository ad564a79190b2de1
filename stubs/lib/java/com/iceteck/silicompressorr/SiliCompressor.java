// Stand-in for SiliCompressor (com.iceteck.silicompressorr.SiliCompressor), which no registry here
// serves. Re-encoding video is beyond any package served here, so compressVideo copies the source
// video into the destination folder unchanged and returns the copy's path.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * @param videoFilePath  a file path, or a file:// or content:// uri string
     * @param destinationDir the folder the result goes to (created when missing)
     * @param outWidth       wanted width; kept for the caller, the copy keeps the source's size
     * @param outHeight      wanted height; likewise
     * @param bitrate        wanted bitrate; likewise
     * @return the path of the result; the source's path when it cannot be copied
     * @throws URISyntaxException when videoFilePath is a malformed file uri
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        String sourcePath = videoFilePath;
        boolean contentUri = videoFilePath.startsWith("content:");
        if (videoFilePath.startsWith("file:")) {
            sourcePath = new URI(videoFilePath).getPath();
        }
        String name = contentUri ? "VIDEO_" + System.currentTimeMillis() + ".mp4" : new File(sourcePath).getName();
        File dir = new File(destinationDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, "compressed_" + name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = contentUri ? context.getContentResolver().openInputStream(Uri.parse(videoFilePath))
                    : new FileInputStream(sourcePath);
            if (in == null) {
                return sourcePath;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            out = null;
            return target.getAbsolutePath();
        } catch (IOException e) {
            target.delete();
            return sourcePath;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // Already closed or nothing to flush.
            }
        }
    }
}
