/*
 * Runs FTP image uploads and file downloads, each on its own new background thread, and reports
 * results through listener interfaces. Each call opens its own FTPClient on the shared port field,
 * logs in and switches to binary type. It then transfers the data, and finally logs out and
 * disconnects in a finally block. Uploads re-encode a local image as a JPEG in memory and store it
 * under a generated name. Downloads write into the app cache directory. Listener methods fire on
 * that worker thread, so callers must move to the UI thread themselves.
 */
package com.pritevo.android.utils;

import com.pritevo.android.constant.AppConstant;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;

public class FTPUtil {
    private Bitmap bitmapFromSteam = null;
    /**
     * Control port that both transfer methods read, since neither takes a port argument.
     */
    int port = 21;

    /**
     * Shared instance that getInstance creates on first request and returns afterwards.
     */
    private static FTPUtil mInstance;
    /**
     * Upload outcome callback; each upload calls one of its two methods, on the worker thread.
     */
    public interface OnUpLoadListner{
        void onUploadSuccess(String bitmapUrl);
        void onUploadFailde();
    }
    /**
     * Download outcome callback; each download calls one of its two methods, on the worker thread.
     */
    public interface OnDownLoadListner{
        void onDownloadSuccess(File file);
        void onDownloadFailde();
    }

    /**
     * 获取FTPUtil实例
     */
    public static FTPUtil getInstance() {
        if (mInstance == null) {
            mInstance = new FTPUtil();

        }
        return mInstance;
    }
    /**
     * Returns at once and does the work on a new thread. remotePath is joined directly to the
     * generated file name, so a folder path must already end with its separator.
     */
    public void upLoad(Context context, String server, String remotePath, String username, String password, String nativePath, OnUpLoadListner onUpLoadListner){
        new Thread(new Runnable() {

            @Override
            public void run() {
                FTPClient ftpClient = new FTPClient();

                try {
                    ftpClient.connect(server, port);
                    ftpClient.login(username, password);
                    //设置主动模式
                    ftpClient.enterLocalActiveMode();
                    // Binary type keeps the JPEG bytes from being changed by ASCII line-ending
                    // conversion.
                    ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                    //考虑到上传速度，生成缩小版的图片上传
                    // 打印测试
                    XLog.e("nativePath",nativePath+"---");
                    Bitmap bitmap = CameraUtils.getBitmapFromUrl(nativePath, 400, 800);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 100 keeps full JPEG quality, so any size saving comes only from the
                    // scaled decode above.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    //　把图片　转成　字节流
                    ByteArrayInputStream input = new ByteArrayInputStream(baos.toByteArray());
                    // Remote name is remotePath plus a UUID built from the context and current
                    // timestamp, e.g. remotePath "img/" gives "img/<uuid>.jpg".
                    String firstRemoteFile = remotePath + DeviceUtils.getUUID(context, DateUtils.getTimestamp())+".jpg";
                    XLog.e("Start uploading first file");
                    XLog.e("firstRemoteFile", firstRemoteFile+"-----");
                    //上传文件
                    boolean done = ftpClient.storeFile(firstRemoteFile,input);

                    // 关闭ByteArrayInputStream流
                    input.close();

                    // storeFile returns false when the server refuses the transfer, which maps to
                    // the failure callback rather than an exception.
                    if (done) {
                        XLog.e("The first file is uploaded successfully.");
                        // The reported URL is the configured host prefix followed by the same
                        // remote path that was stored.
                        onUpLoadListner.onUploadSuccess(AppConstant.ftpUrlHost+firstRemoteFile);
                    }else {
                        onUpLoadListner.onUploadFailde();
                    }

                } catch (IOException ex) {
                    XLog.e("Error: " + ex.getMessage());
                    ex.printStackTrace();
                    // Connect, transfer and stream errors all reach this branch, so the listener
                    // still hears of the failure.
                    onUpLoadListner.onUploadFailde();
                }finally {
                    try {
                        // Cleanup runs only on a live connection, and errors here are printed and
                        // swallowed because the listener already has the outcome.
                        if (ftpClient.isConnected()) {
                            ftpClient.logout();
                            ftpClient.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    /**
     * firstLocalFile is used both as the remote path on the server and as the file name under the
     * cache directory.
     */
    public void downLoad(Context context, String server, String username, String password,String firstLocalFile,int width,int height, OnDownLoadListner onDownLoadListner){

        new Thread(new Runnable() {

            @Override
            public void run() {

                FTPClient client = new FTPClient();

                try {
                    client.connect(server, port);
                    client.login(username, password);
                    // Passive mode here, unlike the active mode used for uploads, so the client
                    // opens the data connection.
                    client.enterLocalPassiveMode();
                    client.setFileType(FTPClient.BINARY_FILE_TYPE);
                    String savePath =context.getApplicationContext().getCacheDir().getPath();
                    File downloadFile = new File(savePath, firstLocalFile);
                    // Opening the stream creates or truncates the cache file before the transfer,
                    // so a failed retrieve can leave an empty or partial file behind.
                    OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(downloadFile));
                    boolean success;
                    try {
                        success = client.retrieveFile(firstLocalFile,outputStream);
                    } finally {
                        outputStream.close();
                    }

                    if (success) {
                        XLog.d("File #1 has been downloaded successfully.");
                        onDownLoadListner.onDownloadSuccess(downloadFile);
                    }else{
                        onDownLoadListner.onDownloadFailde();
                    }

                } catch (IOException ex) {
                    XLog.d("Error: " + ex.getMessage());
                    ex.printStackTrace();
                    onDownLoadListner.onDownloadFailde();
                }finally {
                    try {
                        if (client.isConnected()) {
                            client.logout();
                            client.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

}
