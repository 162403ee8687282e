/*
 * Robolectric tests for the read_word and word_card pages, driven through HostRule console
 * commands. The helpers build the route-channel open commands, and each test checks the callbacks
 * sent back to the channel and the text of named views. The read_word tests cover submitting a
 * recording, deleting an existing one, a failed submit and the ten-second recording limit. The
 * word_card tests cover collecting a word, an evaluation that a later open of the same word shows
 * again, and a long press that slides away and sends nothing.
 */
package com.renrador.zixueba.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Speech: recording a custom pronunciation, and the word card with its spoken evaluation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
public class SpeechJobTest {
    // qid 9 and itemId 31 reappear as "9-31.amr" in the path that the submit test expects.
    private static String readWord(String uuid, String customPlay) {
        return "call com.zixueba.route.channel open {\"page\":\"/read_word\",\"uuid\":\"" + uuid + "\",\"callbacks\":[\"onCustomPlay\"],"
                + StartTest.USER + ",\"param\":{\"word\":\"apple\",\"phonetic\":\"ˈæpl\",\"customPlay\":\"" + customPlay
                + "\",\"itemId\":\"31\",\"qid\":9}}";
    }

    private static String wordCard(String uuid) {
        return wordCard(uuid, "apple", 1);
    }

    // word and subId vary so that a test can open a card other than apple/1, whose evaluation the
    // previous test records.
    private static String wordCard(String uuid, String word, int subId) {
        return "call com.zixueba.route.channel open {\"page\":\"/word_card\",\"uuid\":\"" + uuid + "\",\"callbacks\":[\"onCollectWord\"],"
                + StartTest.USER + ",\"dictationSetting\":{\"amAccent\":true},\"param\":{\"word\":\"" + word + "\",\"subId\":" + subId + "}}";
    }

    private static String text(HostRule app, String id) {
        return ((TextView) app.host.find(id)).getText().toString();
    }

    @Test
    public void recordedPronunciationIsSubmittedAndCanBeDeleted() throws Exception {
        HostRule app = new HostRule().start();
        app.run(readWord("r1", ""), "wait 1500", "click btn_blue", "wait 600");
        assertEquals("请提交录音", text(app, "tv_title"));
        app.run("click btn_blue", "wait 800");
        app.expect("dart <- com.zixueba.route.channel r1 {\"method\":\"onCustomPlay\",\"arguments\":{\"value\":\"http://127.0.0.1:", "/media/custom/9-31.amr\"}}");
        // An existing customPlay URL makes btn_red available for deleting it, which reports
        // onCustomPlay with value null.
        app.run(readWord("r2", "http://127.0.0.1/a.amr"), "wait 800", "click btn_red", "wait 800");
        app.expect("dart <- com.zixueba.route.channel r2 {\"method\":\"onCustomPlay\",\"arguments\":{\"value\":null}}");
        // The failure is set up before the open, so only this third submit is refused and shows
        // the retry toast.
        app.run("fail dictation/questions/custom_item_play", readWord("r4", ""), "wait 1500", "click btn_blue", "wait 600",
                "click btn_blue", "wait 800");
        app.expect("toast 提交失败，请重试");
    }

    @Test
    public void recordingStopsItselfAtTenSeconds() throws Exception {
        HostRule app = new HostRule().start();
        // customPlay is the text "null" here; after 10.6 s the elapsed counter reads exactly 10.0
        // and the button reads "提交录音".
        app.run(readWord("r3", "null"), "wait 10600");
        assertEquals("10.0", text(app, "tv_elapsed"));
        assertEquals("提交录音", text(app, "btn_blue"));
    }

    @Test
    public void cardRecordsAnEvaluationThatTheNextOpenReadsBack() throws Exception {
        HostRule app = new HostRule().start();
        app.run(wordCard("w1"), "wait 1500", "click iv_collection", "wait 800");
        app.expect("dart <- com.zixueba.route.channel w1 {\"method\":\"onCollectWord\",\"arguments\":{\"value\":true}}");
        app.run("voice 80", "longpress ll_oral_testing 2000", "wait 1500");
        String score = text(app, "tv_score");
        assertEquals("已完成口语评测", text(app, "tv_added"));
        app.run("click iv_close", "wait 600", wordCard("w2"), "wait 1500");
        assertEquals(score, text(app, "tv_score"));
        assertEquals("已完成口语评测", text(app, "tv_added"));
    }

    @Test
    public void slidingToTheCancelCircleSendsNothing() throws Exception {
        HostRule app = new HostRule().start();
        // The two extra numbers move the press 120 upward before release; nothing containing
        // set_evaluate may appear, and the prompt stays.
        app.run(wordCard("w3", "banana", 2), "wait 1500", "longpress ll_oral_testing 2000 0 -120", "wait 1000");
        assertFalse(app.output().contains("set_evaluate"));
        assertEquals("长按口语评测开始评测", text(app, "tv_added"));
    }
}
