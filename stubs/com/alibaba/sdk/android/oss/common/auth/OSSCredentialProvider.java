// Replacement for the Aliyun OSS Android SDK (not served): where the client's credentials come from.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
