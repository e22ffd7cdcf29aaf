/*
 * Blocking HTTP download into a file through one shared instance. It opens the url with 10-second
 * connect and read timeouts and rejects any status outside 200–299. It then creates the target
 * directory and copies the body in 2048-byte chunks, reporting percent progress. Each call ends
 * with exactly one of onDownloadFailed or onDownloadSuccess, and the connection is disconnected in
 * both cases.
 */
package com.xd.android.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载（阻塞，需在工作线程调用）
 */
public class DownloadUtil {
    private static final DownloadUtil downloadUtil = new DownloadUtil();

    public static DownloadUtil get() {
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param destDir  保存目录
     * @param destName 保存文件名
     */
    public void download(String url, String destDir, String destName, OnDownloadListener listener) {
        File file = new File(destDir, destName);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            // The status is checked before any file is opened. For example, a 404 becomes
            // IOException "HTTP 404：<url>", which goes to onDownloadFailed without creating the
            // target file.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + "：" + url);
            }
            // mkdirs returns false when the directory already exists. That result is ignored, and
            // the FileOutputStream below then fails only if the directory really can't be created.
            file.getParentFile().mkdirs();
            // getContentLength gives -1 when the server sends no length. The guard below then
            // skips every progress call.
            long total = conn.getContentLength();
            long sum = 0;
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buf = new byte[2048];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    sum += len;
                    if (total > 0) {
                        // The percentage is computed in long before the cast. For example, sum =
                        // 1024 and total = 4096 give 25. The total > 0 guard also avoids dividing
                        // by zero for an empty body.
                        listener.onDownloading((int) (sum * 100 / total));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from this call ends up here: a malformed url, a timeout, a read or
            // write error, or an exception thrown by onDownloading itself.
            listener.onDownloadFailed(e);
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // This is reached only when the try finished normally, and finally has already
        // disconnected by then.
        listener.onDownloadSuccess(file);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
