// Stand-in for the Phoenix picker's com.guoxiaoxing.phoenix.core.model.MimeType, which no registry
// here serves: the file-type codes used by PhoenixOption.fileType and MediaEntity.getFileType.
package com.guoxiaoxing.phoenix.core.model;

public final class MimeType {

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    private MimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
