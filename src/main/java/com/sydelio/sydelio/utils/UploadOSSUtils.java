/*
 * Uploads one local file to an OSS bucket with temporary STS credentials from an OSSTokenGetBean
 * and reports progress, success or failure to a listener. upLoad builds a client configuration
 * and, when the sydelio.oss.url system property is set, routes requests through that host. It then
 * starts an asynchronous put and blocks on it, so the calling thread waits until the upload ends.
 */
package com.sydelio.sydelio.utils;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.bean.OSSTokenGetBean;

/**
 * OSS 文件上传
 */
public class UploadOSSUtils {
    /**
     * The progress and completion callbacks call this listener without a null check, so
     * setUploadListener must be called before upLoad.
     */
    private OnUploadListener uploadListener;

    public void setUploadListener(OnUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * objectKey is the name the file gets inside Constants.BUCKET_NAME; the credentials in
     * ossToken must still be valid when the request runs.
     */
    public void upLoad(OSSTokenGetBean ossToken, String filePath, String objectKey) {
        //配置OSSStsTokenCredentialProvider
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossToken.AccessKeyId,
                ossToken.AccessKeySecret,
                ossToken.SecurityToken);
        //配置超时时间
        ClientConfiguration configuration = new ClientConfiguration();
        // Timeouts are in milliseconds, so 15 * 1000 gives 15 seconds for both connecting and
        // socket reads; at most 5 concurrent requests and 2 retries after an error.
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);
        String endpoint = Constants.OSS_PATH;
        String ossUrl = System.getProperty("sydelio.oss.url");
        if (ossUrl != null) {
            // 设置了 sydelio.oss.url 时，OSS 请求（http）经该地址转发，如本机的后端替身
            Uri proxy = Uri.parse(ossUrl);
            configuration.setProxyHost(proxy.getHost());
            configuration.setProxyPort(proxy.getPort());
            endpoint = endpoint.replaceFirst("^https:", "http:");
        }
        //实例化OSSClient对象
        OSS oss = new OSSClient(App.context, endpoint, credentialProvider, configuration);

        //构造上传请求
        PutObjectRequest put = new PutObjectRequest(Constants.BUCKET_NAME, objectKey, filePath);

        // currentSize * 100 is computed in long before the division, so large sizes do not
        // overflow int; 512 of 2048 bytes reports 25.
        put.setProgressCallback((request, currentSize, totalSize) -> uploadListener.progress((int) (currentSize * 100 / totalSize)));

        //异步上传，并等待完成
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            // Logs the ETag, the request id and the server callback body before telling the
            // listener.
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                XLog.d("UploadOSSUtils", "UploadSuccess");
                XLog.d("UploadOSSUtils", result.getETag());
                XLog.d("UploadOSSUtils", result.getRequestId());
                XLog.d("UploadOSSUtils", result.getServerCallbackReturnBody());
                //上传成功回调
                uploadListener.uploadSuccess();
            }

            // uploadFailed is called before anything is logged; either exception may be null, with
            // clientExcepion covering local errors such as network failures and serviceException
            // covering errors returned by the server.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                //请求异常回调
                uploadListener.uploadFailed();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    XLog.e("UploadOSSUtils", "ErrorCode" + serviceException.getErrorCode());
                    XLog.e("UploadOSSUtils", "RequestId" + serviceException.getRequestId());
                    XLog.e("UploadOSSUtils", "HostId" + serviceException.getHostId());
                    XLog.e("UploadOSSUtils", "RawMessage" + serviceException.getRawMessage());
                }
            }
        }).waitUntilFinished();
    }

    /**
     * Receives the outcome of upLoad; progress is a whole-number percentage.
     */
    public interface OnUploadListener {
        void uploadSuccess();

        void uploadFailed();

        void progress(int progress);
    }
}
