/*
 * Opens TakePhotoActivity from the Flutter-hosted MainActivity and passes the full route JSON as
 * the "flutterData" string extra. A finishing activity stops it silently, and null input only
 * shows a failure toast.
 */
package com.renrador.zixueba.route.helper;

import android.content.Intent;

import com.google.gson.Gson;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.activity.TakePhotoActivity;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.ToastUtil;

import org.json.JSONObject;

public class TakePhotoActivityHelper {
    private RouteInfo routeInfo;
    private JSONObject param;

    public void open(JSONObject jsonObject) {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        // Cast throws ClassCastException unless the Flutter activity is a MainActivity.
        MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;
        if (jsonObject == null) {
            ToastUtil.showShortToast("跳转失败，请重试");
            return;
        }
        // Parsed and stored here, though the intent carries the raw JSON string.
        routeInfo = new Gson().fromJson(jsonObject.toString(), RouteInfo.class);
        param = jsonObject.optJSONObject("param");
        Intent intent = new Intent(mainActivity, TakePhotoActivity.class);
        intent.putExtra("flutterData", jsonObject.toString());

        mainActivity.startActivity(intent);
    }
}
