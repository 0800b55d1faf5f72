package com.fenredor.junmeishejiao.utils;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传文件：File 转 MultipartBody.Part
 */
public class HttpUtil {

    /**
     * One form-data part named name, carrying the file under its own file name. The content type
     * is guessed from the file name.
     */
    public static MultipartBody.Part parsePart(String name, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) type = "application/octet-stream";
        RequestBody body = RequestBody.create(MediaType.parse(type), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}
