/*
 * Writes a character with the pen on the practice page, then opens the replay page for the record
 * the server returned. It checks the replayed ink, the comment button and the highlight view.
 * inkIsWide renders the pen view into a bitmap and measures its dark pixels. open builds the route
 * call with a record id, which the second test sets to 0.
 */
package com.renrador.zixueba.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Replaying a character practised on the practice page, with its spoken comments. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HanziReplayJobTest {
    private static String open(String uuid, String rwId) {
        // rwId is inserted unquoted, so it must be numeric text such as the taskId read from
        // records/create.
        return "call com.zixueba.route.channel open {\"page\":\"/hanzi_play_trail\",\"uuid\":\"" + uuid + "\","
                + "\"callbacks\":[\"onPageOpen\",\"onPageClosed\"]," + StartTest.USER + ",\"param\":{\"rwId\":" + rwId + "}}";
    }

    /** Whether the ink spans more across than down, as the practice page draws these strokes. */
    private static boolean inkIsWide(View board) {
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is filled white first, so only pixels the view draws can fall under the blue
        // threshold.
        canvas.drawColor(Color.WHITE);
        board.draw(canvas);
        int left = bitmap.getWidth(), right = -1, top = bitmap.getHeight(), bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // A pixel counts as ink when its blue channel is below 100, and white has 255.
                if (Color.blue(bitmap.getPixel(x, y)) < 100) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // With no ink both spans are negative, -1 - width and -1 - height. The result is then true
        // only when the board is taller than wide.
        return right - left > bottom - top;
    }

    @Test
    public void replaysThePractisedStrokesAndPlaysTheComments() throws Exception {
        HostRule app = new HostRule().start();
        // The four strokes span 1500 to 7000 across and 1200 to 9000 down in pen units, 5500 by
        // 7800, so the written ink is taller than wide.
        app.run("pen connect", "wait 800", "call com.zixueba.route.channel open {\"page\":\"/start_handwriting\",\"uuid\":\"p1\","
                        + "\"callbacks\":[]," + StartTest.USER + ",\"param\":{}}", "wait 1000",
                "pen stroke 1500 2500 7000 2500 25", "pen stroke 4200 1200 4200 9000 25", "pen stroke 2000 6000 3500 8000 20",
                "pen stroke 6500 6000 5000 8000 20",
                "wait 800", "click tv_commit", "wait 1000", "back", "wait 600");
        app.run(open("h1", app.taskId("records/create")), "wait 1000");
        // The record detail answer from the server must contain 共4笔.
        app.expect("server score/words/records/word/detail", "共4笔");
        app.expect("dart <- com.zixueba.route.channel h1 {\"method\":\"onPageOpen\"}");
        app.run("click rl_playback", "wait 1000", "click tv_comment", "wait 300");
        assertEquals("停止点评", ((TextView) app.host.find("tv_comment")).getText().toString());
        app.run("wait 5000");
        // The ink was written taller than wide, so a wide replay is what the assertion message
        // calls turned.
        assertTrue("replayed turned", inkIsWide(app.host.find("penTrajectoryView")));
        assertEquals("播放点评", ((TextView) app.host.find("tv_comment")).getText().toString());
        // The comment is started and stopped at once. The alpha is then read twice, 50 ms apart,
        // to check that it holds at 1.
        app.run("click tv_comment", "wait 300", "click tv_comment", "wait 200");
        View highlight = app.host.find("penTrajectoryViewTwo");
        assertEquals(1f, highlight.getAlpha(), 0);
        app.run("wait 50");
        assertEquals(1f, highlight.getAlpha(), 0);
        app.run("click tv_close", "wait 300");
        app.expect("dart <- com.zixueba.route.channel h1 {\"method\":\"onPageClosed\"}");
        // With the detail request failed, the page still reports onPageOpen.
        app.run("fail score/words/records/word/detail", open("h2", app.taskId("records/create")), "wait 1000");
        app.expect("dart <- com.zixueba.route.channel h2 {\"method\":\"onPageOpen\"}");
    }

    @Test
    public void recordZeroShowsNothing() throws Exception {
        HostRule app = new HostRule().start();
        app.run(open("h0", "0"), "wait 500");
        // Record 0 gives no callback at all, so its uuid never appears in the output.
        assertFalse(app.output().contains("h0"));
        assertFalse(app.host.screen().contains("HanziPlaybackDialog"));
    }
}
