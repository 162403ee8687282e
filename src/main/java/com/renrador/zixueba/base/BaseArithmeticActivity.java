/*
 * Collects pen-device and touch-screen points for a handwriting page, keeps whole strokes
 * according to where their points fall, and sends the kept strokes over a WebSocket. Point
 * callbacks only queue messages to sendHandler, whose looper runs inside CanvasThread. That thread
 * converts and accumulates coordinates in xList and yList, counts points in the lower third in
 * sendNum, and on pen-up turns the stroke into JSON in penList. Strokes are sent only while partId
 * is non-empty, and a failed send or onRewrite resets the board and partId. The board-layout event
 * sizes writingArea to the lower third of the drawing area, which matches the two-thirds threshold
 * the thread uses.
 */
package com.renrador.zixueba.base;

import android.content.ComponentName;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.callback.RenraDorActivity;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.views.widget.PenTrajectoryView;

import com.renrador.zixueba.databinding.ActivityArithmeticBinding;
import com.renrador.zixueba.dialog.LoadingDialog;
import com.renrador.zixueba.entity.RobotPointEntity;
import com.renrador.zixueba.utils.ToastUtil;
import com.renrador.zixueba.utils.websocket.WebSocketHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class BaseArithmeticActivity extends RenraDorActivity implements PenTrajectoryView.PenTrajectoryInterface {

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper;
     * pen-down device points use it to cancel errorRunnable.
     */
    public Handler mHandler = new Handler();
    public RobotPointEntity mPointEntity = new RobotPointEntity();
    /**
     * Converts raw device coordinates to window coordinates on the point thread; it gets its
     * device type and orientation when the board layout completes.
     */
    private DevicePoint devicePoint = new DevicePoint();
    /**
     * Default until checkDeviceConn reads the type of the connected device.
     */
    public DeviceType mDeviceType = DeviceType.C7;
    public float mPenWeight = 40.0F;
    public int mPenColor = Color.BLACK;
    public WebSocketHandler mWebSocketHandler;
    /**
     * Gates sending: strokes pile up in penList while this is null or empty, and a failed send or
     * onRewrite sets it back to null.
     */
    public String partId = null;
    /**
     * Tracks pen contact for both pen and touch input, so only the first lift after a press queues
     * the end-of-stroke message.
     */
    private boolean down = false;
    /**
     * Points of the current stroke that fell in the lower third; reset together with xList and
     * yList whenever a stroke is finished or dropped.
     */
    public int sendNum = 0;
    /**
     * Coordinates of the stroke in progress, filled and cleared on the point thread; onRewrite
     * does not clear them.
     */
    public ArrayList<Float> xList = new ArrayList<>();
    public ArrayList<Float> yList = new ArrayList<>();
    /**
     * Finished strokes as JSON objects waiting for sendStrokes, which joins and clears them.
     */
    public ArrayList<String> penList = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    /**
     * Drawing-area height in pixels from the layout event; it is zero before that event.
     */
    private int drawHeight;
    /**
     * Null until a CanvasThread has run far enough to create it, and null again after onDestroy;
     * points that arrive while it is null are not queued.
     */
    private Handler sendHandler;


    /**
     * Not assigned in this class; initView and the callbacks dereference it, so it must be set
     * before they run.
     */
    public ActivityArithmeticBinding mBinding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics agent can
        // time the page.
        TCAgent.onPageStart(this, "数学口算页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "数学口算页");
    }

    private void initView() {
        // Touch-write mode makes onPenPositionChanged ignore device points until the mode is
        // switched off.
        mBinding.penTrajectoryView.setIsTouchWrite(true);
        mBinding.penTrajectoryView.setLoadIgnorePhoto(false);
        // 初始化画板
        if (getPenServiceBinder() != null) {
            // Runs only when the pen service is already bound; otherwise checkDeviceConn does this
            // after onServiceConnected.
            mBinding.penTrajectoryView.initDrawArea();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The point thread's looper ends with the page.
        if (sendHandler != null) {
            sendHandler.getLooper().quit();
            // Once this is null, later point callbacks skip queuing instead of posting to a looper
            // that has quit.
            sendHandler = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Refreshes the device type and the draw area as soon as the pen service is available.
        checkDeviceConn();
    }

    /**
     * The overrides from here through getUnlimitHorizontal hand drawing settings to
     * RenraDorActivity; only device type, pen weight and pen color come from fields, and the rest
     * are fixed values.
     */
    @Override
    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    @Override
    public float getPenWeight() {
        return mPenWeight;
    }

    @Override
    public int getPenColor() {
        return mPenColor;
    }

    @Override
    public long getCurrUserId() {
        return 0;
    }

    @Override
    public boolean getIsHorizontal() {
        return false;
    }


    @Override
    public String getNoteKey() {
        return "tmp";
    }

    @Override
    public String getNewNoteName() {
        return "123";
    }

    @Override
    public float getIsPenRubber() {
        return 0;
    }

    @Override
    public boolean getIsPressure() {
        return true;
    }

    @Override
    public float getIsRubber() {
        return 0;
    }

    @Override
    public boolean getIsOriginTopLeft() {
        return false;
    }

    @Override
    public boolean getUnlimitHorizontal() {
        return false;
    }

    /**
     * Turns off optimal-point reporting and replaces mDeviceType with the type derived from the
     * connected device's version. A RemoteException is only logged, and the draw area is
     * re-initialized in either case.
     */
    public void checkDeviceConn() {
        if (getPenServiceBinder() != null) {
            try {
                getPenServiceBinder().changeReportOptimalPoint(false);
                RobotDevice device = getPenServiceBinder().getConnectedDevice();
                if (device != null) {
                    DeviceType deviceType = DeviceType.toDeviceType(device.getDeviceVersion());
                    if (mDeviceType != deviceType) {
                        mDeviceType = deviceType;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (mBinding != null) {
            mBinding.penTrajectoryView.initDrawArea();
        }
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
        super.onPenPositionChanged(deviceType, x, y, pressure, state);
        // Device points are drawn and queued only outside touch-write mode; touch input arrives
        // through onTouchOutPoint instead.
        if (!mBinding.penTrajectoryView.isTouchWrite()) {
            mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, x, y, pressure, state);

            // State 0x11 with positive pressure counts as the pen touching. Any other report is
            // treated as a lift, and the down flag lets only the first lift queue message 2.
            if (state == 0x11 && pressure > 0) {
                mHandler.removeCallbacks(errorRunnable);
                if (!down) {
                    down = true;
                }
                if (sendHandler != null) {
                    // Each queued message gets a point of its own.
                    mPointEntity = new RobotPointEntity();
                    mPointEntity.setX(x);
                    mPointEntity.setY(y);
                    // Message 0 carries raw device coordinates, which the point thread converts
                    // through devicePoint.
                    sendHandler.obtainMessage(0, mPointEntity).sendToTarget();
                }
            } else {
                if (down) {
                    down = false;
                    if (sendHandler != null) {
                        sendHandler.obtainMessage(2).sendToTarget();
                    }
                }
            }
        }
    }

    @Override
    public void onTouchOutPoint(float x, float y, int pressure, byte action, int pointId) {
        // Uses the same contact test and down flag as the device path; touch points are queued as
        // message 1 and used without conversion.
        if (action == 0x11 && pressure > 0) {
            if (!down) {
                down = true;
            }
            if (sendHandler != null) {
                mPointEntity = new RobotPointEntity();
                mPointEntity.setX(x);
                mPointEntity.setY(y);
                sendHandler.obtainMessage(1, mPointEntity).sendToTarget();
            }
        } else {
            if (down) {
                down = false;
                if (sendHandler != null) {
                    sendHandler.obtainMessage(2).sendToTarget();
                }
            }
        }
    }

    /**
     * Joins the current stroke into one JSON object and clears xList, yList and sendNum. It
     * returns null and leaves the lists as they are when either list holds two or fewer points.
     * The t array holds the point index, not a time: three points give "t": [0,1,2], while x and y
     * are written by Float.toString, e.g. [12.5,13.0,14.25].
     */
    public String getPenItem() {
        if (xList.size() > 2 && yList.size() > 2) {
            StringBuilder xStr = new StringBuilder();
            StringBuilder yStr = new StringBuilder();
            StringBuilder tStr = new StringBuilder();
            int arrSize = Math.min(xList.size(), yList.size());
            for (int i = 0; i < arrSize; i++) {
                if (i != 0) {
                    xStr.append(",");
                    yStr.append(",");
                    tStr.append(",");
                }
                xStr.append(xList.get(i));
                yStr.append(yList.get(i));
                tStr.append(i);
            }
            sendNum = 0;
            xList.clear();
            yList.clear();
            // Every stroke carries this same id string.
            String id = "pending-1";
            return "{" +
                    "    \"id\": \"" + id + "\"," +
                    "    \"pointerType\" : \"PEN\"," +
                    "    \"x\": [" + xStr + "]," +
                    "    \"y\": [" + yStr + "]," +
                    "    \"t\": [" + tStr + "]" +
                    "  }";
        }
        return null;
    }

    /**
     * Runs on the point thread and joins all pending strokes into one addStrokes message. penList
     * is cleared before the send, so strokes from a failed send are not kept.
     */
    public void sendStrokes() {
        if (penList.size() > 0) {
            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < penList.size(); i++) {
                if (i != 0) {
                    strBuilder.append(",");
                }
                strBuilder.append(penList.get(i));
            }
            penList.clear();
            if (TextUtils.isEmpty(strBuilder.toString())) {
                return;
            }

            // A missing socket, an unsuccessful handler state or a false send result all count as
            // failure; the send is attempted only when the first two checks pass.
            if ((mWebSocketHandler.getWebSocket() == null || !mWebSocketHandler.isSucceed)
                    || !mWebSocketHandler.getWebSocket().send("{" +
                    "  \"type\": \"addStrokes\"," +
                    "  \"strokes\": [" + strBuilder + "" +
                    "  ]" +
                    "}")) {
                // Switches to the UI thread to lift the pen and clear the board. If the hint is
                // hidden, it also resets partId and shows the hint, which stops further sends
                // until partId is set again.
                runOnUiThread(() -> {
                    mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                    mBinding.penTrajectoryView.cleanScreen();
                    if (mBinding.rlHint.getVisibility() == View.GONE) {
                        partId = null;
                        mBinding.rlHint.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Returns false without sending when the socket is missing or not marked succeeded; otherwise
     * it returns the result of sending the handler's NCP message.
     */
    public boolean sendNCP() {
        if (mWebSocketHandler.getWebSocket() != null && mWebSocketHandler.isSucceed) {

            return mWebSocketHandler.getWebSocket().send(mWebSocketHandler.getNCP());

        }
        return false;
    }

    @Override
    public boolean onEvent(final PenTrajectoryView.BoardEvent event, Object o) {
        switch (event) {
            // Example: a 1080x1920 view with a 1000x1500 draw area gives side margins of 40, a
            // bottom margin of 210 and a 1000x500 writingArea whose bottom edge meets the draw
            // area's bottom, which is its lower third.
            case BOARD_AREA_COMPLETE:
                mBinding.penTrajectoryView.initTrailsManage(null, null);
                int ww = mBinding.penTrajectoryView.getWidth();
                int hh = mBinding.penTrajectoryView.getHeight();
                int width = mBinding.penTrajectoryView.getDrawAreaWidth();
                // Stored for the touch-point range test on the point thread.
                drawHeight = mBinding.penTrajectoryView.getDrawAreaHeight();
                RelativeLayout.LayoutParams parentParameter = new RelativeLayout.LayoutParams(width, drawHeight / 3);
                int lide = (ww - width) / 2;
                int tipMargin = (hh - drawHeight) / 2;
                parentParameter.setMargins(lide, 0, lide, tipMargin);
                parentParameter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                parentParameter.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mBinding.writingArea.setLayoutParams(parentParameter);
                // devicePoint is configured here, before it converts device points on the point
                // thread.
                devicePoint.setDeviceType(mDeviceType);
                devicePoint.setIsHorizontal(false);
                break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String msg, Object data) {
        return false;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread; does nothing once the activity
     * is finishing.
     */
    public void showDialog() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (!getLoadingDialog().isShowing()) {
                getLoadingDialog().show();
            }
        });
    }

    /**
     * Unlike showDialog, this does not post, so callers must already be on the UI thread.
     */
    public void dissDialog() {
        if (isFinishing()) {
            return;
        }
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    /**
     * Lazily creates a single dialog that the back key cannot cancel.
     */
    public LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        return mLoadingDialog;
    }

    /**
     * Must be started for any points to be processed. Looper.prepare has to come before the
     * Handler so that the no-argument constructor binds sendHandler to this thread's looper.
     * Looper.loop then handles messages until onDestroy quits it.
     */
    public class CanvasThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            sendHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // 笔设备报点
                            RobotPointEntity entity = (RobotPointEntity) msg.obj;
                            devicePoint.setOriginalX(entity.getX());
                            devicePoint.setOriginalY(entity.getY());
                            xList.add(devicePoint.getWindowX());
                            yList.add(devicePoint.getWindowY());
                            // The point counts when its window y lies in the lower third of
                            // devicePoint's height.
                            if (devicePoint.getWindowY() >= devicePoint.getHeight() * 2f / 3) {
                                sendNum++;
                            }
                            break;
                        case 1:
                            // 触屏
                            RobotPointEntity touchEntity = (RobotPointEntity) msg.obj;
                            xList.add(touchEntity.getX());
                            yList.add(touchEntity.getY());
                            // Integer math: with drawHeight 900, a touch y from 600 to 900
                            // inclusive counts.
                            if (touchEntity.getY() >= drawHeight * 2 / 3 && touchEntity.getY() <= drawHeight) {
                                sendNum++;
                            }
                            break;
                        case 2:
                            if (xList.size() > 2 && yList.size() > 2) { // 过滤
                                int arrSize = Math.min(xList.size(), yList.size()); // 求 x和y 最小值，防止截取数据时造成数组越界
                                // The stroke is kept only when at least 60% of its points were in
                                // the lower third: 10 points need a sendNum of 6 or more, so 5
                                // drops the stroke.
                                if(sendNum >= arrSize * 0.6){
                                    String partStr = getPenItem();
                                    if (!TextUtils.isEmpty(partStr)) {
                                        penList.add(partStr);
                                    }
                                }else{
                                    sendNum = 0;
                                    xList.clear();
                                    yList.clear();
                                }
                            } else {
                                sendNum = 0;
                                xList.clear();
                                yList.clear();
                            }
                            // Once partId is set, strokes are flushed after every lift; before
                            // that they accumulate in penList.
                            if (!TextUtils.isEmpty(partId)) {
                                sendStrokes();
                            }
                    }
                }
            };
            Looper.loop();
        }
    }

    @Override
    public void onPenServiceError(String errorMessage){

    }

    /**
     * 笔绘制区域
     *
     * @param width
     * @param height
     */
    @Override
    public void onWidthAndHeight(int width, int height) {

    }

    @Override
    public void onStateChanged(int state, String s) {
        // State 0 shows a disconnect toast; other states are ignored.
        if (state == 0) {
            ToastUtil.showShortToast("设备断开");
        }
    }

    @Override
    public void onRenraDorState(int i) {

    }

    /**
     * D7点数据回调
     *
     * @param x
     * @param y
     * @param isPenDown
     */
    @Override
    public void onD7ReadPoint(int x, int y, byte isPenDown) {
    }

    /**
     * 判断当前设备是否支持检查压力笔
     *
     * @param isCheck
     */
    @Override
    public void onSupportPenPressureCheck(boolean isCheck) {

    }

    /**
     * 检查压力笔中
     */
    @Override
    public void onCheckPressureing() {

    }

    /**
     * 检查压力笔
     */
    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String noteKey, String noteName) {

    }

    /**
     * 检测设备模块升级
     */
    @Override
    public void onCheckModuleUpdate() {

    }

    /**
     * 检测设备模块升级完成
     *
     * @param title 升级信息
     */
    @Override
    public void onCheckModuleUpdateFinish(byte[] title) {

    }

    @Override
    public void requetMemorySizeCallBack(int sizeType) {

    }

    /**
     * 写字距离变化
     */
    @Override
    public void onWritingDistanceChange(float distanceDis) {

    }

    /**
     * 页码与类别
     */
    @Override
    public void onPageNumberAndCategory(final long page, final int pageSurface) {
    }

    /**
     * Each pen-down device point cancels this on mHandler, so a pending rewrite does not fire
     * while the pen is touching.
     */
    public final Runnable errorRunnable = () -> onRewrite(); // 擦除重写

    @Override
    public void onPageInfo(int currentPage, int totalPage) {

    }

    @Override
    public void onPageInfoUpdated(String noteName) {

    }

    /**
     * Resets the page for a new answer by clearing C7 device data, the answer view, the board,
     * partId, sendNum and pending strokes, then sending NCP. The hint is shown only when that send
     * fails and the hint is hidden.
     */
    public void onRewrite() {
        if (isFinishing()) {
            return;
        }
        clearDeviceData();
        mBinding.arithmeticView.setAnswer(null, false);
        mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0,
                (byte) 0);
        mBinding.penTrajectoryView.cleanScreen();
        partId = null;
        sendNum = 0;
        penList.clear();
        if (!sendNCP() && mBinding.rlHint.getVisibility() == View.GONE) {
            mBinding.rlHint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * C7清除设备数据
     */
    public void clearDeviceData() {
        // Only the C7 type clears stored device data, and only while the pen service is bound; a
        // RemoteException is only logged.
        if (getDeviceType() == DeviceType.C7) {
            try {
                IRemoteRobotService service = getPenServiceBinder();
                if (service != null) {
                    service.cleanDeviceDataWithType(1);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPaperAngle(int i) {

    }
}
