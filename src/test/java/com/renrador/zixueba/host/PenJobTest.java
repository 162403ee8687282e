/*
 * Drives the pen pages and the device_manager channel through HostRule's console, with a paired
 * pen chosen by its MAC. route builds the open call for a page with its callbacks and an empty
 * param. The tests pair a pen and sync its offline note into the store directory, and have a
 * stored pen connect by itself. They also open device info with no pen and check that each
 * device_manager call prints a result.
 */
package com.renrador.zixueba.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renrador.zixueba.utils.AppDataUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The smart pen: pairing page, device info page, device channel and offline notes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevices.HostCamera.class, HostDevices.HostMicrophone.class})
public class PenJobTest {
    private static String route(String page, String uuid, String callbacks) {
        return "call com.zixueba.route.channel open {\"page\":\"" + page + "\",\"uuid\":\"" + uuid + "\",\"callbacks\":["
                + callbacks + "]," + StartTest.USER + ",\"param\":{}}";
    }

    @Test
    public void pairsThePenThenSyncsItsOfflineNoteToTheStore() throws Exception {
        HostRule app = new HostRule().start();
        // The note line comes before pairing, and the sync below then leaves exactly one .rbp
        // file.
        app.run("pen note 100 100 2000 2000", route("/connect_device", "c1", "\"onConnected\""), "wait 300",
                "click btn_next", "wait 800", "click tv_dictate_name", "wait 1000");
        app.expect("dart <- com.zixueba.route.channel c1", "\"deviceUuid\":\"AA:BB:CC:DD:EE:01\"", "\"deviceName\":\"智能笔A\"");
        // Pairing also stores the MAC, which the next test sets by hand.
        assertEquals("AA:BB:CC:DD:EE:01", AppDataUtil.getInstance().getPairedDeviceMac());

        app.run(route("/device_info", "d1", "\"onSyncNote\""), "wait 300", "click tv_sync_offline",
                "call com.zixueba.tool.device_manager startSyncNote", "wait 1000");
        app.expect("dart <- com.zixueba.route.channel d1 {\"method\":\"onSyncNote\"}");
        app.expect("dart <- com.zixueba.tool.device_manager.handler.completeSyncNote");
        // Files.walk holds directories open until the stream is closed, hence the
        // try-with-resources. The walk covers every subdirectory of the store.
        try (Stream<java.nio.file.Path> files = Files.walk(new File(System.getProperty("zixueba.oss.dir")).toPath())) {
            assertEquals(1, files.filter(p -> p.toString().endsWith(".rbp")).count());
        }
    }

    @Test
    public void aSecondPairingPageConnectsTheStoredPenByItself() throws Exception {
        HostRule app = new HostRule().start();
        // Set before the page opens, so the page finds this MAC already stored.
        AppDataUtil.getInstance().setPairedDeviceMac("AA:BB:CC:DD:EE:02");
        app.run(route("/connect_device", "c2", "\"onConnected\""), "wait 1000", "call com.zixueba.tool.device_manager getConnectedDevice");
        app.expect("dart <- com.zixueba.route.channel c2", "\"deviceName\":\"智能笔B\"");
        app.expect("result com.zixueba.tool.device_manager getConnectedDevice", "\"uuid\":\"AA:BB:CC:DD:EE:02\"");
    }

    @Test
    public void deviceInfoWithoutAPenSaysSo() throws Exception {
        HostRule app = new HostRule().start();
        // isConnectedDevice is called before the page opens, and it answers false.
        app.run("call com.zixueba.tool.device_manager isConnectedDevice", route("/device_info", "d0", "\"onPageOpen\""), "wait 300");
        app.expect("result com.zixueba.tool.device_manager isConnectedDevice false");
        app.expect("toast 当前未连接设备");
        // Without a pen the page shows the toast and sends no onPageOpen.
        assertFalse(app.output().contains("d0 {\"method\":\"onPageOpen\"}"));
    }

    @Test
    public void everyPenCallFromDartIsAnswered() throws Exception {
        HostRule app = new HostRule().start();
        AppDataUtil.getInstance().setPairedDeviceMac("AA:BB:CC:DD:EE:02");
        app.run("call com.zixueba.tool.device_manager getNoteCount", "call com.zixueba.tool.device_manager autoConnectDevice", "wait 800");
        app.expect("result com.zixueba.tool.device_manager getNoteCount 0");
        for (String method : new String[]{"startSyncNote", "stopSyncNote", "disconnectDevice"}) {
            app.run("call com.zixueba.tool.device_manager " + method, "wait 300");
        }
        // autoConnectDevice and the three calls after it must each print a null result, while
        // getNoteCount prints 0.
        for (String method : new String[]{"autoConnectDevice", "startSyncNote", "stopSyncNote", "disconnectDevice"}) {
            app.expect("result com.zixueba.tool.device_manager " + method + " null");
        }
    }
}
