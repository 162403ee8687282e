package com.renrador.zixueba.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Replaying a character practised on the practice page, with its spoken comments. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
public class HanziReplayJobTest {
    private static String open(String uuid, String rwId) {
        return "call com.zixueba.route.channel open {\"page\":\"/hanzi_play_trail\",\"uuid\":\"" + uuid + "\","
                + "\"callbacks\":[\"onPageOpen\",\"onPageClosed\"]," + StartTest.USER + ",\"param\":{\"rwId\":" + rwId + "}}";
    }

    @Test
    public void replaysThePractisedStrokesAndPlaysTheComments() throws Exception {
        HostRule app = new HostRule().start();
        app.run("pen connect", "wait 800", "call com.zixueba.route.channel open {\"page\":\"/start_handwriting\",\"uuid\":\"p1\","
                        + "\"callbacks\":[]," + StartTest.USER + ",\"param\":{}}", "wait 1000",
                "pen stroke 2000 3000 8000 9000 20", "pen stroke 3000 9000 9000 3000 20", "pen stroke 5000 2000 5000 9000 20",
                "wait 800", "click tv_commit", "wait 1000", "back", "wait 600");
        app.run(open("h1", app.taskId("records/create")), "wait 1000");
        app.expect("server score/words/records/word/detail", "共3笔");
        app.expect("dart <- com.zixueba.route.channel h1 {\"method\":\"onPageOpen\"}");
        app.run("click rl_playback", "wait 1000", "click tv_comment", "wait 300");
        assertEquals("停止点评", ((TextView) app.host.find("tv_comment")).getText().toString());
        app.run("wait 5000");
        assertEquals("播放点评", ((TextView) app.host.find("tv_comment")).getText().toString());
        app.run("click tv_close", "wait 300");
        app.expect("dart <- com.zixueba.route.channel h1 {\"method\":\"onPageClosed\"}");
    }

    @Test
    public void recordZeroShowsNothing() throws Exception {
        HostRule app = new HostRule().start();
        app.run(open("h0", "0"), "wait 500");
        assertFalse(app.output().contains("h0"));
        assertFalse(app.host.screen().contains("HanziPlaybackDialog"));
    }
}
