// Replacement for the Aliyun OSS Android SDK (not served): a failure the storage service reports.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
