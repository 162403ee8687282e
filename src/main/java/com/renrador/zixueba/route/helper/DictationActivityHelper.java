/*
 * Launches DictationActivity from a route request. The raw request JSON travels as the flutterData
 * extra, answerWay is turned into renrador and isTouch flags, and the word list from param is
 * attached, shuffled by getDisorderList when the route's dictation setting is random. An ignore
 * list is added only when it has entries.
 */
package com.renrador.zixueba.route.helper;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrador.zixueba.activity.DictationActivity;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.entity.WordEntity;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class DictationActivityHelper {

    public void open(JSONObject data) {
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity activity = (MainActivity)RouteManager.flutterActivity;
        // A null request gives a toast and no launch.
        if (data == null){
            ToastUtil.showShortToast("跳转失败，请重试");
            return;
        }
        Gson gson=new Gson();
        RouteInfo routeInfo=gson.fromJson(data.toString(),RouteInfo.class);
        JSONObject param=data.optJSONObject("param");
        Intent intent=new Intent(activity, DictationActivity.class);
        intent.putExtra("flutterData",data.toString());
        // 1 means no pen and adds no isTouch extra, 2 means pen with touch, 3 means pen without
        // touch; any other value, including 0 when the key is absent, adds neither extra.
        switch (param.optInt("answerWay")){
            case 1:
                intent.putExtra("renrador",false);
                break;
            case 2:
                intent.putExtra("renrador",true);
                intent.putExtra("isTouch",true);
                break;
            case 3:
                intent.putExtra("renrador",true);
                intent.putExtra("isTouch",false);
                break;
        }

        Type type = new TypeToken<List<WordEntity>>() {}.getType();
        List<WordEntity> words = gson.fromJson(param.optJSONArray("words").toString(), type);
        // Unlike words, ignoreWords is read as a string field holding JSON text, not as an array.
        List<WordEntity> ignoreWords = gson.fromJson(param.optString("ignoreWords"), type);
        if (routeInfo.getDictationSetting().isRandom()){
            intent.putExtra("listword",getDisorderList((ArrayList<WordEntity>) words));
        }else {
            intent.putExtra("listword",(ArrayList<WordEntity>) words);
        }
        // The null and size check keeps the unlistword extra off when there is nothing to ignore.
        if (ignoreWords!=null && ignoreWords.size()>0) {
            intent.putExtra("unlistword", (ArrayList<WordEntity>) ignoreWords);
        }
        activity.startActivity(intent);
    }

    /**
     * 确保没有重复选择
     */
    public ArrayList<WordEntity> getDisorderList(ArrayList<WordEntity> sourceList) {
        // Works on a copy, so the caller's list is untouched; each pass removes one random element
        // from what remains, so every element lands once. Example with [A,B,C]: nextInt(3)=1 takes
        // B, nextInt(2)=0 takes A, nextInt(1)=0 takes C, giving [B,A,C]. An empty list returns an
        // empty list.
        ArrayList<WordEntity> list = new ArrayList<>();
        ArrayList<WordEntity> result = new ArrayList<>();
        list.addAll(sourceList);
        final int size = list.size();
        Random random = new Random();
        for(int i = 0; i < size; i++) {
            int index = random.nextInt(list.size());
            result.add(list.remove(index));
        }
        return result;
    }
}
