package com.renrador.zixueba.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app under Robolectric with the console on standard input; run by Start, not by mvn test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    @Test
    public void console() throws Exception {
        AppHost host = new AppHost(System.out);
        host.start();
        host.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
