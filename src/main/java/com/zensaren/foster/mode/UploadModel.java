/*
 * Uploads a local image or recording as a multipart POST: filePart wraps the file under the part
 * name file with a content type guessed from its name, text wraps each extra value as a UTF-8
 * plain-text part, and the package-private Api interface, obtained from BaseModel.service on each
 * call, sends them.
 */
package com.zensaren.foster.mode;

import com.zensaren.foster.bean.UploadBean;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * 上传图片、声音（multipart，文件部分名为 file）
 */
public class UploadModel {
    /**
     * The class holds no fields besides this one, so one shared instance serves all callers.
     */
    private static final UploadModel instance = new UploadModel();

    public static UploadModel getInstance() {
        return instance;
    }

    /**
     * @param path  本地图片路径
     * @param scene "headimg" | "diary"
     */
    public Observable<UploadBean> uploadImg(String path, String scene) {
        return BaseModel.service(Api.class).uploadImg(filePart(path), text(scene));
    }

    /**
     * @param path   本地录音路径
     * @param scene  "diary" | "habit"
     * @param second 时长（秒）
     */
    public Observable<UploadBean> uploadSound(String path, String scene, int second) {
        // The duration is turned into its decimal text; for example, 12 becomes the part value 12.
        return BaseModel.service(Api.class).uploadSound(filePart(path), text(scene), text(String.valueOf(second)));
    }

    private static MultipartBody.Part filePart(String path) {
        File file = new File(path);
        // guessContentTypeFromName returns null for a name it cannot map, such as one with no
        // extension, which falls back to application/octet-stream below.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    private static RequestBody text(String value) {
        // A null value is sent as an empty part rather than being handed to RequestBody.create.
        return RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value == null ? "" : value);
    }

    interface Api {
        @Multipart
        @POST("upload/img")
        Observable<UploadBean> uploadImg(@Part MultipartBody.Part file, @Part("scene") RequestBody scene);

        @Multipart
        @POST("upload/sound")
        Observable<UploadBean> uploadSound(@Part MultipartBody.Part file, @Part("scene") RequestBody scene,
                                           @Part("second") RequestBody second);
    }
}
