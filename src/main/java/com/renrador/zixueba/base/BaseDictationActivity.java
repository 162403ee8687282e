/*
 * Turns smart-pen and touch input into dictation strokes and streams them over a WebSocket while
 * drawing them on a PenTrajectoryView. Pen callbacks map device coordinates onto the drawing area
 * and draw each point. They then post point messages (0 for pen, 1 for touch) and a pen-up message
 * (2) to downHandler, which runs on a CanvasThread looper. That looper thread collects a stroke in
 * xList/yList, turns it into a JSON item in penList at pen-up, and sends the items once partId is
 * set. onEvent's BOARD_AREA_COMPLETE must run before pen points arrive, because it sets the scale
 * factors and draw bounds that the mapping uses.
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

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.callback.RenraDorActivity;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.views.widget.PenTrajectoryView;

import com.renrador.zixueba.databinding.ActivityDictationBinding;
import com.renrador.zixueba.dialog.LoadingDialog;
import com.renrador.zixueba.entity.RobotPointEntity;
import com.renrador.zixueba.utils.ToastUtil;
import com.renrador.zixueba.utils.websocket.WebSocketHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class BaseDictationActivity extends RenraDorActivity implements PenTrajectoryView.PenTrajectoryInterface {

    /**
     * Never assigned in this class; it must hold the inflated binding before this onCreate reaches
     * initView, which dereferences it.
     */
    public ActivityDictationBinding mBinding;
    /**
     * While empty or null, finished strokes accumulate in penList; once set, every pen-up sends
     * all accumulated strokes.
     */
    public String partId = null;

    public DeviceType mDeviceType = DeviceType.C7;
    float mPenWeight = 30.0f;
    int mPenColor = Color.BLACK;
    /**
     * Becomes "tmp_" plus the device type name when checkDeviceConn detects a different pen model.
     */
    String mNoteKey = "tmp";
    public int mBackColor = Color.WHITE;
    /**
     * Points of the stroke in progress, added by downHandler and emptied when the stroke ends.
     */
    public ArrayList<Float> xList;
    public ArrayList<Float> yList;
    public ArrayList<String> penList;
    DevicePoint devicePoint = new DevicePoint();
    DevicePoint devicePointTwo = new DevicePoint();
    /**
     * Null until a CanvasThread has created it, and again after onStop; while null, pen points are
     * still drawn but nothing is collected or sent.
     */
    private Handler downHandler;
    /**
     * True between a pressed point and the next lifted one, so only one pen-up message is posted
     * per stroke.
     */
    private boolean down = false;
    /**
     * Bounding box as minX, minY, maxX, maxY, grown by saveRect and reset by cleanRect.
     */
    public float[] mRect = new float[4];
    private LoadingDialog mLoadingDialog;
    int rotateX, rotateY;
    public RobotPointEntity mPointEntity;
    public WebSocketHandler mWebSocketHandler;
    private float mScale;
    private double winScale;
    /**
     * Vertical shift picked at the first press: 0 means not picked yet, 1 means picked with no
     * shift, and only values above 1 move points.
     */
    public int mOffsetY;
    private int mDrawWidth;
    private int mDrawHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "单词听写");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "单词听写");
    }

    /**
     * mPointEntity is created here so that onTouchOutPoint can fill it before any pen point
     * arrives.
     */
    private void initView() {
        xList = new ArrayList<>();
        yList = new ArrayList<>();
        penList = new ArrayList<>();
        mPointEntity = new RobotPointEntity();
        mBinding.penTrajectoryView.setIsTouchWrite(true);
        mBinding.penTrajectoryView.setLoadIgnorePhoto(false);
    }

    /**
     * Looper thread that owns all stroke assembly, so building and sending strokes happens off the
     * UI thread.
     */
    public class CanvasThread extends Thread {
        @Override
        public void run() {
            // The looper must be prepared before the Handler is built, because the Handler binds
            // to this thread's looper.
            Looper.prepare();
            downHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Pen point in raw device units: devicePointTwo maps it to window
                        // coordinates.
                        case 0:
                            RobotPointEntity robotPointEntity = (RobotPointEntity) msg.obj;

                            devicePointTwo.setOriginalX(robotPointEntity.getX());
                            devicePointTwo.setOriginalY(robotPointEntity.getY());

                            float x = devicePointTwo.getWindowX();
                            // devicePointTwo gets raw coordinates without the mScale factor, so
                            // the offset, which was chosen in scaled units, is divided by mScale
                            // here.
                            float y = devicePointTwo.getWindowY() - (robotPointEntity.getOffsetY() / mScale);

                            // The bounding box is kept in view pixels via winScale, while the
                            // lists keep the unscaled window coordinates.
                            saveRect((float)(x * winScale), (float)(y * winScale));
                            xList.add(x);
                            yList.add(y);
                            break;
                        // Touch point already in view coordinates, stored unchanged.
                        case 1:
                            RobotPointEntity entity = (RobotPointEntity) msg.obj;
                            saveRect(entity.getX(), entity.getY());
                            xList.add(entity.getX());
                            yList.add(entity.getY());
                            break;
                        // Pen-up: a stroke of three or more points becomes one JSON item; with two
                        // or fewer points the stroke is discarded.
                        case 2:
                            if (xList.size() > 2 && yList.size() > 2) {
                                String penItem = getPenItem();
                                if (!TextUtils.isEmpty(penItem)) {
                                    penList.add(penItem);
                                }
                            } else {
                                xList.clear();
                                yList.clear();
                            }

                            // Without a partId the items stay in penList and go out with the first
                            // pen-up after partId is set.
                            if (!TextUtils.isEmpty(partId)) {
                                sendStrokes();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            // Blocks this thread until onStop quits the looper.
            Looper.loop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup runs only when the activity is really finishing, not on a plain stop.
        if (this.isFinishing()) {
            if (downHandler != null) {
                // Pending point messages are dropped, the thread's looper ends, and the null
                // handler stops further posting.
                downHandler.removeCallbacksAndMessages(null);
                downHandler.getLooper().quit();
                downHandler = null;
            }

            if (mBinding.penTrajectoryView != null) {
                mBinding.penTrajectoryView.cleanScreen();
                mBinding.penTrajectoryView.dispose();
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }

    /**
     * 显示加载框
     */
    public void showDialog() {
        // Both dialog methods post to the UI thread, so they can be called from the looper or
        // network threads; they do nothing once the activity is finishing.
        if (this.isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (!getLoadingDialog().isShowing()) {
                getLoadingDialog().show();
            }
        });
    }

    /**
     * 隐藏加载框
     */
    public void dissDialog() {
        if (this.isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (getLoadingDialog().isShowing()) {
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * Created on first use and not cancelable, so it stays up until dissDialog dismisses it.
     */
    public LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        return mLoadingDialog;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        checkDeviceConn();
    }


    /**
     * Asks the pen service to stop reporting optimal points and adopts the connected pen's device
     * type if the view's frame uses another one. The RemoteException is only logged.
     */
    public void checkDeviceConn() {
        if (getPenServiceBinder() != null) {
            try {
                getPenServiceBinder().changeReportOptimalPoint(false);
                RobotDevice device = getPenServiceBinder().getConnectedDevice();
                if (device != null) {

                    DeviceType changeType = DeviceType.toDeviceType(device.getDeviceVersion());
                    if (mBinding.penTrajectoryView.getFrameSizeObject().getDeviceType() != changeType) {
                        mDeviceType = changeType;
                        mNoteKey = "tmp_" + mDeviceType.name();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The draw area is set up even when no binder or device is present, so the default C7 type
        // is used in that case.
        mBinding.penTrajectoryView.initDrawArea();
    }


    @Override
    public void onRemoteOptimalPoint(int penId, float x, float y, float xEnd, float yEnd, int color, int weight, int pressure, int penState, long ts, String originName) {
        super.onRemoteOptimalPoint(penId, x, y, xEnd, yEnd, color, weight, pressure, penState, ts, originName);
    }

    @Override
    public void onPenPositionChanged(int id, int x, int y, int pressure, byte state) {
        super.onPenPositionChanged(id, x, y, pressure, state);

        // Pen points are handled only when the view is not in touch-write mode; initView turns
        // that mode on.
        if (!mBinding.penTrajectoryView.isTouchWrite()) {
            devicePoint.setOriginalX(x * mScale);
            devicePoint.setOriginalY(y * mScale);
            rotateX = (int) devicePoint.getRotateX();
            rotateY = (int) devicePoint.getRotateY();
            // Example with mDrawHeight 1000, a scaled device height of 1800 and a first press at
            // rotateY 300: 300 is not above 500, and 300 is not below 1500-1800 = -300, so
            // mOffsetY = 500-300 = 200 and points are drawn at y 500.
            if (mOffsetY == 0 && pressure > 0 && state == 17) {
                if (rotateY > mDrawHeight / 2) {
                    mOffsetY = 1;
                } else {
                    if (rotateY < (mDrawHeight * 3 / 2 - devicePoint.getHeight() * mScale)) {
                        mOffsetY = (int) (devicePoint.getHeight() * mScale - mDrawHeight);
                    } else {
                        mOffsetY = (mDrawHeight / 2) - rotateY;
                    }
                }
            }
            if (mOffsetY > 1) {
                rotateY = rotateY + mOffsetY;
            }
            mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, rotateX, rotateY, pressure, state);
            // State 17 with positive pressure counts as pen down; any other combination counts as
            // lifted.
            if (state == 17 && pressure > 0) {
                if (!down) {
                    down = true;
                }
                // Points outside the rotated draw bounds are drawn but left out of the stroke.
                // Each message gets a new entity because the looper reads it later.
                if (downHandler != null && rotateX >= 0 && rotateX <= mDrawWidth && rotateY >= 0 && rotateY <= mDrawHeight) {
                    // Each queued message gets a point of its own.
                    mPointEntity = new RobotPointEntity();
                    mPointEntity.setX(x);
                    mPointEntity.setY(y);
                    mPointEntity.setOffsetY(mOffsetY);
                    downHandler.obtainMessage(0, mPointEntity).sendToTarget();
                }
            } else {
                // Only the first lifted point after a press ends the stroke, so repeated hover
                // reports post nothing.
                if (down) {
                    down = false;
                    if (downHandler != null) {
                        downHandler.obtainMessage(2).sendToTarget();
                    }
                }
            }
        }
    }

    @Override
    public void onTouchOutPoint(float x, float y, int pressure, byte penState, int i) {
        // Uses the same down/up rules as pen points, but coordinates are truncated to int and the
        // shared mPointEntity is reused for each message.
        if (penState == 17 && pressure > 0) {
            if (!down) {
                down = true;
            }
            if (downHandler != null) {
                mPointEntity.setX((int) x);
                mPointEntity.setY((int) y);
                downHandler.obtainMessage(1, mPointEntity).sendToTarget();
            }
        } else {
            if (down) {
                down = false;
                if (downHandler != null) {
                    downHandler.obtainMessage(2).sendToTarget();
                }
            }
        }
    }

    @Override
    public void onPenPointPositionChanged(int id, float x, float y, int pressure, byte state, long ts) {

    }

    @Override
    public void onStateChanged(int penId, String devicesName) {
        // A penId of 0 is treated as the pen disconnecting and is shown as a short toast.
        if (penId == 0) {
            ToastUtil.showShortToast("设备断开");
        }
    }

    @Override
    public void onPenServiceError(String s) {

    }

    @Override
    public void onRenraDorState(int i) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean b) {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] bytes) {

    }


    @Override
    public void requetMemorySizeCallBack(int i) {

    }

    /**
     * These getters give the trajectory view its pen configuration; all of them except the type,
     * weight, color and note key return fixed values.
     */
    @Override
    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    @Override
    public float getIsPenRubber() {
        return 0;
    }

    @Override
    public float getIsRubber() {
        return 0;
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
    public String getNewNoteName() {
        return "123";
    }

    @Override
    public String getNoteKey() {
        return mNoteKey;
    }

    @Override
    public long getCurrUserId() {
        return 0;
    }

    @Override
    public boolean getUnlimitHorizontal() {
        return false;
    }

    @Override
    public boolean getIsOriginTopLeft() {
        return false;
    }

    @Override
    public boolean getIsPressure() {
        return true;
    }

    @Override
    public boolean getIsHorizontal() {
        return true;
    }

    /**
     * Returns true for every event; only BOARD_AREA_COMPLETE changes state.
     */
    @Override
    public boolean onEvent(PenTrajectoryView.BoardEvent boardEvent, Object object) {
        switch (boardEvent) {
            case BOARD_AREA_COMPLETE:
                mBinding.penTrajectoryView.initTrailsManage(null, null);
                devicePoint.setDeviceType(mDeviceType);
                // Both converters rotate by 270 degrees, so device width becomes drawn height and
                // device height becomes drawn width.
                devicePoint.setDegree(270);
                devicePointTwo.setDeviceType(mDeviceType);
                devicePointTwo.setDegree(270);
                // Example: a draw area of 1200 by 800 gives mScale 1.5, which onPenPositionChanged
                // applies to raw coordinates.
                mScale = (float)mBinding.penTrajectoryView.getDrawAreaWidth() / (float)mBinding.penTrajectoryView.getDrawAreaHeight();
                // Ratio of the simplify view's pixel width to the device width, used only to scale
                // the bounding box.
                winScale = mBinding.penTrajectoryView.mPenDrawSimplifyView.getWidth() / devicePoint.getWidth();
                mDrawHeight = (int) devicePoint.getWidth();
                mDrawWidth = (int) devicePoint.getHeight();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String memberId, Object object) {
        return false;
    }

    @Override
    public void onPageNumberAndCategory(long pageNumber, int backColor) {

    }

    @Override
    public void onPageInfoUpdated(String jsonString) {

    }

    @Override
    public void onPageInfo(int nPageCount, int nPageIndex) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String noteKey, String noteDisplayName) {

    }

    @Override
    public void onPaperAngle(int i) {

    }

    @Override
    public void onWidthAndHeight(int width, int height) {

    }

    @Override
    public void onD7ReadPoint(int x, int y, byte state) {

    }

    @Override
    public void onWritingDistanceChange(float dis) {

    }

    /**
     * A zero minimum counts as unset, so the next value replaces it. After cleanRect,
     * saveRect(5,8) then saveRect(3,10) gives {3,8,5,10}. Maxima start at 0, so negative values
     * never raise them.
     */
    public void saveRect(float x, float y) {

        mRect[0] = mRect[0] == 0 ? x : Math.min(mRect[0], x);
        mRect[1] = mRect[1] == 0 ? y : Math.min(mRect[1], y);
        mRect[2] = Math.max(mRect[2], x);
        mRect[3] = Math.max(mRect[3], y);
    }

    public void cleanRect() {
        mRect[0] = 0;
        mRect[1] = 0;
        mRect[2] = 0;
        mRect[3] = 0;
    }

    /**
     * Joins the collected points into one stroke object and empties the lists; it returns null for
     * fewer than three points. Three points x 1.0,2.0,3.0 produce "x": [1.0,2.0,3.0].
     */
    public String getPenItem() {
        if (xList.size() > 2 && yList.size() > 2) {
            StringBuilder stringBuilderX = new StringBuilder();
            StringBuilder stringBuilderY = new StringBuilder();
            StringBuilder stringBuilderT = new StringBuilder();

            int length = Math.min(xList.size(), yList.size());
            for (int i = 0; i < length; i++) {
                if (i != 0) {
                    stringBuilderX.append(",");
                    stringBuilderY.append(",");
                    stringBuilderT.append(",");
                }
                stringBuilderX.append(xList.get(i));
                stringBuilderY.append(yList.get(i));
                // t holds point indices 0, 1, 2 and so on, not timestamps.
                stringBuilderT.append(i);
            }

            xList.clear();
            yList.clear();

            return "{" +
                    "    \"id\": \"pending-1\"," +
                    "    \"pointerType\" : \"PEN\"," +
                    "    \"x\": [" + stringBuilderX + "]," +
                    "    \"y\": [" + stringBuilderY + "]," +
                    "    \"t\": [" + stringBuilderT + "]" +
                    "  }";
        }

        return null;
    }

    /**
     * Sends every queued stroke as one addStrokes message. mWebSocketHandler must be set before
     * partId is, because pen-up calls this method once partId is set.
     */
    public void sendStrokes() {
        if (penList.size() > 0) {
            StringBuilder build = new StringBuilder();
            for (int i = 0; i < penList.size(); i++) {
                if (i != 0) {
                    build.append(",");
                }
                build.append(penList.get(i));
            }

            // The queue is emptied before sending, so strokes that fail to send are not retried.
            penList.clear();
            if (TextUtils.isEmpty(build.toString())) {
                return;
            }

            if (mWebSocketHandler.getWebSocket() != null && mWebSocketHandler.isSucceed) {
                String addStrokes = "{" +
                        "  \"type\": \"addStrokes\"," +
                        "  \"strokes\": [" + build +
                        "  ]}";
                // On a rejected send or a missing connection, a zero-pressure point is drawn at
                // the origin, the screen is cleared and the rlHint view is shown.
                if (!mWebSocketHandler.getWebSocket().send(addStrokes)) {
                    runOnUiThread(() -> {
                        mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                        mBinding.penTrajectoryView.cleanScreen();
                        if (mBinding.rlHint.getVisibility() == View.GONE) {
                            mBinding.rlHint.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                runOnUiThread(() -> {
                    mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                    mBinding.penTrajectoryView.cleanScreen();
                    if (mBinding.rlHint.getVisibility() == View.GONE) {
                        mBinding.rlHint.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Returns false without sending when there is no socket or the handler does not report
     * success.
     */
    public boolean sendNCP() {
        if (mWebSocketHandler.getWebSocket() != null && mWebSocketHandler.isSucceed) {
            return mWebSocketHandler.getWebSocket().send(mWebSocketHandler.getNCP());
        } else {
            return false;
        }
    }

}
