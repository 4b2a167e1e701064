/*
 * Each call runs its download on a new thread: a blocking Retrofit execute, after which the body
 * is streamed to a file in 8 KB chunks while progress is reported. The listener is called in this
 * order: onStart, any onProgress calls, then either onFinish or onFailure.
 */
package com.sydelio.sydelio.utils;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 文件下载: fetches a file through the api's streaming download and saves it as
 * Constants.getDocumentDownloadPath()/fileName. The listener is called on the download thread.
 */
public class DownloadUtils {

    public interface DownloadListener {
        void onStart();

        /**
         * @param percent 已下载百分比(0-100)
         */
        void onProgress(int percent);

        /**
         * @param path   保存的文件绝对路径
         * @param isDown 是否已下载完成
         */
        void onFinish(String path, boolean isDown);

        void onFailure();
    }

    /**
     * @param url      文件地址(相对服务器根目录，以"/"开头)
     * @param fileName 保存的文件名(含后缀)
     */
    public void downloadFile(String url, String fileName, DownloadListener listener) {
        new Thread(() -> {
            listener.onStart();
            try {
                // execute() blocks, which is why the whole download runs off the calling thread.
                Response<ResponseBody> response = App.getmApi().downloadFile(url).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onFailure();
                    return;
                }
                File dir = new File(Constants.getDocumentDownloadPath());
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported.
                long total = body.contentLength();
                long current = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        current += len;
                        // Computed in long so large files don't overflow: 4096 of 8192 bytes gives
                        // 50. The same percent can repeat over several chunks.
                        if (total > 0) listener.onProgress((int) (current * 100 / total));
                    }
                }
                // Called only after try-with-resources has closed both streams, so the file is
                // complete.
                listener.onFinish(file.getAbsolutePath(), true);
            } catch (Exception e) {
                XLog.d("DownloadUtils", "下载失败" + e.getMessage());
                listener.onFailure();
            }
        }).start();
    }
}
