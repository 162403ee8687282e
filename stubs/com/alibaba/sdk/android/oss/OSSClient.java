// Replacement for the Aliyun OSS Android SDK (not served): the client stores each object's bytes under its bucket and
// key in a folder, the system property zixueba.oss.dir, by default the app's files folder (oss/).
// An upload runs on a worker thread, reports its progress and then onSuccess, or onFailure when
// the write fails.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    public static final String DIR_PROPERTY = "zixueba.oss.dir";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final File root;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        String dir = System.getProperty(DIR_PROPERTY);
        root = dir != null ? new File(dir) : new File(context.getFilesDir(), "oss");
    }

    @Override
    public Object asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return EXECUTOR.submit(() -> {
            byte[] data = request.getUploadData();
            File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
            try {
                File parent = target.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (FileOutputStream out = new FileOutputStream(target)) {
                    int chunk = 8192;
                    for (int off = 0; off < data.length; off += chunk) {
                        int n = Math.min(chunk, data.length - off);
                        out.write(data, off, n);
                        if (request.getProgressCallback() != null) {
                            request.getProgressCallback().onProgress(request, off + n, data.length);
                        }
                    }
                }
                OSSLog.logDebug("stored " + target);
                callback.onSuccess(request, new PutObjectResult());
            } catch (IOException e) {
                callback.onFailure(request, new ClientException("upload failed: " + target, e), null);
            }
        });
    }
}
