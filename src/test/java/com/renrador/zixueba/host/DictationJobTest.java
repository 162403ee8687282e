/*
 * Drives the dictation pages through HostRule's console. word and runtime build the open call for
 * the dictation screen with an answerWay. The tests use 1 for the photo answer, 2 for writing on
 * the screen and 3 for the pen. photo writes a white JPEG that is handed to the photo and pick
 * console lines, so the capture and crop paths work on a real image. Each test then checks the
 * callbacks, the server lines or the views shown.
 */
package com.renrador.zixueba.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Dictation: the setup dialog, the dictation screen in its three answer ways, photo and crop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictationJobTest {
    // Starts with a comma because it is appended straight after StartTest.USER. Random and low
    // speed both start off, and the setup test switches each of them on.
    private static final String SETTING = ",\"dictationSetting\":{\"random\":false,\"lowSpeed\":false,\"amAccent\":false}";

    // item_id and sub_id both take id, and waitTime goes into wait_time unchanged.
    private static String word(int id, String title, int waitTime) {
        return "{\"item_id\":" + id + ",\"sub_id\":" + id + ",\"title\":\"" + title + "\",\"play\":\"http://127.0.0.1/media/en-GB/"
                + title + ".mp3\",\"wait_time\":" + waitTime + "}";
    }

    // Unlike in the challenge, qid is quoted here as a string. ignoreWords is an empty list, which
    // one test removes with a replace.
    private static String runtime(int answerWay, String qid, String words) {
        return "call com.zixueba.route.channel open {\"page\":\"/answer_runtime\",\"uuid\":\"d1\",\"callbacks\":[\"onComplete\"],"
                + StartTest.USER + SETTING + ",\"param\":{\"answerWay\":" + answerWay + ",\"qid\":\"" + qid + "\",\"words\":["
                + words + "],\"ignoreWords\":[]}}";
    }

    private static File photo() throws Exception {
        // The bitmap is 300 wide and 400 tall. The camera-page test expects width 400.0 and height
        // 300.0 back, so the sides come back swapped.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.WHITE);
        File file = File.createTempFile("page", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    @Test
    public void setupDialogReportsTheChoicesAndReady() throws Exception {
        HostRule app = new HostRule().start();
        app.run("call com.zixueba.route.channel open {\"page\":\"/answer_way\",\"uuid\":\"w1\",\"callbacks\":[\"onPageOpen\","
                        + "\"onRandomChanged\",\"onLowSpeedChanged\",\"onReady\"]," + StartTest.USER + SETTING + ",\"param\":{}}",
                "wait 1000", "click switch_disorder", "wait 600", "click switch_speed", "wait 600", "click ll_photo", "wait 600",
                "click btn_be_ready", "wait 600");
        app.expect("w1 {\"method\":\"onPageOpen\"}");
        app.expect("w1 {\"method\":\"onRandomChanged\",\"arguments\":{\"value\":true}}");
        app.expect("w1 {\"method\":\"onLowSpeedChanged\",\"arguments\":{\"value\":true}}");
        // After ll_photo the ready value is 1, where the challenge dialog with nothing chosen
        // reports 2.
        app.expect("w1 {\"method\":\"onReady\",\"arguments\":{\"value\":1}}");
    }

    @Test
    public void screenWritingMatchesOneWordAndTheOtherTimesOut() throws Exception {
        HostRule app = new HostRule().start();
        // apple waits 10 and banana 2. After restart and 6000 ms only apple is written, so the
        // result has right_count 1 out of word_count 2.
        app.run(runtime(2, "88", word(1, "apple", 10) + "," + word(2, "banana", 2)), "wait 500", "click bt_play_restart", "wait 6000");
        app.write("apple", "swipe penTrajectoryView 60 40 200 80");
        app.until("onComplete", 15000);
        app.expect("toast 倒计时未结束");
        app.expect("server dictation/questions/complete_word", "\"right_count\":1,\"word_count\":2");
        app.expect("d1 {\"method\":\"onComplete\",\"arguments\":{\"qid\":\"88\"}}");
    }

    @Test
    public void penWritingAndTheWordCardWithItsLike() throws Exception {
        HostRule app = new HostRule().start();
        // The pen connects before the screen opens, and after 6500 ms the hint button opens the
        // word card.
        app.run("pen connect", "wait 800", runtime(3, "90", word(1, "apple", 10)), "wait 6500", "click bt_word_hint", "wait 1500");
        assertEquals("苹果", ((TextView) app.host.find("tv_content")).getText().toString());
        app.run("click iv_collection", "wait 800");
        // After the collection click the label turns to the text for undoing it.
        assertEquals("取消收藏", ((TextView) app.host.find("tv_collection")).getText().toString());
        // back closes the word card before the pen stroke is sent, with apple preset as the
        // recognition result.
        app.run("back", "wait 600", "recognize apple", "pen stroke 1000 1000 4000 3000 20").until("onComplete", 5000);
        app.expect("d1 {\"method\":\"onComplete\",\"arguments\":{\"qid\":\"90\"}}");
    }

    @Test
    public void resumingWhileTheWordLoadsPlaysItWithNoIgnoredWordsGiven() throws Exception {
        HostRule app = new HostRule().start();
        // Audio takes a second to load, as over a slow network.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 1000));
        // The media info gives a duration of 1500 ms and a 1000 ms prepare delay. The ignoreWords
        // key is removed, and the pause and resume clicks fall 600 ms apart.
        app.run(runtime(1, "87", word(1, "apple", 2)).replace(",\"ignoreWords\":[]", ""), "wait 3500",
                "click bt_play_pause", "wait 600", "click bt_play_pause", "wait 10000");
        // Passes the screen dump as the message, so a failure shows what was on screen in place of
        // the missing submit button.
        assertNotNull(app.host.screen(), app.host.find("take_photos_submission"));
    }

    @Test
    public void photoAnswerIsCroppedAndSent() throws Exception {
        HostRule app = new HostRule().start();
        app.run("photo " + photo(), runtime(1, "89", word(1, "apple", 2)));
        // The 10000 ms wait comes before the submit click. The captured image is the JPEG handed
        // over by the photo line, which is then cropped.
        app.run("wait 10000", "click take_photos_submission", "wait 1500", "click iv_take_photo", "wait 1000", "click iv_take_crop");
        app.until("onComplete", 3000);
        app.expect("server dictation/questions/complete_image", "\"right_count\":1,\"word_count\":1");
        app.expect("d1 {\"method\":\"onComplete\",\"arguments\":{\"qid\":\"89\"}}");
    }

    @Test
    public void cameraPageGivesTheImageCroppedOrWhole() throws Exception {
        HostRule app = new HostRule().start();
        File photo = photo();
        app.run("pick " + photo, "call com.zixueba.route.channel open {\"page\":\"/open_camera\",\"uuid\":\"c1\",\"callbacks\":[\"gotImage\"],"
                + StartTest.USER + ",\"param\":{\"hiddenAlbum\":false,\"clip\":true}}", "wait 1000", "click iv_album", "wait 1000",
                "click iv_take_crop", "wait 1000");
        // With clip on, the image arrives as a byte count inside angle brackets, so only its
        // opening and its closing are matched.
        app.expect("c1 {\"method\":\"gotImage\",\"arguments\":{\"image\":\"<", "bytes>\"");
        app.run("photo " + photo, "call com.zixueba.route.channel open {\"page\":\"/open_camera\",\"uuid\":\"c2\",\"callbacks\":[\"gotImage\"],"
                + StartTest.USER + ",\"param\":{\"hiddenAlbum\":true,\"clip\":false}}", "wait 1000", "click iv_take_photo", "wait 1000");
        // With hiddenAlbum true and clip false, the photo is taken by the camera and comes back
        // whole with its size reported.
        app.expect("c2 {\"method\":\"gotImage\"", "\"width\":400.0,\"height\":300.0");
    }
}
