// Replacement for the Aliyun OSS Android SDK (not served): the progress of an upload.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
