/*
 * Starts PractiseActivity and passes the whole route request as the flutterData string extra. A
 * null request shows a retry toast instead, and nothing runs while the host activity is finishing.
 */
package com.renrador.zixueba.route.helper;

import android.content.Intent;

import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.activity.PractiseActivity;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.utils.ToastUtil;

import org.json.JSONObject;

public class PractiseActivityHelper {

    public void open(JSONObject data) {
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity activity = (MainActivity)RouteManager.flutterActivity;
        if (data == null){
            ToastUtil.showShortToast("跳转失败，请重试");
            return;
        }
        Intent intent=new Intent(activity, PractiseActivity.class);
        intent.putExtra("flutterData",data.toString());
        activity.startActivity(intent);
    }
}
