/*
 * Runs a camera screen that takes or picks a photo, lets the user crop it, and passes the result
 * either to a route caller or to a dictation-grading request. Setup comes from the intent. The
 * flutterData JSON becomes a RouteInfo plus a param object that toggles the album button and
 * cropping, and the dictation extras send the cropped image to an upload instead. One layout holds
 * two modes: camera mode shows the preview, shutter and album buttons, and crop mode shows the
 * crop view and confirm button. onBack, the picture callback and onActivityResult switch between
 * these modes. Results leave through RouteManager.routeChannel, keyed by the route uuid, or
 * through setResult before finish, and onStop releases the camera and bitmap once the activity is
 * finishing.
 */
package com.renrador.zixueba.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.renrador.zixueba.R;
import com.renrador.zixueba.base.BaseActivity;
import com.renrador.zixueba.databinding.ActivityTakePhotoBinding;
import com.renrador.zixueba.http.HttpServer;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.ClickUtil;
import com.renrador.zixueba.utils.ToastUtil;
import com.renrador.zixueba.utils.Utils;
import com.renrador.zixueba.view.CameraPreview;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener {

    public ActivityTakePhotoBinding mBinding;
    /**
     * Request code for the album picker; onActivityResult acts only on a result carrying this
     * code.
     */
    private int OPEN_ALBUM_SELECT = 100;
    /**
     * Set just before the picker starts, so onPause knows to keep the activity alive while the
     * picker is in front; onResume clears it afterwards.
     */
    private boolean openAlbum;

    /**
     * Raw JSON string from the intent; initData parses it both as a RouteInfo and as a JSONObject.
     */
    String flutterData;
    private RouteInfo routeInfo;
    /**
     * The "param" object of flutterData, or null when absent; it supplies hiddenAlbum, clip and
     * the qid sent with dictation uploads.
     */
    private JSONObject param;
    private boolean dictation = false;
    private boolean hiddenAlbum = false; // 隐藏相册，默认false可显示
    /**
     * When true, a captured or picked image is shown in the crop view; when false, it goes
     * straight to gotImage without cropping.
     */
    private boolean clip = true;//是否裁剪默认true

    private Camera mCamera;
    private CameraPreview mPreview;
    /**
     * Holds the latest decoded photo, from the camera or the album; onStop recycles it when the
     * activity finishes.
     */
    private Bitmap mCropBitmap;

    private String sort;
    private String ignores;
    private boolean isAlbum; // 鉴定从相册进入裁剪页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_take_photo);

        initData();
        initView();
    }

    //打开相册时不退出当前页面
    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so the flag is still set while the picked image
        // is handled and is cleared only here.
        if (openAlbum){
            openAlbum=false;
            return;
        }
    }

    //打开相册时不退出当前页面
    @Override
    protected void onPause() {
        super.onPause();
        if (openAlbum){
            return;
        }
        // Any pause other than the album picker ends the screen, so returning from the background
        // never reuses a held camera.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup runs only when the activity is really finishing. A stop after opening the album
        // keeps the camera and bitmap alive.
        if (isFinishing()) {
            if (mPreview!=null){
                mPreview=null;
            }
            if (mCamera != null) {
                mCamera.stopPreview();
                // The preview callback is detached before release, so no frame is delivered to a
                // released camera.
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            }
            if (mCropBitmap != null) {
                mCropBitmap.recycle();
                mCropBitmap = null;
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        flutterData = intent.getStringExtra("flutterData");
        // With no flutterData, routeInfo and param stay null and the defaults of hiddenAlbum and
        // clip are kept.
        if (!TextUtils.isEmpty(flutterData)) {
            routeInfo = new Gson().fromJson(flutterData, RouteInfo.class);
            try {
                JSONObject rootJo = new JSONObject(flutterData);
                param = rootJo.optJSONObject("param");
                if (param != null) {
                    // A key is read only when present and non-null. A non-boolean value throws
                    // JSONException, which is caught here, so any keys after it in this block are
                    // skipped.
                    if (!param.isNull("hiddenAlbum")) {
                        hiddenAlbum = param.getBoolean("hiddenAlbum");
                    }
                    if (!param.isNull("clip")) {
                        clip = param.getBoolean("clip");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dictation = intent.getBooleanExtra("dictation", false);
        // sort and ignores are read only in dictation mode, and takeCrop uses them only on that
        // path.
        if (dictation) {
            sort = intent.getStringExtra("sort");
            ignores = intent.getStringExtra("ignores");
        }
        // The caller is notified only if it registered the onPageOpen callback and the route page
        // is exactly "/open_camera".
        if (null != routeInfo && routeInfo.getCallbacks().contains("onPageOpen")) {
            if ("/open_camera".equals(routeInfo.getPage())) {
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("method", "onPageOpen");
                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), jsonMap);
            }
        }
    }

    @Override
    public String getActivityName() {
        return "拍照";
    }

    public void initView() {
        mBinding.title.setTitle(getResources().getString(R.string.photo_taking));
        // Create an instance of Camera
        mCamera = Camera.open();
        if (mCamera == null) {
            ToastUtil.showShortToast("设备无摄像头");
            finish();
            return;
        }
        // 预览尺寸
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        int size = previewSizes.size();
        // Only runs with more than one listed size. A size replaces the current pick only if both
        // its sides are at least as large. For 1280x960 followed by 1920x1080 the result is
        // 1920x1080. For 1920x1080 followed by 1440x1440 it stays 1920x1080, because 1440 is less
        // than 1920.
        if(size>1){
            int previewWidth = 0;
            int previewHeight = 0;
            for (Camera.Size previewSize : previewSizes) {
                if (previewSize.width >= previewWidth
                        && previewSize.height >= previewHeight ) {
                    previewWidth = previewSize.width;
                    previewHeight = previewSize.height;
                }
            }
            if (previewWidth > 0 && previewHeight > 0){
                parameters.setPreviewSize(previewWidth, previewHeight);
            }
        }

        // 最大图片尺寸
        List<Camera.Size> supportedPictureSizes =  parameters.getSupportedPictureSizes();
        // Same selection rule as the preview size, applied to the picture sizes offered by the
        // camera.
        if(supportedPictureSizes.size()>1){
            int maxPictureWidth = 0;
            int maxPictureHeight = 0;
            for (Camera.Size supportedPictureSize : supportedPictureSizes) {
                if (supportedPictureSize.width >= maxPictureWidth
                        && supportedPictureSize.height >= maxPictureHeight) {
                    maxPictureWidth = supportedPictureSize.width;
                    maxPictureHeight= supportedPictureSize.height;
                }
            }
            if (maxPictureWidth > 0 && maxPictureHeight > 0){
                parameters.setPictureSize(maxPictureWidth, maxPictureHeight);
            }
        }
        parameters.setPictureFormat(ImageFormat.JPEG);
        // A mode the camera lacks would make setParameters throw, so each is set only if supported.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);//对焦模式
        }
        // getSupportedFlashModes() returns null on cameras without a flash, hence the null check
        // before contains.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);//闪光灯模式
        }
        mCamera.setParameters(parameters);

        // 当创造一个Camera对象后，必须使用startPreview方法来开启取景器，只有这样才能拍照和录像
        mPreview = new CameraPreview(this, mCamera);
        mBinding.llCameraPreview.addView(mPreview);
        // hiddenAlbum comes from param and is applied again each time onBack returns to camera
        // mode.
        mBinding.ivAlbum.setVisibility(hiddenAlbum ? View.GONE : View.VISIBLE);

        mBinding.title.getView(R.id.iv_back).setOnClickListener(this);
        mBinding.ivClose.setOnClickListener(this);
        mBinding.ivTakePhoto.setOnClickListener(this);
        mBinding.ivTakeCrop.setOnClickListener(this);
        mBinding.ivAlbum.setOnClickListener(this);
        mBinding.ivRemake.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that arrive too close together, so a double tap cannot start two captures
        // or open the picker twice.
        if (ClickUtil.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_album: //开启相册
                openAlbum = true;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // openAlbum is set before this call because launching the picker pauses the
                // activity at once.
                startActivityForResult(intent, OPEN_ALBUM_SELECT);
                break;
            case R.id.iv_back: //退出
            case R.id.iv_close:
                onBack();
                break;
            case R.id.iv_take_photo: //拍照
                // The shutter button toggles. While the preview runs it captures and marks the
                // preview as stopped, and the Camera API halts the preview during takePicture.
                // When the preview is stopped, a press only restarts it.
                if (mPreview != null) {
                    if (mPreview.isStartPreview) {
                        showDialog();
                        if (mCamera != null) {
                            mCamera.takePicture(null, null, mPictureCallback);
                            if (mPreview != null) {
                                mPreview.isStartPreview = false;
                            }
                        }
                    } else {
                        mCamera.startPreview();
                        if (null != mPreview) {
                            mPreview.isStartPreview = true;
                        }
                    }
                }
                break;
            case R.id.iv_take_crop: //裁剪
                showDialog();
                // takeCrop runs on the main thread 100 ms later, after showDialog has returned.
                // The dialog is dismissed inside takeCrop, onDictationTest's callbacks or
                // gotImage.
                new Handler().postDelayed(() -> takeCrop(), 100);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through onBack, so in crop mode it returns to the
        // camera instead of closing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 裁剪页面时重拍，否则退出
     */
    public void onBack() {
        // A visible crop view means crop mode. This branch restarts the preview if needed and
        // restores the camera-mode buttons.
        if (mBinding.ivCrop.getVisibility() == View.VISIBLE) {
            isAlbum = false;
            if (!mPreview.isStartPreview) {
                mCamera.startPreview();
                if (null != mPreview) {
                    mPreview.isStartPreview = true;
                }
            }
            mBinding.llCameraPreview.setVisibility(View.VISIBLE);
            mBinding.ivCrop.setVisibility(View.GONE);
            mBinding.ivTakePhoto.setVisibility(View.VISIBLE);
            mBinding.ivTakeCrop.setVisibility(View.GONE);
            mBinding.ivAlbum.setVisibility(hiddenAlbum ? View.GONE : View.VISIBLE);
        } else {
            // Leaving from camera mode sends onPageClosed under the same conditions as onPageOpen
            // in initData, then finishes.
            if (null != routeInfo && routeInfo.getCallbacks().contains("onPageClosed")) {
                if ("/open_camera".equals(routeInfo.getPage())) {
                    Map<String, Object> jsonMap = new HashMap<>();
                    jsonMap.put("method", "onPageClosed");
                    RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), jsonMap);
                }
            }
            finish();
        }
    }

    /**
     * Runs after takePicture with the JPEG bytes. Non-empty data switches the UI to crop mode.
     * Empty or null data shows a toast and restarts the preview, so the user can shoot again.
     */
    Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            dissDialog();
            if (data != null && data.length > 0) {
                mBinding.llCameraPreview.setVisibility(View.GONE);
                mBinding.ivTakePhoto.setVisibility(View.GONE);
                mBinding.ivAlbum.setVisibility(View.GONE);

                mBinding.ivCrop.setVisibility(View.VISIBLE);
                mBinding.ivTakeCrop.setVisibility(View.VISIBLE);

                mCropBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (null != mCropBitmap) {
                    if (mCropBitmap.getWidth() > 4000) { // 图片宽度超出4000则采样缩放
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Example: a 4160-pixel-wide photo gives round(4160 / 2667) = round(1.56)
                        // = 2, so it is decoded again at about 2080 wide. BitmapFactory treats
                        // inSampleSize as a power of two, rounding other values down.
                        options.inSampleSize = Math.round(mCropBitmap.getWidth() / 2667F);
                        mCropBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    }
                    Matrix matrix = new Matrix();
                    // 图片旋转90度
                    matrix.setRotate(90);
                    // Rotating by 90 degrees swaps the sides, so a 2080x1560 decode becomes
                    // 1560x2080.
                    mCropBitmap = Bitmap.createBitmap(mCropBitmap, 0, 0, mCropBitmap.getWidth(), mCropBitmap.getHeight(), matrix, false);
                    if (clip) {
                        mBinding.ivCrop.setImageBitmap(mCropBitmap);
                    } else {
                        // Without clipping, the rotated photo is sent at once and the crop view is
                        // never shown.
                        gotImage(mCropBitmap);
                    }
                }
            } else {
                ToastUtil.showShortToast(getResources().getString(R.string.take_photo_failed));
                if (!mPreview.isStartPreview) {
                    mCamera.startPreview();
                    if (null != mPreview) {
                        mPreview.isStartPreview = true;
                    }
                }
            }
        }
    };

    private void takeCrop() {
        if (isFinishing()) {
            return;
        }
        // Crop mode is only entered with a bitmap in the crop view; a null crop shows the
        // capture_failed toast and stays in crop mode.
        Bitmap bitmap = mBinding.ivCrop.getCroppedImage();
        if (bitmap != null) {
            if (dictation) {
                // With an empty or missing sort, the dialog is dismissed and nothing is sent; the
                // screen stays in crop mode.
                if (sort != null && sort.length() > 0) {
                    onDictationTest(bitmap);
                } else {
                    dissDialog();
                }
            } else {
                gotImage(bitmap);
            }
        } else {
            dissDialog();
            Toast.makeText(this, getResources().getString(R.string.capture_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private void onDictationTest(Bitmap bitmap) {
        if (isFinishing()) {
            return;
        }
        if (bitmap == null) {
            ToastUtil.showShortToast("图片资源异常，请重试");
            return;
        }
        // The cropped image is sent as a Base64 string inside the request map, not as a multipart
        // file.
        String image = Utils.getBitmapStrBase64(bitmap);
        Map<String, Object> params = new HashMap<>();
        // ignores is included only when non-empty; the other keys are always sent.
        if (!TextUtils.isEmpty(this.ignores)) {
            params.put("ignores", this.ignores);
        }
        params.put("image", image);
        // Relies on param and routeInfo having been parsed from flutterData. optString gives an
        // empty string when qid is absent.
        params.put("qid", param.optString("qid"));
        params.put("sort", this.sort);
        params.put("user_id", routeInfo.getUser().getUserId());
        showDialog();
        HttpServer.completeImage(routeInfo.getUser().getToken(), params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The request can finish after the user has left, so both callbacks return without
                // touching the UI once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                try {
                    String resBody = response.body().string();
                    JSONObject js = new JSONObject(resBody);
                    // A reply without a "data" object throws here and lands in the catch block,
                    // which shows query_word_failed.
                    JSONObject data = js.getJSONObject("data");
                    int code = js.optInt("code");
                    if (data != null) {
                        if (code == 1) {
                            int wordCount = data.getInt("word_count");
                            int rightCount = data.getInt("right_count");
                            // A code of 1 with both counts at zero is treated as a failed
                            // submission. Any other count gives result 1 to the calling activity
                            // and closes this one.
                            if (wordCount == 0 && rightCount == 0) {
                                Toast.makeText(TakePhotoActivity.this, getResources().getString(R.string.submission_fail), Toast.LENGTH_SHORT).show();
                            } else {
                                setResult(1);
                                finish();
                            }
                        } else {
                            Toast.makeText(TakePhotoActivity.this, getResources().getString(R.string.submission_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TakePhotoActivity.this, getResources().getString(R.string.query_word_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                Toast.makeText(TakePhotoActivity.this, getResources().getString(R.string.query_word_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, and the screen stays in camera mode.
        if (requestCode == OPEN_ALBUM_SELECT && resultCode == RESULT_OK) {
            isAlbum = true;
            // 相册选中图片后
            try {
                //根据返回的data拿到InputStream对象
                InputStream in = getContentResolver().openInputStream(data.getData());
                // Unlike camera photos, album images are neither downscaled nor rotated before
                // display.
                mCropBitmap = BitmapFactory.decodeStream(in);
                in.close();

                if (mCamera != null) {
                    // The preview is stopped and flagged, so onBack later knows it must call
                    // startPreview again.
                    mCamera.stopPreview();
                    if (null != mPreview) {
                        mPreview.isStartPreview = false;
                    }
                }
                mBinding.llCameraPreview.setVisibility(View.GONE);
                mBinding.ivCrop.setVisibility(View.VISIBLE);
                mBinding.ivTakePhoto.setVisibility(View.GONE);
                mBinding.ivTakeCrop.setVisibility(View.VISIBLE);
                mBinding.ivAlbum.setVisibility(View.GONE);

                if (clip) {
                    mBinding.ivCrop.setImageBitmap(mCropBitmap);
                } else {
                    gotImage(mCropBitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩图片，得到byte输出流
     *
     * @param bitmap
     */
    private void gotImage(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showShortToast("图片资源异常，请重试");
            return;
        }

        dissDialog();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 70. The width and height sent below are those of the bitmap
        // passed in.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The image goes out only if the caller registered gotImage. The activity finishes either
        // way, so without that callback the image is dropped.
        if (routeInfo.getCallbacks().contains("gotImage")) {
            Map<String, Object> resultMap = new HashMap<>();
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("image", bytes);
            // Width and height are sent as doubles, not ints.
            dataMap.put("width", (double) bitmap.getWidth());
            dataMap.put("height", (double) bitmap.getHeight());
            resultMap.put("method", "gotImage");
            resultMap.put("arguments", dataMap);
            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), resultMap);
        }
        finish();

    }

}
