/*
 * Base screen for a dictation challenge that turns smart-pen or touch input into strokes and sends
 * them over a WebSocket. Pen points are drawn into the trajectory view and, while the pen is
 * pressed, queued as message 0 to downHandler, which runs on a CanvasThread looper and buffers
 * them in xList/yList. A pen-up sends message 1 once; that turns the buffer into one JSON stroke
 * in penList and, if partId is set, sends all pending strokes as one addStrokes command. Draw-area
 * geometry is valid only after BOARD_AREA_COMPLETE, and points are queued only while downHandler
 * exists.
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
import android.widget.Toast;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.callback.RenraDorActivity;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.views.widget.PenTrajectoryView;

import com.renrador.zixueba.databinding.ActivityDictationChallengeselfBinding;
import com.renrador.zixueba.dialog.LoadingDialog;
import com.renrador.zixueba.entity.RobotPointEntity;
import com.renrador.zixueba.utils.websocket.WebSocketHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public abstract class BaseChallengeActivity extends RenraDorActivity implements PenTrajectoryView.PenTrajectoryInterface {
    public ActivityDictationChallengeselfBinding mBinding;
    public WebSocketHandler mWebSocketHandler;
    /**
     * JSON stroke strings waiting to be sent; filled on the CanvasThread and emptied all at once
     * by sendStrokes.
     */
    public ArrayList<String> penList;
    /**
     * While null or empty, finished strokes only pile up in penList; once set, each pen-up sends
     * the whole backlog.
     */
    public String partId = null;

    /**
     * Default device type; checkDeviceConn can replace it with the connected pen's type, and
     * BOARD_AREA_COMPLETE copies it into devicePoint.
     */
    public DeviceType mDeviceType = DeviceType.C7;
    float mPenWeight = 20;
    int mPenColor = Color.BLACK;
    /**
     * Reported through getNoteKey; becomes "tmp_" plus the device type name, e.g. "tmp_C7", when
     * the connected device differs from the view's frame type.
     */
    String mNoteKey = "tmp";
    /**
     * Rotated coordinates of the latest pen point, overwritten on every onPenPositionChanged call.
     */
    int rotateX;
    int rotateY;


    private RobotPointEntity mPointEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences mBinding, so the binding must already be assigned when this runs.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing, paired with onPageEnd in onPause under the same page name.
        TCAgent.onPageStart(this, "单词听写挑战");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "单词听写挑战");
    }

    private void initView() {
        xList = new ArrayList<>();
        yList = new ArrayList<>();
        penList = new ArrayList<>();
        mPointEntity = new RobotPointEntity();
        // Starts in touch-write mode, in which onPenPositionChanged ignores pen points until the
        // mode is switched off.
        mBinding.penTrajectoryView.setIsTouchWrite(true);
        mBinding.penTrajectoryView.setLoadIgnorePhoto(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Teardown only when the activity is really finishing, not on a plain background stop.
        if (isFinishing()) {
            if (downHandler != null) {
                // Dropping pending messages and quitting the looper ends the CanvasThread loop;
                // nulling the handler makes every later point or pen-up skip queuing.
                downHandler.removeCallbacksAndMessages(null);
                downHandler.getLooper().quit();
                downHandler = null;
            }
            if (mBinding.penTrajectoryView != null) {
                mBinding.penTrajectoryView.cleanScreen();
                mBinding.penTrajectoryView.dispose();
            }
            if(mLoadingDialog!=null){
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }

    public void showDialog(){
        if (this.isFinishing()) {
            return;
        }
        // Posted to the UI thread so it can be called off the main thread; the isShowing check
        // prevents a second show.
        this.runOnUiThread(()->{
            if (!getLoadingDialog().isShowing()) {
                getLoadingDialog().show();
            }
        });
    }

    public void dissDialog(){
        if (this.isFinishing()) {
            return;
        }
        // Unlike showDialog, this runs on the calling thread instead of being posted.
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }


    private LoadingDialog mLoadingDialog;
    /**
     * Created lazily once and reused; not cancelable, so the user cannot close it while loading.
     */
    public LoadingDialog getLoadingDialog() {
        if(mLoadingDialog!=null){
            return mLoadingDialog;
        }
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCancelable(false);
        return mLoadingDialog;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Runs once the pen service binder is available, so the connected pen's type can be read.
        checkDeviceConn();

    }

    public void checkDeviceConn() {
        if (getPenServiceBinder() != null) {
            try {
                getPenServiceBinder().changeReportOptimalPoint(false);
                RobotDevice device = getPenServiceBinder().getConnectedDevice();
                if (device != null) {
                    DeviceType deviceType = DeviceType.toDeviceType(device.getDeviceVersion());
                    // Only a mismatch with the view's frame type changes mDeviceType and mNoteKey;
                    // a matching or absent device keeps the current values.
                    if (mBinding.penTrajectoryView.getFrameSizeObject().getDeviceType() != deviceType) {
                        mDeviceType = deviceType;
                        mNoteKey = "tmp_" + (mDeviceType.name());
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Runs even with no binder or after a RemoteException, so the draw area is initialised
        // with whatever mDeviceType holds.
        mBinding.penTrajectoryView.initDrawArea();
    }

    @Override
    public long getCurrUserId() {
        return 0;
    }

    @Override
    public void onPaperAngle(int angle) {

    }

    @Override
    public void onPageInfo(int pageid, int tagid) {

    }

    @Override
    public void onWidthAndHeight(int width, int height) {

    }

    @Override
    public void onPenPointPositionChanged(int penStatus, float xm, float ym, int pressure, byte angle, long timestamp) {

    }

    @Override
    public void requetMemorySizeCallBack(int memory) {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public float getIsRubber() {
        return 0;
    }

    @Override
    public float getIsPenRubber() {
        return 0;
    }

    /**
     * Vertical correction for pen points, decided on the first pressed point and then kept: 0
     * means undecided, 1 means decided with no shift, and only values above 1 are added to
     * rotateY.
     */
    public int mOffsetY;
    private int mDrawHeight;
    private int mDrawWidth;
    /**
     * Draw-area width divided by height, set in onEvent; zero until then, so earlier pen points
     * all scale to 0,0.
     */
    private float mScale;
    DevicePoint devicePoint = new DevicePoint();

    @Override
    public void onPenPositionChanged(int penStatus, int x, int y, int pressure, byte angle) {
        super.onPenPositionChanged(penStatus, x, y, pressure, angle);
        if (!mBinding.penTrajectoryView.isTouchWrite()) {
            // Raw device coordinates are scaled, then rotated by devicePoint (set to 270 degrees)
            // and read back as rotateX/rotateY.
            devicePoint.setOriginalX(x * mScale);
            devicePoint.setOriginalY(y * mScale);
            rotateX = (int) devicePoint.getRotateX();
            rotateY = (int) devicePoint.getRotateY();
            // The offset is chosen only while mOffsetY is 0, on a point with pressure and pen
            // state 17.
            if(mOffsetY==0&&pressure>0&&angle == 17) {
                //判断是否在右半屏书写(通过旋转角度和屏幕高度计算)
                if(rotateY>mDrawHeight/2){
                    mOffsetY = 1;//开启偏移校正
                }else {//在屏幕左半边
                    //理想位置 mDrawHeight/2=offsetY+rotateY
                    //右半边最大极限位置 mDrawHeight=offsetY+rotateY-devicePoint.getHeight()*mScale
                    //如果点在左半边右极限位置的左半区
                    if(rotateY<mDrawHeight*3/2-devicePoint.getHeight()*mScale){
                        //此时距离右半边最近，偏移到左边界
                        mOffsetY = (int) (devicePoint.getHeight()*mScale-mDrawHeight);
                    }else{
                        //偏移到理想位置
                        mOffsetY  = mDrawHeight/2-rotateY;
                    }
                }
            }
            // Example: mDrawHeight 1000, first rotateY 300 and getHeight()*mScale 1200 give 300 <
            // 1500-1200 false, so mOffsetY = 500-300 = 200 and every later rotateY is shifted by
            // 200, the first point landing at 500. A value of 1 or below leaves rotateY unchanged.
            if(mOffsetY>1) {
                rotateY += mOffsetY;
            }
            //刷新点到指定位置(DeviceType,x,y,pressure,penStatus)
            mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, rotateX, rotateY, pressure, angle);
            if (angle == 17
                    && pressure > 0) {
                if (!down) down = true;
                // Only points inside the draw area are queued, yet the queued values are
                // devicePoint's window coordinates, not rotateX/rotateY.
                if (downHandler != null&&rotateX>=0&&rotateX<=mDrawWidth&&rotateY>=0&&rotateY<=mDrawHeight) {
                    // Each queued message gets a point of its own.
                    mPointEntity = new RobotPointEntity();
                    mPointEntity.setX((int) devicePoint.getWindowX());
                    mPointEntity.setY((int) devicePoint.getWindowY());
                    downHandler.obtainMessage(0, mPointEntity).sendToTarget();
                }

            } else {
                // The down flag makes a pen-up send message 1 only once per stroke, however many
                // unpressed points follow.
                if (down) {
                    down = false;
                    if (downHandler != null) {
                        downHandler.obtainMessage(1).sendToTarget();
                    }
                }

            }
        }
    }


    @Override
    public void onStateChanged(int state, String deviceAddr) {
        // State 0 is treated as a disconnect and only shows a toast.
        if (state == 0) {
            Toast.makeText(this, "设备断开", Toast.LENGTH_SHORT).show();
        }
    }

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

    private boolean down = false;

    public abstract String getActivityName();

    /**
     * Point buffer for the current stroke, appended by the CanvasThread handler and drained by
     * getPenItem.
     */
    private ArrayList<Float> xList;
    private ArrayList<Float> yList;

    /**
     * Bound to the CanvasThread looper; null before that thread runs and after onStop, which is
     * why each sender checks it.
     */
    private Handler downHandler;

    /**
     * 在独立线程中收集笔迹点，抬笔时组装成笔画。
     */
    public class CanvasThread extends Thread {
        @Override
        public void run() {
            // prepare must come before the Handler is built so the no-argument Handler binds to
            // this thread's looper; loop then blocks until onStop quits it.
            Looper.prepare();

            downHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case 0:
                            // Message 0 carries one point; message 1 marks pen-up.
                            RobotPointEntity robotPointEntity = (RobotPointEntity) message.obj;
                            xList.add(robotPointEntity.getX());
                            yList.add(robotPointEntity.getY());
                            break;
                        case 1:
                            // A stroke of fewer than three points is discarded rather than sent.
                            if (xList.size() > 2 && yList.size() > 2) {
                                String penItem = getPenItem();
                                if(!TextUtils.isEmpty(penItem)){
                                    penList.add(penItem);
                                }
                            } else {
                                xList.clear();
                                yList.clear();
                            }
                            // Runs on the CanvasThread; strokes collected before partId was set go
                            // out together with this one.
                            if (!TextUtils.isEmpty(partId)) {
                                sendStrokes();
                            }
                            break;
                    }
                }
            };
            Looper.loop();
        }

    }



    @Override
    public boolean onEvent(PenTrajectoryView.BoardEvent event, Object param) {
        switch (event) {
            //初始化绘制区域
            case BOARD_AREA_COMPLETE:
                // Geometry below depends on the finished draw area, so it is computed here rather
                // than in onCreate.
                mBinding.penTrajectoryView.initTrailsManage(null, null);
                devicePoint.setDeviceType(mDeviceType);
                devicePoint.setDegree(270);
                // Example: a 1600x800 draw area gives mScale 2.0.
                mScale = (float) mBinding.penTrajectoryView.getDrawAreaWidth() / (float) mBinding.penTrajectoryView.getDrawAreaHeight();
                // Width and height are swapped into mDrawHeight and mDrawWidth, matching the
                // 270-degree rotation applied to pen points.
                mDrawHeight = (int) devicePoint.getWidth();
                mDrawWidth = (int) devicePoint.getHeight();
                break;
        }
        // Returns true for every event, including ones not handled.
        return true;
    }

    @Override
    public void onTouchOutPoint(float x, float y, int pressure, byte penStatus, int action) {
        // Touch input follows the same down/up protocol as pen input, but without bounds check or
        // offset, and queues the single shared mPointEntity.
        if (penStatus == 17
                && pressure > 0) {
            if (!down) down = true;
            if (downHandler != null) {
                mPointEntity.setX((int) x);
                mPointEntity.setY((int) y);
                downHandler.obtainMessage(0, mPointEntity).sendToTarget();
            }
        } else {
            if (down) {
                down = false;
                if (downHandler != null) {
                    downHandler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }

    @Override
    public String getNoteKey() {
        return mNoteKey;
    }

    @Override
    public String getNewNoteName() {
        return "123";
    }

    public String getPenItem(){
        // Needs at least three points; otherwise returns null and leaves the lists untouched.
        if(xList.size()>2&&yList.size()>2) {
            StringBuilder xStr = new StringBuilder();
            StringBuilder yStr = new StringBuilder();
            StringBuilder timeStr = new StringBuilder();
            int size = Math.min(xList.size(), yList.size());
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    xStr.append(",");
                    yStr.append(",");
                    timeStr.append(",");
                }
                xStr.append(xList.get(i));
                yStr.append(yList.get(i));
                // t holds the point index, not a time: three points give t [0,1,2].
                timeStr.append(i);
            }
            // Clearing here makes the next stroke start empty.
            xList.clear();
            yList.clear();
            // Example: points (10,20), (11,21), (12,22) give x [10.0,11.0,12.0], y
            // [20.0,21.0,22.0], t [0,1,2], with id always "pending-1".
            return "{    \"id\": \"pending-1\",    \"pointerType\" : \"PEN\",    \"x\": [" + xStr + "],    \"y\": [" + yStr + "],    \"t\": [" + timeStr + "]  }";
        }
        return null;
    }

    public void sendStrokes(){
        if(penList.size()>0) {
            StringBuilder strokes = new StringBuilder();
            for (int i = 0; i < penList.size(); i++) {
                if (i != 0) {
                    strokes.append(",");
                }
                strokes.append(penList.get(i));
            }
            // Cleared before the send result is known, so strokes that fail to send are not kept
            // for another attempt.
            penList.clear();
            if(TextUtils.isEmpty(strokes.toString())){
                return;
            }
            // A non-null socket together with isSucceed counts as connected.
            if(mWebSocketHandler.getWebSocket()!=null&&mWebSocketHandler.isSucceed) {


                //结束发完
                String cmd = "{" +
                        "  \"type\": \"addStrokes\"," +
                        "  \"strokes\": [" +
                        strokes +
                        "  ]" +
                        "}";
                // A failed send, like a missing connection, shows rlHint and clears the drawing;
                // both go through runOnUiThread because this runs on the CanvasThread.
                if (!mWebSocketHandler.getWebSocket().send(cmd)) {
                    runOnUiThread(()->{
                        if (mBinding.rlHint.getVisibility() == View.GONE) {
                            mBinding.rlHint.setVisibility(View.VISIBLE);
                        }
                        mBinding.penTrajectoryView.cleanScreen();
                    });
                }
            }else{
                runOnUiThread(()->{
                    if (mBinding.rlHint.getVisibility() == View.GONE) {
                        mBinding.rlHint.setVisibility(View.VISIBLE);
                    }
                    mBinding.penTrajectoryView.cleanScreen();
                });
            }
        }
    }
    public  boolean sendNCP() {
        // Sends the message returned by getNCP and returns the send result; false without a
        // connection.
        if (mWebSocketHandler.getWebSocket() != null && mWebSocketHandler.isSucceed) {
            return mWebSocketHandler.getWebSocket().send(mWebSocketHandler.getNCP());
        }
        return false;
    }

    @Override
    public boolean getIsHorizontal() {
        return true;
    }

    @Override
    public boolean getIsPressure() {
        return true;
    }

    @Override
    public boolean getUnlimitHorizontal() {
        return false;
    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {

    }

    @Override
    public void onD7ReadPoint(int x, int y, byte state) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String first, String second) {

    }

    @Override
    public boolean onMessage(String msg, Object param) {
        return false;
    }

    @Override
    public void onPageInfoUpdated(String pageInfo) {

    }

    @Override
    public void onPageNumberAndCategory(long sizePage, int categoryid) {

    }

    @Override
    public void onPenServiceError(String msg) {

    }

    @Override
    public void onRenraDorState(int state) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean support) {

    }

    @Override
    public void onWritingDistanceChange(float distance) {

    }
}
