/*
 * Builds the multipart form for a post and sends it through PublishApi. createImageBody maps part
 * names to bodies: user_id and content are always included, plus one image[] part per non-null
 * file and a video part when one is given. Each file's name is folded into its map key so that it
 * reaches the part header as a filename.
 */
package com.pribelix.activitys.ui.issue;

import com.pribelix.activitys.api.PublishApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IssueModel extends IssueContract.Model {
    @Override
    Flowable<HttpResult> publish(String id, String content, File[] imagePaths, File video) {
        return RetrofitHelper.createApi(PublishApi.class).publish(createImageBody(id, content, imagePaths, video));
    }

    public HashMap<String, RequestBody> createImageBody(String userid, String text, File[] files, File video) {
        HashMap<String, RequestBody> map = new HashMap<>();
        RequestBody user_id = MultipartBody.create(MediaType.parse("multipart/form-data"), userid);
        RequestBody content = MultipartBody.create(MediaType.parse("multipart/form-data"), text);
        map.put("user_id", user_id);
        map.put("content", content);
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    RequestBody photoRequestBody = MultipartBody.create(MediaType.parse("multipart/form-data"), file);
                    // For example, a.jpg gives the key image[]";filename="a.jpg, which becomes
                    // name="image[]";filename="a.jpg" in the header. Keys depend on the file name,
                    // so two images with the same name leave only the last in the map.
                    map.put("image[]\";filename=\"" + file.getName(), photoRequestBody);
                }
            }
        }
        if (video != null) {
            RequestBody videoRequestBody = MultipartBody.create(MediaType.parse("multipart/form-data"), video);
            map.put("video\";filename=\"" + video.getName(), videoRequestBody);
        }

        return map;
    }
}
