// Replacement for the pen SDK's service interface (not served): what the app asks of the pen
// service; every call may fail remotely.
package cn.renrador.pen;

import android.os.RemoteException;

import cn.renrador.pen.model.RobotDevice;

public interface IRemoteRobotService {
    RobotDevice getConnectedDevice() throws RemoteException;

    void connectDevice(String mac) throws RemoteException;

    void connectDeviceAuto(String mac, boolean auto) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    void changeReportOptimalPoint(boolean report) throws RemoteException;

    void cleanDeviceDataWithType(int type) throws RemoteException;

    void startSyncOffLineNote() throws RemoteException;

    void exitSyncMode() throws RemoteException;

    int getCurrentMode() throws RemoteException;

    int getRemainBattery() throws RemoteException;
}
