/*
 * Drives the word challenge through HostRule's console. start builds the open call for the
 * challenge page with a list of words. The tests check the setup dialog's callbacks, a passed word
 * followed by a missed one ending the challenge, and skipping until more words are fetched from
 * dictation/arena/next.
 */
package com.renrador.zixueba.host;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The word challenge: its setup dialog and the challenge screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
public class ChallengeJobTest {
    // Word i gets sub_id i % 6 + 1 and titles[i], so at most 8 words can be built; with 7 words
    // the seventh is apple again with sub_id 1. qid is put into the JSON unquoted, so it must be
    // numeric text.
    private static String start(String qid, int words, int waitTime) {
        StringBuilder items = new StringBuilder();
        String[] titles = {"apple", "banana", "water", "teacher", "happy", "school", "apple", "banana"};
        for (int i = 0; i < words; i++) {
            items.append(i == 0 ? "" : ",").append("{\"sub_id\":").append(i % 6 + 1).append(",\"title\":\"").append(titles[i])
                    .append("\",\"play\":\"http://127.0.0.1/media/en-GB/").append(titles[i]).append(".mp3\",\"wait_time\":")
                    .append(waitTime).append('}');
        }
        return "call com.zixueba.route.channel open {\"page\":\"/arena_start\",\"uuid\":\"s1\",\"callbacks\":[\"onPageOpen\",\"onComplete\"],"
                + StartTest.USER + ",\"dictationSetting\":{\"lowSpeed\":false,\"amAccent\":false},\"param\":{\"answerWay\":2,\"level\":1,"
                + "\"task\":{\"qid\":" + qid + ",\"items\":[" + items + "]}}}";
    }

    @Test
    public void setupDialogReportsHowAndReady() throws Exception {
        HostRule app = new HostRule().start();
        String open = "call com.zixueba.route.channel open {\"page\":\"/arena_answer_way\",\"uuid\":\"%s\",\"callbacks\":[\"onPageOpen\","
                + "\"onPageClosed\",\"onReady\",\"onHowDictationClick\"]," + StartTest.USER + ",\"param\":{}}";
        // Two dialogs open one after the other: a0 is left through its how-to link and a1 through
        // its ready button. With nothing else clicked, ready reports value 2.
        app.run(String.format(open, "a0"), "wait 1000", "click tv_how_complete", "wait 600",
                String.format(open, "a1"), "wait 1000", "click btn_be_ready", "wait 600");
        app.expect("a0 {\"method\":\"onHowDictationClick\"}");
        app.expect("a0 {\"method\":\"onPageClosed\"}");
        app.expect("a1 {\"method\":\"onReady\",\"arguments\":{\"value\":2}}");
        app.expect("a1 {\"method\":\"onPageClosed\"}");
    }

    @Test
    public void aRecognisedWordPassesAndAMissedOneEndsTheChallenge() throws Exception {
        HostRule app = new HostRule().start();
        // Both words wait 8, and the 6500 ms wait after restart comes before apple is written. The
        // run then allows up to 20 s for onComplete, whose end data names banana.
        app.run(start("501", 2, 8), "wait 500", "click bt_play_restart", "wait 6500");
        app.write("apple", "swipe penTrajectoryView 60 40 200 80").until("onComplete", 20000);
        app.expect("toast 倒计时未结束");
        app.expect("server dictation/arena/pass");
        // The parts are matched in this order on one line, so right_count must come before qid and
        // qid before the word.
        app.expect("s1 {\"method\":\"onComplete\"", "\"end\":{", "\"right_count\":1", "\"qid\":501}", "\"word\":\"banana\"");
    }

    @Test
    public void skippingShowsTheWordAndFetchesMoreWordsNearTheEnd() throws Exception {
        HostRule app = new HostRule().start();
        app.run("fail dictation/arena/pass", start("502", 7, 10), "wait 6000", "click bt_play_next", "wait 800");
        assertEquals("apple", ((TextView) app.host.find("tv_word")).getText().toString());
        // Skips at most seven times and stops as soon as the console shows arena/next. Each round
        // waits 2800 ms after the skip and 800 ms after the next word plays.
        for (int i = 0; i < 7 && !app.output().contains("arena/next"); i++) {
            app.run("click ll_next_word", "wait 2800", "click bt_play_next", "wait 800");
        }
        app.expect("server dictation/arena/next", "\"items\":[");
    }
}
