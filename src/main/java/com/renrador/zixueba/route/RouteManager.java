/*
 * Receives each call Flutter makes on the route channel and opens the matching native screen or
 * dialog. setup has to run first, because it stores the host activity and registers callHandler on
 * the channel, and the helpers later read that activity, the channel and the decoded route through
 * these static fields. callHandler decodes the call arguments into a RouteInfo and binds the push
 * alias once from the user id. It then picks a helper by the page path and passes it the untouched
 * JSON. Each helper is created on first use and kept for later calls.
 */
package com.renrador.zixueba.route;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.renrador.zixueba.route.helper.ArithmeticActivityHelper;
import com.renrador.zixueba.route.helper.BleConnectDialogHelper;
import com.renrador.zixueba.route.helper.DeviceInfoDialogHelper;
import com.renrador.zixueba.route.helper.DictationActivityHelper;
import com.renrador.zixueba.route.helper.DictationChallengeSelfActivityHelper;
import com.renrador.zixueba.route.helper.HanziPlaybackDialogHelper;
import com.renrador.zixueba.route.helper.PractiseActivityHelper;
import com.renrador.zixueba.route.helper.SpeechEvaluationDialogHelper;
import com.renrador.zixueba.route.helper.SpeechTranscribeDialogHelper;
import com.renrador.zixueba.route.helper.StartChallengeDialogHelper;
import com.renrador.zixueba.route.helper.TakePhotoActivityHelper;
import com.renrador.zixueba.route.helper.TaskDictationDialogHelper;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.route.routeinfo.User;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.json.JSONObject;

public class RouteManager {
    /**
     * Shared with the helpers, which report events back to Flutter by calling invokeMethod on it
     * with the route uuid as the method name.
     */
    public static MethodChannel routeChannel;
    /**
     * Assigned in setup. The helpers check isFinishing on it and cast it to MainActivity, so any
     * other activity type passed to setup would fail that cast once a route is opened.
     */
    public static FlutterActivity flutterActivity;
    /**
     * Overwritten by every incoming call, so it holds the most recent route request, not the one a
     * still-open screen was started with.
     */
    public static RouteInfo routeInfo;
    /**
     * Push alias bound in this process. Once it is set, the binding block is skipped, so a later
     * call carrying a different user id does not rebind.
     */
    private static String mAlias;

    public static void setup(FlutterActivity flutterActivity, FlutterEngine engine) {
        RouteManager.flutterActivity = flutterActivity;
        // Dart code reaches callHandler only through a channel with this exact name on the same
        // engine's messenger.
        routeChannel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "com.zixueba.route.channel");
        routeChannel.setMethodCallHandler(RouteManager::callHandler);
    }

    /**
     * One helper per page type. Because helpers are reused, whatever a helper keeps in its fields
     * (for example a dialog or an adapter) carries over to the next open of the same page.
     */
    static DictationActivityHelper dictationActivityHelper;
    static SpeechTranscribeDialogHelper speechTranscribeDialogHelper;
    static SpeechEvaluationDialogHelper speechEvaluationDialogHelper;
    static BleConnectDialogHelper bleConnectDialogHelper;
    static DeviceInfoDialogHelper deviceInfoDialogHelper;
    static HanziPlaybackDialogHelper hanziPlaybackDialogHelper;
    static TaskDictationDialogHelper taskDictationDialogHelper;
    static StartChallengeDialogHelper startChallengeDialogHelper;
    static TakePhotoActivityHelper takePhotoActivityHelper;
    static DictationChallengeSelfActivityHelper dictationChallengeSelfActivityHelper;
    static PractiseActivityHelper practiseActivityHelper;
    static ArithmeticActivityHelper arithmeticActivityHelper;
    /**
     * Handles every route call on the platform thread. The result object is not used, so the Dart
     * side receives no reply value from here.
     */
    static void callHandler(MethodCall methodCall, MethodChannel.Result result) {
        // The call arguments are treated as a map and copied into a JSONObject, so the same data
        // can go to Gson as text and to the helpers as an object.
        @SuppressWarnings("unchecked")
        JSONObject json = new JSONObject((Map<String, Object>) methodCall.arguments);

        Gson gson = new Gson();
        // Gson fills only the RouteInfo fields whose names match JSON keys. Other keys are
        // ignored, and absent keys leave their fields null.
        routeInfo = gson.fromJson(json.toString(), RouteInfo.class);
        User user = routeInfo.getUser();
        // 别名为空时 绑定别名
        if (TextUtils.isEmpty(mAlias) && user != null && !TextUtils.isEmpty(user.getUserId())) {
            // mAlias is stored before the push call, so whatever the push service does with this
            // request, later calls will not try to bind again.
            mAlias = user.getUserId();
            JPushInterface.setAlias(flutterActivity.getApplicationContext(), 110, mAlias);
        }

        // A path with no matching case reaches default and nothing opens. Every matching case
        // hands over the whole JSON, including page, user and any nested param object.
        switch (routeInfo.getPage()) {
            case "/read_word":
                if (speechTranscribeDialogHelper == null) {
                    speechTranscribeDialogHelper = new SpeechTranscribeDialogHelper();
                }
                speechTranscribeDialogHelper.open(json);
                break;

            case "/word_card":
                if (speechEvaluationDialogHelper == null) {
                    speechEvaluationDialogHelper = new SpeechEvaluationDialogHelper();
                }
                speechEvaluationDialogHelper.open(json);
                break;

            case "/answer_runtime":
                if (dictationActivityHelper == null) {
                    dictationActivityHelper = new DictationActivityHelper();
                }
                dictationActivityHelper.open(json);
                break;

            case "/connect_device":
                if (bleConnectDialogHelper == null) {
                    bleConnectDialogHelper = new BleConnectDialogHelper();
                }
                bleConnectDialogHelper.open(json);
                break;
            case "/device_info":
                if (deviceInfoDialogHelper == null) {
                    deviceInfoDialogHelper = new DeviceInfoDialogHelper();
                }
                deviceInfoDialogHelper.open(json);
                break;
            case "/hanzi_play_trail":
                if (hanziPlaybackDialogHelper == null) {
                    hanziPlaybackDialogHelper = new HanziPlaybackDialogHelper();
                }
                hanziPlaybackDialogHelper.open(json);
                break;
            /**
             * 任务听写
             */
            case "/answer_way":
                if (taskDictationDialogHelper == null) {
                    taskDictationDialogHelper = new TaskDictationDialogHelper();
                }
                taskDictationDialogHelper.open(json);
                break;
            case "/arena_answer_way":
                if (startChallengeDialogHelper == null) {
                    startChallengeDialogHelper = new StartChallengeDialogHelper();
                }
                startChallengeDialogHelper.open(json);
                break;
            //打开相机
            case "/open_camera":
                if (takePhotoActivityHelper == null) {
                    takePhotoActivityHelper = new TakePhotoActivityHelper();
                }
                takePhotoActivityHelper.open(json);
                break;
            //开始挑战自主听写
            case "/arena_start":
                if (dictationChallengeSelfActivityHelper == null) {
                    dictationChallengeSelfActivityHelper = new DictationChallengeSelfActivityHelper();
                }
                dictationChallengeSelfActivityHelper.open(json);
                break;
            //开始书写汉字
            case "/start_handwriting":
                if (practiseActivityHelper == null) {
                    practiseActivityHelper = new PractiseActivityHelper();
                }
                practiseActivityHelper.open(json);
                break;
            //开始做计算题
            case "/arithmetic_start":
                if (arithmeticActivityHelper == null) {
                    arithmeticActivityHelper = new ArithmeticActivityHelper();
                }
                arithmeticActivityHelper.open(json);
                break;

            // Unknown pages are dropped without any error being sent back over the channel.
            default:
                break;
        }
    }
}
