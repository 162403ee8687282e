// Replacement for the Aliyun OSS Android SDK (not served): credentials given as an access key and secret; the local
// store asks for none.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {
    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
