/*
 * Drives guided writing through calls on com.zixueba.lianzi.followai and reads its state from the
 * onStateChanged lines the console prints. writePartZero starts a two-stroke character and writes
 * it with pen strokes, and writePart feeds later parts through preset recognition. The tests check
 * scores and status per part, saving and uploading into the zixueba.oss.dir directory, and the
 * graded result push. They also cover a save with nothing scored, a redo, and a retry after an
 * upload that could not be written.
 */
package com.renrador.zixueba.host;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Guided writing on com.zixueba.lianzi.followai, its save and the upload screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
public class LianziJobTest {
    private static final String CHANNEL = "call com.zixueba.lianzi.followai ";
    // The prefix of each state line. It is matched first, so the later parts are searched after it
    // on the same line.
    private static final String STATE = "dart <- com.zixueba.lianzi.followai.handler.onStateChanged onStateChanged ";

    /** Starts a two-stroke character and writes its strokes once the guide has been read out. */
    private static HostRule writePartZero() throws Exception {
        HostRule app = new HostRule().start();
        // 15000 ms pass before the first stroke, and the two strokes run across and then down in
        // pen units.
        app.run("pen connect", "wait 800", CHANNEL + "start {" + StartTest.USER
                        + ",\"param\":{\"wordId\":12,\"word\":\"永\",\"strokes\":2,\"models\":[1,2]}}", "wait 15000",
                "pen stroke 2000 2000 6000 2000 20", "wait 500", "pen stroke 4000 1000 4000 6000 20", "wait 2000");
        return app;
    }

    private static void writePart(HostRule app, String text) throws Exception {
        // The first five characters are recognised after the first stroke and the whole text after
        // the second, so text needs at least five characters.
        app.run("wait 5000", "recognize " + text.substring(0, 5), "pen stroke 2000 2000 3000 2000 10", "wait 500",
                "recognize " + text, "pen stroke 4000 1000 4000 2000 10", "wait 4000");
    }

    @Test
    public void threePartsAreScoredSavedUploadedAndGraded() throws Exception {
        HostRule app = writePartZero();
        app.expect("dart <- com.zixueba.lianzi.followai.handler.onRecognitionServiceState onRecognitionServiceState 1");
        // After part zero only the first part is scored, 3.0 with status 3, and the others stay at
        // -1.0 and 0.
        app.expect(STATE, "\"scores\":[3.0,-1.0,-1.0]", "\"status\":[3,0,0]");
        writePart(app, "永永永永永永永永永永");
        // Ten recognised characters give progress 10 for part one.
        app.expect(STATE, "\"progress\":[2,10,0]", "\"status\":[3,3,");
        writePart(app, "水水水水水水水水水水");
        app.expect(STATE, "\"status\":[3,3,3]");
        app.run(CHANNEL + "save", "wait 2000");
        app.expect("onSaveData {\"state\":0,\"message\":null}");
        app.expect("onSaveData {\"state\":1,\"message\":null}");
        String taskId = app.taskId("set/scores");
        // The save leaves one file under the origin path for this taskId, inside the temp
        // directory that start set.
        assertEquals(1, new File(System.getProperty("zixueba.oss.dir"), "class-trails-file/note/origin/proV2/" + taskId).list().length);
        // A push of type 1 with averageScore 4.0 shows up as the score text.
        app.run("push {\"type\":\"1\",\"data\":{\"taskId\":\"" + taskId + "\",\"averageScore\":4.0,\"recogCount\":3}}", "wait 1500");
        assertEquals("您的分数为4.0分", ((TextView) app.host.find("tv_score")).getText().toString());
        app.run("click check_result", "wait 800");
        app.expect("dart <- com.zixueba.lianzi.followai.handler.completion completion \"" + taskId + "\"");
    }

    @Test
    public void redoingAPartClearsItAndSavingNothingScoredFails() throws Exception {
        HostRule app = new HostRule().start();
        app.run(CHANNEL + "start {" + StartTest.USER + ",\"param\":{\"wordId\":12,\"word\":\"永\",\"strokes\":2,\"models\":[1]}}",
                "wait 1000", CHANNEL + "save", "wait 1500");
        // Saving right after start, with nothing scored, reports state 2 with the wordScores
        // length message.
        app.expect("onSaveData {\"state\":2,\"message\":\"wordScores长度为0\"}");
        assertEquals("很抱歉，数据上传失败了", ((TextView) app.host.find("progress_title")).getText().toString());
        app.run("back", "wait 800", CHANNEL + "exit", "wait 300", CHANNEL + "start {" + StartTest.USER + ",\"param\":{\"wordId\":12,\"word\":\"永\",\"strokes\":2,\"models\":[1]}}",
                "wait 500", CHANNEL + "redoPart {\"param\":1}", "wait 500");
        app.expect(STATE, "\"part\":1", "\"status\":[0,1,0]");
        app.run(CHANNEL + "connectRecognitionService", "wait 1000");
        // No pen was connected here and the recognition service state is 0, where the guided test,
        // after pen connect, saw 1.
        app.expect("onRecognitionServiceState 0");
    }

    @Test
    public void aFailedUploadOffersRetryWhichSavesAgain() throws Exception {
        // A plain file is used as the store directory, so the upload cannot be written. Start is
        // done by hand because HostRule.start would replace this path with a new temp directory.
        File blocked = Files.createTempFile("oss", "").toFile();
        HostRule app = new HostRule();
        System.setProperty("zixueba.oss.dir", blocked.getPath());
        app.host.start();
        app.run("wait 2500", "pen connect", "wait 800", CHANNEL + "start {" + StartTest.USER
                        + ",\"param\":{\"wordId\":12,\"word\":\"永\",\"strokes\":2,\"models\":[1,2]}}", "wait 15000",
                "pen stroke 2000 2000 6000 2000 20", "wait 500", "pen stroke 4000 1000 4000 6000 20", "wait 2000",
                CHANNEL + "save", "wait 2000");
        assertEquals("重新上传", ((TextView) app.host.find("btn_retry")).getText().toString());
        // Replacing the file with a directory at the same path lets the retry get past the upload.
        blocked.delete();
        blocked.mkdirs();
        app.run("click btn_retry", "wait 2000");
        assertEquals("AI老师正在批改中", ((TextView) app.host.find("progress_title")).getText().toString());
    }
}
