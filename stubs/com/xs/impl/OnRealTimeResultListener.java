// Stand-in for the cloud speech evaluation SDK (a scoring service that no served package offers): what a session reports.
package com.xs.impl;

import com.constraint.ResultBody;

import org.json.JSONObject;

public interface OnRealTimeResultListener {
    void onReady();

    void onBegin();

    void onRecordingBuffer(byte[] buffer, int length);

    void onRealTimeEval(JSONObject result);

    void onUpdateVolume(int volume);

    void onEnd(ResultBody resultBody);

    void onRecordStop();

    void onResult(JSONObject result);

    void onPlayCompeleted();

    void onFrontVadTimeOut();

    void onBackVadTimeOut();

    void onRecordLengthOut();
}
