/*
 * Downloads a URL to a file asynchronously with OkHttp and reports progress, success or failure
 * through a listener. download only builds and enqueues the call, then returns at once. The
 * callbacks run later on OkHttp's thread, where the body is streamed to saveFile in 2 KB chunks.
 * On success the listener gets the file's absolute path. A failed request, an error status or a
 * write error deletes the file and reports the exception message.
 */
package com.lorromex.lazaba.activity.pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    /**
     * @param url         下载连接
     * @param saveFile 储存下载文件的路径
     * @param listener    下载监听
     */
    public static void download(final String url, final String saveFile, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // A new client is created for every download.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                /**
                 * 下载失败
                 */
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Each read copies at most 2048 bytes, and progress is reported after every chunk.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // An error status (not found, server error) carries no file: a failed download.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    File file = new File(saveFile);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Computed in float as a share of the declared length: 1024 of 4096 bytes
                        // gives 0.25 × 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        /**
                         * 下载中
                         */
                        listener.onDownloading(progress);
                    }
                    // Success is reported only after all bytes are flushed, before the streams are
                    // closed in finally.
                    fos.flush();
                    /**
                     * 下载完成
                     */
                    listener.onDownloadSuccess(file.getAbsolutePath());

                } catch (Exception e) {
                    // A partly written file is removed, so that a later open does not take it as
                    // cached.
                    new File(saveFile).delete();
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    // Both streams are closed whatever the outcome; an error while closing is only
                    // printed.
                    if (is != null) try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (fos != null) try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * These methods are called on the thread OkHttp uses for its callbacks; onDownloading may fire
     * many times before success or failure is reported.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloading(int progress);

        void onDownloadFailed(String message);
    }


}
