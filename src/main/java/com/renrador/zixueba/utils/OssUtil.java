/*
 * Uploads a byte array to an Alibaba Cloud OSS bucket and reports the outcome through the nested
 * UploadCallBack. The constructor builds the OSS client once per instance, with a plain-text key
 * pair and fixed timeout, concurrency and retry settings. setBucketName and initOss can then
 * replace the default bucket or the client, and they must be called before asyncPointData to take
 * effect. asyncPointData builds the object key from its arguments, starts a non-blocking put with
 * CRC64 checking, and forwards success or failure to the caller's callback.
 */
package com.renrador.zixueba.utils;

import android.content.Context;

import cn.renrador.pen.utils.BytesHelper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssUtil {

    private Context mContext;
    /**
     * Default bucket every upload targets unless setBucketName replaces it before asyncPointData
     * runs.
     */
    private String mBucket = "class-trails-file";
    private static final String TAG = "testpush";
    private OSS mOss;
    private String mCallbackAddress;

    private static String mResumableObjectKey = "resumableObject";

    /**
     * Regional endpoint handed to the OSSClient; every request from this instance goes to this
     * host.
     */
    private static final String endPoint = "https://oss-cn-beijing.aliyuncs.com/";

    private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";

    private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";

    /**
     * The context is kept and passed to OSSClient, so the client is ready as soon as the
     * constructor returns.
     */
    public OssUtil(Context context) {
        mContext = context;
        if (mOss == null) {
            OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID",
                    "YOUR_ACCESS_KEY_SECRET");

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            mOss = new OSSClient(mContext, endPoint, credentialProvider, conf);
            // OSSLog is static, so this switches on SDK logging for every OSS client in the
            // process, not just this one.
            OSSLog.enableLog();
        }
    }

    public void setBucketName(String bucketName){
        this.mBucket = bucketName;
    }

    /**
     * Replaces the client built in the constructor; later uploads use whatever instance is passed
     * here.
     */
    public void initOss(OSS oss){
        this.mOss = oss;
    }


    public void setCallbackAddress(String callbackAddesss){
        this.mCallbackAddress = callbackAddesss;
    }


    /**
     * Returns at once, and the result arrives later through uploadCallBack, which may be null if
     * the caller wants no notification.
     */
    public void asyncPointData(String dirName,String penPageCode, String penCode,byte[] data, UploadCallBack uploadCallBack) {
        // The key is built by plain concatenation, so dirName "d", penPageCode "p" and penCode "c"
        // give "note/origin/proV2/d/1-c-p-1-0-74-4.rbp".
        String objectName = "note/origin/proV2/" + dirName + "/1-" + penCode + "-" + penPageCode + "-1-0-74-4.rbp";
        new BytesHelper();
        System.currentTimeMillis();

        PutObjectRequest put = new PutObjectRequest(mBucket, objectName, data);
        // Asks the SDK to compare a CRC64 of the sent bytes with the server's, so corrupted
        // uploads end in onFailure.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percentage of bytes sent so far, e.g. 512 of 2048 gives 25.
                long progress = (currentSize * 100)/totalSize;
            }
        });

        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (uploadCallBack!=null){
                    uploadCallBack.uploadSuccess(result);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The caller is told only that the upload failed; the cause is either a client
                // exception (network or local) or a service exception from OSS.
                if (uploadCallBack!=null){
                    uploadCallBack.onError();
                }
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
            }
        });

    }


    /**
     * Receives the result of asyncPointData: uploadSuccess gets the SDK's PutObjectResult, and
     * onError carries no detail about the cause.
     */
    public interface UploadCallBack{
        void uploadSuccess(PutObjectResult result);
        void onError();
    }

}
