/*
 * Shows a handwriting playback dialog for one written record. open parses the route, builds the
 * dialog without showing it, then initData sends two requests with the user's token and the record
 * id: one for the word comment detail and one for the stroke trails. Only a successful trails
 * response shows the dialog, loads the strokes and sends onPageOpen. The detail result is shared
 * with the trails callback through a one-element array, so it reaches the dialog whichever
 * response comes first. The loading indicator is shown before both requests and hidden only by the
 * trails callbacks.
 */
package com.renrador.zixueba.route.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrador.zixueba.R;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.dialog.HanziPlaybackDialog;
import com.renrador.zixueba.entity.GsonPointEntity;
import com.renrador.zixueba.entity.WrittenRecordEntity;
import com.renrador.zixueba.http.HttpServer;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HanziPlaybackDialogHelper {
    /**
     * Read by every callback for its callbacks list, its uuid and the user token.
     */
    private RouteInfo routeInfo;
    private JSONObject param;
    /**
     * Cleared by the dismiss listener, so the next open after a dismiss builds a fresh dialog.
     */
    HanziPlaybackDialog hanziPlaybackDialog;

    public void open(JSONObject data) {
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity activity = (MainActivity)RouteManager.flutterActivity;
        if (data == null) return;
        Gson gson=new Gson();
        routeInfo=gson.fromJson(data.toString(),RouteInfo.class);
        param=data.optJSONObject("param");
        initDialog();
        // optInt returns 0 when rwId is absent, and initData sends nothing for 0, so the dialog is
        // built but never shown.
        initData(param.optInt("rwId"));
    }

    public void initDialog(){
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity activity = (MainActivity)RouteManager.flutterActivity;
        // An existing dialog is reused and its listeners are replaced.
        if (hanziPlaybackDialog == null) {
            hanziPlaybackDialog = new HanziPlaybackDialog(RouteManager.flutterActivity);
        }
        // Cancel by back press or outside touch sends onPageClosed, only when the route listed
        // that callback.
        hanziPlaybackDialog.setOnCancelListener(dialog -> {
            if(routeInfo.getCallbacks().contains("onPageClosed")){
                Map<String,String> data=new HashMap<String,String>();
                data.put("method","onPageClosed");
                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),data);
            }
        });
        // The close action sends onPageClosed and then dismisses, which runs the dismiss listener
        // below.
        hanziPlaybackDialog.setClickDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                if(routeInfo.getCallbacks().contains("onPageClosed")){
                    Map<String,String> data=new HashMap<String,String>();
                    data.put("method","onPageClosed");
                    RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),data);
                }
                if(hanziPlaybackDialog!=null){
                    hanziPlaybackDialog.dismiss();
                }
            }
        });
        // Dismiss only drops the reference; there is no adapter or other resource to release here.
        hanziPlaybackDialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                if (hanziPlaybackDialog!=null) {
                    hanziPlaybackDialog = null;
                }
            }
        });
    }

    private void initData(int rwId) {
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity activity = (MainActivity)RouteManager.flutterActivity;
        if (rwId == 0){
            return;
        }
        // A one-element array lets both anonymous callbacks write and read the same slot, since a
        // captured local must be effectively final.
        final WrittenRecordEntity[] mReviewData = {null};

        // Only the trails callbacks call dissDialog, so the indicator stays up until that request
        // finishes, whatever happens to the detail request.
        activity.showDialog();
        HttpServer.queryWordCommentDetail(routeInfo.getUser().getToken(), rwId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (RouteManager.flutterActivity.isFinishing()) return;
                try {
                    String body = response.body().string();
                    JSONObject jSon = new JSONObject(body);
                    // A code of 1 marks success; otherwise the server message is shown when
                    // present.
                    if (1 == jSon.optInt("code")) {
                        JSONObject data = jSon.optJSONObject("data");
                        mReviewData[0] = new Gson().fromJson(data.toString(), WrittenRecordEntity.class);
                        // The detail is applied directly only when the trails response has already
                        // shown the dialog; otherwise it waits in the array for the trails
                        // callback.
                        if (mReviewData[0] != null && hanziPlaybackDialog != null && hanziPlaybackDialog.isShowing()) {
                            hanziPlaybackDialog.setWordData(mReviewData[0]);
                        }
                    } else {
                        String message = jSon.optString("message");
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // An error status has no body; the trails request still opens the page.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed detail request only shows a toast; the trails request is separate and
                // can still open the page.
                if (RouteManager.flutterActivity.isFinishing()) return;
                ToastUtil.showShortToast(RouteManager.flutterActivity.getResources().getString(R.string.network_server_exceptions));
            }

        });

        HttpServer.queryHanziTrails(routeInfo.getUser().getToken(), rwId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (RouteManager.flutterActivity.isFinishing()) return;
                // The indicator is hidden before parsing, so it goes away on success, on an error
                // code and on a parse failure alike.
                activity.dissDialog();
                try {
                    String body = response.body().string();

                    JSONObject jSon = new JSONObject(body);
                    if (1 == jSon.optInt("code")) {
                        JSONArray array = jSon.optJSONArray("data");
                        // Each inner list is one stroke as a sequence of points, and the outer
                        // list holds the strokes in order.
                        Type type = new TypeToken<List<List<GsonPointEntity>>>(){}.getType();
                        List<List<GsonPointEntity>> lines = new Gson().fromJson(array.toString(), type);
                        // The dialog is shown before its data is set, and any detail that arrived
                        // earlier is applied right after the strokes.
                        hanziPlaybackDialog.show();
                        hanziPlaybackDialog.setDatas(lines);
                        if (mReviewData[0] != null){
                            hanziPlaybackDialog.setWordData(mReviewData[0]);
                        }
                        // onPageOpen is sent only on this success path, after the dialog is
                        // visible.
                        if(routeInfo.getCallbacks().contains("onPageOpen")){
                            Map<String,String> data=new HashMap<String,String>();
                            data.put("method","onPageOpen");
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),data);
                        }
                    } else {
                        String message = jSon.optString("message");
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showShortToast(message);
                        }
                    }

                } catch (Exception e) {
                    // Any parse or body error on the trails response gives the network error toast
                    // and leaves the dialog hidden.
                    e.printStackTrace();
                    ToastUtil.showShortToast(RouteManager.flutterActivity.getResources().getString(R.string.network_server_exceptions));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (RouteManager.flutterActivity.isFinishing()) return;
                // A transport failure hides the indicator and shows a toast, without showing the
                // dialog.
                activity.dissDialog();
                ToastUtil.showShortToast(RouteManager.flutterActivity.getResources().getString(R.string.network_server_exceptions));
            }
        });
    }

}
