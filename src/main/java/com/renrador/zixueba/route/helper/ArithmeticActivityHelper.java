/*
 * Opens the native arithmetic screen for the "/arithmetic_start" route and passes the whole route
 * JSON as the "flutterData" string extra. Nothing happens if the host activity is finishing, and a
 * null payload only shows a retry toast.
 */
package com.renrador.zixueba.route.helper;

import android.content.Intent;

import com.renrador.zixueba.activity.ArithmeticActivity;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.utils.ToastUtil;

import org.json.JSONObject;

public class ArithmeticActivityHelper {
    public void open(JSONObject param) {
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity flutterActivity = (MainActivity) RouteManager.flutterActivity;

        if (param == null) {
            ToastUtil.showShortToast("跳转失败，请重试");
            return;
        }

        Intent intent = new Intent(flutterActivity, ArithmeticActivity.class);
        // The JSON travels as text, so the arithmetic screen has to parse it again to read its
        // fields.
        intent.putExtra("flutterData",param.toString());
        flutterActivity.startActivity(intent);
    }
}
