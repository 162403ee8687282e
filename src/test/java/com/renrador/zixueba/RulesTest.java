package com.renrador.zixueba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import cn.renrador.pen.model.RobotPoint;

import com.renrador.zixueba.entity.LianziFollowAIStateTrail;
import com.renrador.zixueba.entity.QuestionTask;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.DataThread;
import com.renrador.zixueba.utils.StringUtils;
import com.renrador.zixueba.utils.UTF2GBK;
import com.renrador.zixueba.utils.Utils;
import com.renrador.zixueba.view.ArithmeticView;
import com.renrador.zixueba.view.MyCircleView;
import com.renrador.zixueba.view.VoiceBallView;
import com.renrador.zixueba.view.VoiceLineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules the jobs rest on: audio links, text helpers, stored strokes, pen payloads and views. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void wordAudioFollowsSpeedAndAccentButCustomRecordingsStay() {
        String gb = "http://h/media/en-GB/apple.mp3";
        // With both flags true, the British link comes back under en-US with an _l suffix added
        // before the extension.
        assertEquals("http://h/media/en-US/apple_l.mp3", StringUtils.getModifyAudioLink(RuntimeEnvironment.getApplication(), gb, true, true));
        // With both flags false, the en-US _l link maps back to the plain en-GB one.
        assertEquals(gb, StringUtils.getModifyAudioLink(RuntimeEnvironment.getApplication(), "http://h/media/en-US/apple_l.mp3", false, false));
        // A link outside the media path is returned unchanged, even with both flags set and a null
        // context.
        assertEquals("http://h/custom/en-GB/a.mp3", StringUtils.getModifyAudioLink(null, "http://h/custom/en-GB/a.mp3", true, true));
        // The literal text "null" yields null rather than a link.
        assertNull(StringUtils.getModifyAudioLink(null, "null", true, true));
    }

    @Test
    public void phoneticsTravelAsEscapesAndComeBack() {
        // Only non-ASCII characters become six-character escapes with lowercase hex; p and l pass
        // through unchanged.
        String sent = UTF2GBK.utf8ToUnicode("ˈæpl");
        assertEquals("\\u02c8\\u00e6pl", sent);
        assertEquals("æ", Utils.unicodeTotring(sent.substring(6, 12)));
        // Null input returns null instead of throwing.
        assertNull(UTF2GBK.utf8ToUnicode(null));
    }

    @Test
    public void caseChangesTouchOnlyTheirRangeAndEntitiesDecodeOnce() {
        // The end index is exclusive and may equal the length, so only positions 2 and 3 change.
        assertEquals("abAB", StringUtils.toUpperCase("abab", 2, 4));
        // Characters that are not letters inside the range are left as they are.
        assertEquals("(a)", StringUtils.toLowerCase("(A)", 0, 3));
        // When the first character is not a letter, the string is returned unchanged.
        assertEquals("$x", StringUtils.firstLetterToUpperCase("$x"));
        // One pass only: &amp; becomes & and the resulting &quot; is not decoded again.
        assertEquals("&quot;", StringUtils.htmlEscapeCharsToString("&amp;quot;"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewsMadeInCodeOrLaidOutSmallStillDraw() {
        Context context = RuntimeEnvironment.getApplication();
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        // Each view is made with the one-argument constructor, so it has no XML attributes, and is
        // laid out at 20x20; drawing must not throw.
        for (View view : new View[]{new MyCircleView(context), new VoiceBallView(context), new VoiceLineView(context)}) {
            view.layout(0, 0, 20, 20);
            view.draw(canvas);
        }
        ArithmeticView arithmetic = new ArithmeticView(context);
        QuestionTask task = new QuestionTask();
        task.setStem("3×4");
        task.setAnswer("12");
        arithmetic.setQuestionTask(task);
        // Setting the task puts the stem into tv_stem followed by three spaces and "= ".
        assertEquals("3×4   = ", ((TextView) arithmetic.findViewById(R.id.tv_stem)).getText().toString());
    }

    @Test
    public void aStoredStrokeKeepsItsPointsWhenTheWriterClearsItsLists() {
        List<Float> xs = new ArrayList<>(Arrays.asList(1f, 2f, 3f));
        List<Integer> ps = new ArrayList<>(Arrays.asList(5, 5, 5));
        float[] rect = {1, 1, 3, 3};
        // The same float list serves as all three coordinate lists, and the same int list as both
        // int lists.
        LianziFollowAIStateTrail trail = new LianziFollowAIStateTrail(xs, xs, xs, ps, ps, rect);
        // The caller's lists and array are changed after construction; the trail's getters must
        // still show the original values.
        xs.clear();
        ps.clear();
        rect[2] = 0;
        assertEquals(3, trail.getxList().size());
        assertEquals(3, trail.getpList().size());
        assertArrayEquals(new float[]{1, 1, 3, 3}, trail.getmRect(), 0);
    }

    @Test
    public void penPayloadsKeepEachPartAndEveryPointAsItWasSent() throws Exception {
        // The cast to RouteInfo selects that constructor overload when passing null.
        DataThread thread = new DataThread(RuntimeEnvironment.getApplication(), (RouteInfo) null);
        thread.start();
        // A single RobotPoint is reused for both messages, so the asserts show whether each
        // payload was captured when it was sent.
        RobotPoint reused = new RobotPoint();
        // The message what values 2 and 3 are the two parts; part 2 lands in the first buffer and
        // part 3 in the second.
        for (int part = 2; part <= 3; part++) {
            reused.setX(part);
            reused.setPressure(500);
            reused.setState(0x11);
            thread.getHander().obtainMessage(part, reused).sendToTarget();
        }
        // Changing x after sending must not alter what was already stored.
        reused.setX(99);
        // The handler works on the other thread, so the test polls at most 100 times, 10 ms apart,
        // until the second buffer fills.
        for (int i = 0; i < 100 && thread.getPostDataTwo().length == 0; i++) {
            Thread.sleep(10);
        }
        // One point takes 11 bytes, and byte 0 holds the x of 2 that was sent with part 2.
        assertEquals(11, thread.getPostDataOne().length);
        assertEquals(2, thread.getPostDataOne()[0]);
        assertEquals(3, thread.getPostDataTwo()[0]);
        // refreshData(0) empties only the first buffer; the second keeps its 11 bytes.
        thread.refreshData(0);
        assertEquals(0, thread.getPostDataOne().length);
        assertEquals(11, thread.getPostDataTwo().length);
        // Interrupting must end the thread within the one-second join.
        thread.interrupt();
        thread.join(1000);
        assertEquals(false, thread.isAlive());
    }
}
