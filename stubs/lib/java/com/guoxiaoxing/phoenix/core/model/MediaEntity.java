// Stand-in for the Phoenix picker's com.guoxiaoxing.phoenix.core.model.MediaEntity, which no registry
// here serves: one picked file, as Phoenix.result builds it from the platform picker's answer.
package com.guoxiaoxing.phoenix.core.model;

import java.io.Serializable;

public class MediaEntity implements Serializable {

    private final int fileType;
    private final String mimeType;
    private final String localPath;
    private final String uri;
    private final long duration;

    /**
     * @param fileType  MimeType.ofImage() or MimeType.ofVideo()
     * @param mimeType  e.g. "image/jpeg", or null when unknown
     * @param localPath the file's path, or the uri string when no path is known
     * @param uri       the uri the picker returned
     * @param duration  a video's length in milliseconds, 0 when unknown
     */
    public MediaEntity(int fileType, String mimeType, String localPath, String uri, long duration) {
        this.fileType = fileType;
        this.mimeType = mimeType;
        this.localPath = localPath;
        this.uri = uri;
        this.duration = duration;
    }

    public int getFileType() {
        return fileType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * The path to use: nothing is compressed here, so this is the local path.
     */
    public String getFinalPath() {
        return localPath;
    }

    public String getUri() {
        return uri;
    }

    public long getDuration() {
        return duration;
    }
}
