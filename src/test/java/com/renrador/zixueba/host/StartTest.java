/*
 * Robolectric tests that launch the app and drive its channels through HostRule console commands.
 * The tests check that MainActivity is ready, that getConnectedDevice answers with the pen's name
 * and MAC after "pen connect", that a route open sends onPageOpen back, and that followai start
 * reports a state change.
 */
package com.renrador.zixueba.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: the app launched as a launcher would, each channel driven through the console. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
public class StartTest {
    // This user block is spliced into the open commands of this class and of the practice and
    // speech test classes.
    static final String USER = "\"user\":{\"userId\":\"7\",\"token\":\"t1\",\"accessKey\":\"k1\"}";

    @Test
    public void launchesMainAndAnswersTheDeviceChannelOnceThePenConnects() throws Exception {
        HostRule app = new HostRule().start();
        app.expect("ready: com.renrador.zixueba.activity.MainActivity");
        app.run("pen connect", "wait 1000", "call com.zixueba.tool.device_manager getConnectedDevice");
        // The pen simulator names the connected pen from the zixueba.pens property, so this name
        // and MAC must be listed there.
        app.expect("result com.zixueba.tool.device_manager getConnectedDevice", "\"name\":\"智能笔A\"", "\"uuid\":\"AA:BB:CC:DD:EE:01\"");
    }

    @Test
    public void routeCallOpensItsPageAndGetsOnPageOpenBack() throws Exception {
        HostRule app = new HostRule().start();
        app.run("call com.zixueba.route.channel open {\"page\":\"/connect_device\",\"uuid\":\"u1\",\"callbacks\":[\"onPageOpen\"],"
                + USER + ",\"param\":{}}", "wait 500");
        app.expect("dart <- com.zixueba.route.channel u1 {\"method\":\"onPageOpen\"}");
    }

    @Test
    public void followAiStartReportsItsState() throws Exception {
        HostRule app = new HostRule().start();
        app.run("call com.zixueba.lianzi.followai start {" + USER + ",\"param\":{\"wordId\":12,\"word\":\"永\",\"strokes\":5,\"models\":[1,2]}}",
                "wait 500");
        app.expect("dart <- com.zixueba.lianzi.followai.handler.onStateChanged onStateChanged", "\"totalProgress\":[5,10,10]");
    }
}
