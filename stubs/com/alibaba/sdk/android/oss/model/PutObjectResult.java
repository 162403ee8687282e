// Replacement for the Aliyun OSS Android SDK (not served): the result of a stored object.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
