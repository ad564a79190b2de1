package com.pribelix.activitys.base;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Base of the contract models. Request bodies are the Gson JSON of a map, posted as a String.
 */
public abstract class BaseModel {

    /**
     * The JSON text of the map, e.g. {"user_id":"1"}.
     */
    public String createJsonBody(Map<?, ?> map) {
        return new Gson().toJson(map);
    }

    /**
     * A multipart form with the part user_id and the file under the part name image.
     */
    public RequestBody createImageBody(String userId, File file) {
        RequestBody image = RequestBody.create(MediaType.parse("image/*"), file);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", userId)
                .addFormDataPart("image", file.getName(), image)
                .build();
    }
}
