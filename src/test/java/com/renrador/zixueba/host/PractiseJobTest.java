/*
 * Robolectric tests that drive the app through HostRule console commands, given as strings, and
 * then check the screen text and the channel replies. The first test opens the handwriting page,
 * pairs the pen, writes two strokes and commits. It checks that the task's folder under the
 * zixueba.oss.dir property holds one file, and that a grading push for the same taskId sets the
 * score and lets check_result send onCompletion. The second test makes records/create fail,
 * retries, commits an empty page, reports a grip and leaves the page.
 */
package com.renrador.zixueba.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Handwriting practice: pairing, pen strokes, commit and upload, the grading push, the result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
public class PractiseJobTest {
    // The uuid p1 is what every expected "dart <-" line matches on, and only the three listed
    // callbacks are asked for.
    private static final String OPEN = "call com.zixueba.route.channel open {\"page\":\"/start_handwriting\",\"uuid\":\"p1\","
            + "\"callbacks\":[\"onPageOpen\",\"onCompletion\",\"onPageClosed\"]," + StartTest.USER + ",\"param\":{}}";

    @Test
    public void writtenPageIsUploadedGradedAndReported() throws Exception {
        HostRule app = new HostRule().start();
        app.run(OPEN, "wait 1000", "click iv_device", "wait 600", "click btn_next", "wait 800", "click tv_dictate_name", "wait 1000",
                "pen stroke 2000 3000 8000 9000 30", "pen stroke 3000 9000 9000 3000 30", "wait 300", "click tv_commit", "wait 1000");
        app.expect("dart <- com.zixueba.route.channel p1 {\"method\":\"onPageOpen\"}");
        // The same taskId builds the upload folder path and the push payload, so the push refers
        // to this page's task.
        String taskId = app.taskId("records/create");
        File dir = new File(System.getProperty("zixueba.oss.dir"), "class-trails-file/note/origin/proV2/" + taskId);
        // If the folder does not exist, list() gives null and the test fails with an exception
        // rather than an assertion.
        assertEquals(1, dir.list().length);
        assertEquals("AI老师正在批改中", ((TextView) app.host.find("progress_title")).getText().toString());

        app.run("push {\"type\":\"1\",\"data\":{\"taskId\":\"" + taskId + "\",\"averageScore\":3.8,\"recogCount\":2}}", "wait 1500");
        assertEquals("您的分数为3.8分", ((TextView) app.host.find("tv_score")).getText().toString());
        app.run("click check_result", "wait 300");
        app.expect("dart <- com.zixueba.route.channel p1 {\"method\":\"onCompletion\",\"arguments\":{\"taskId\":\"" + taskId + "\"}}");
    }

    @Test
    public void emptyCommitIsRefusedAndAWrongGripIsShown() throws Exception {
        HostRule app = new HostRule().start();
        // The failure is set up before OPEN, so the first records/create of this page fails and
        // its error title shows.
        app.run("pen connect", "wait 800", "fail score/words/records/create", OPEN, "wait 1000");
        assertEquals("创建新的练字页失败，请重试", ((TextView) app.host.find("progress_title")).getText().toString());
        app.run("click btn_retry", "wait 1000", "click tv_commit", "wait 300");
        app.expect("toast 请书写后提交");
        app.run("pen grip 3 20", "wait 300");
        // The screen dump is also the assertion message, so a failure prints what was on screen.
        assertTrue(app.host.screen(), app.host.screen().contains("dialog HoldpenErrorDialog"));
        app.run("back", "wait 600", "click iv_back", "wait 300");
        app.expect("dart <- com.zixueba.route.channel p1 {\"method\":\"onPageClosed\"}");
    }
}
