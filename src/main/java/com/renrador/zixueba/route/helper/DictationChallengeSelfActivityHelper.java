/*
 * Launches DictationChallengeSelfActivity with the raw request JSON plus qid from param.task, a
 * touch flag and the level; a null request only shows a toast.
 */
package com.renrador.zixueba.route.helper;

import android.content.Intent;

import com.renrador.zixueba.activity.DictationChallengeSelfActivity;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.utils.ToastUtil;

import org.json.JSONObject;

public class DictationChallengeSelfActivityHelper {

    public void open(JSONObject data) {
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity activity = (MainActivity)RouteManager.flutterActivity;
        if (data == null){
            ToastUtil.showShortToast("跳转失败，请重试");
            return;
        }
        JSONObject param=data.optJSONObject("param");
        JSONObject task=param.optJSONObject("task");
        Intent intent=new Intent(activity, DictationChallengeSelfActivity.class);
        intent.putExtra("flutterData",data.toString());
        // optInt yields 0 when qid or level is absent, and that 0 is passed on as is.
        intent.putExtra("qid",task.optInt("qid"));
        // Only answerWay 2 sets touch input; unlike the dictation helper, no renrador extra is
        // sent.
        intent.putExtra("isTouch",param.optInt("answerWay") == 2);
        intent.putExtra("level",param.optInt("level"));
        activity.startActivity(intent);
    }
}
