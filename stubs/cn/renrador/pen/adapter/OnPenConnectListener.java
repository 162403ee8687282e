// Replacement for the pen SDK's listener (not served): what a pen adapter reports to its owner.
package cn.renrador.pen.adapter;

public interface OnPenConnectListener<T> {
    void onPenServiceStarted();

    void onConnected(int version);

    void onConnectFailed(int code);

    void onConnectFailedAdr(int code, String address);

    void onDisconnected();

    void onReceiveDot(long pageId, int x, int y, int pressure, int state, int deviceType);

    void onReceiveDotTimeStamp(long pageId, int x, int y, int pressure, int state, int deviceType, String timeStamp);

    void onRenraDorState(int state);

    void onReportPageNumberOnly(long pageNumber);

    void onReportPageNumberAndOther(long pageNumber, int category);

    void onOfflineSyncStart(String noteId);

    void onOfflineDataReceived(byte[] data, boolean isOver);

    void onOfflienSyncProgress(String noteId, int totalPages, int packId);

    void onOffLineNoteSyncFinished(String noteId, byte[] data);

    void onLargeOffLineNoteSyncFinished(String noteId, String path);

    void onStartSyncNoteWithPassWord(int code);

    void onSetSyncPwdCallback(int code);

    void onCloseUploadDataCallBack(int socketHandle);

    void onStartUploadDataCallback(int socketHandle);

    void onCleanDataCallback(int type);

    void onMemoryFillLevel(int level);

    void onRemainBattery(int battery);

    void onWritingDistanceChanged(float distance);

    void onRobotKeyEvent(int key);

    void onRemoteOptimalPoint(int penId, float x, float y, float xEnd, float yEnd, int color, int weight, int pressure, int penState, long ts, String originName);
}
