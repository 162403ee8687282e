// Replacement for the Aliyun OSS Android SDK (not served): a failure on the client's side, such as a write that failed.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
