/*
 * Drives the arithmetic page through HostRule's console and checks what it reports. open builds
 * the route call that opens the page with two questions, and WRITE is a swipe on the pen
 * trajectory view that HostRule.write pairs with a preset recognition result. The first test
 * answers both questions and reads the stored marks back from AppServer. The second shows a wrong
 * answer being cleared, and the third opens the vertical layout and backs out.
 */
package com.renrador.zixueba.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppServer;

/** Arithmetic: each question written on the screen, recognised, recorded and sent at the end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
public class ArithmeticJobTest {
    // taskId goes into the task and into each question, and vertical fills the isVetical key as it
    // is spelled there. The questions are 12+3 with answer 15 and 9-4 with answer 5.
    private static String open(int taskId, boolean vertical) {
        return "call com.zixueba.route.channel open {\"page\":\"/arithmetic_start\",\"uuid\":\"a1\","
                + "\"callbacks\":[\"onPageOpen\",\"onComplete\",\"onExit\"]," + StartTest.USER + ",\"param\":{\"answerWay\":2,"
                + "\"isVetical\":" + vertical + ",\"taskModel\":{\"taskId\":" + taskId + ",\"taskQuesList\":["
                + "{\"quesId\":1,\"taskQuesId\":11,\"stem\":\"12+3\",\"answer\":\"15\",\"taskId\":" + taskId + "},"
                + "{\"quesId\":2,\"taskQuesId\":12,\"stem\":\"9-4\",\"answer\":\"5\",\"taskId\":" + taskId + "}]}}}";
    }

    private static final String WRITE = "swipe penTrajectoryView 60 240 200 300";

    @Test
    public void rightAnswersAreRecordedAndSentAtTheEnd() throws Exception {
        HostRule app = new HostRule().start();
        // The fail line for the answer/add path is given before the page opens; the run then waits
        // up to 5 s for the first recognition part.
        app.run("fail arithmetic/answer/add", open(55, false)).until("recognition new part", 5000);
        app.write("15", WRITE);
        app.run("wait 1200");
        app.write("5", WRITE).until("answer/add -> HTTP", 5000);
        app.run("wait 300", "click iv_next").until("onExit", 5000);
        app.expect("dart <- com.zixueba.route.channel a1 {\"method\":\"onComplete\",\"arguments\":{\"qid\":\"55\"}}");
        app.expect("dart <- com.zixueba.route.channel a1 {\"method\":\"onExit\"}");
        String answers = AppServer.launch().arithmeticAnswers(55).toString();
        // Splitting on the mark text and subtracting one counts how often it occurs. For example,
        // text with two markers inside it splits into three parts, which gives 2.
        assertEquals(2, answers.split("\"mark\":\"1\"").length - 1);
        assertTrue(answers, answers.contains("\"answer\":\"5\""));
    }

    @Test
    public void aWrongAnswerIsShownThenClearedAndTheQuestionStays() throws Exception {
        HostRule app = new HostRule().start();
        app.run(open(56, false)).until("recognition new part", 5000);
        // 7 does not match the expected 15, so the field first shows it and then, 2500 ms later,
        // falls back to a question mark.
        app.run("recognize 7", WRITE, "wait 500");
        assertEquals("7", ((TextView) app.host.find("tv_horizontal_answer")).getText().toString());
        app.run("wait 2500");
        assertEquals("?", ((TextView) app.host.find("tv_horizontal_answer")).getText().toString());
        // The title still reads question 1 of 2, so the wrong answer did not move the page on.
        assertEquals("1 / 2", ((TextView) app.host.find("tv_title")).getText().toString());
    }

    @Test
    public void verticalQuestionsShowInColumnsAndBackExits() throws Exception {
        HostRule app = new HostRule().start();
        app.run(open(57, true), "wait 1000");
        assertEquals(View.VISIBLE, app.host.find("rl_vertical").getVisibility());
        // In the vertical layout the horizontal row is not found at all, so find returns null.
        assertEquals(null, app.host.find("ll_horizontal"));
        app.run("click iv_back", "wait 300");
        app.expect("dart <- com.zixueba.route.channel a1 {\"method\":\"onExit\"}");
    }
}
