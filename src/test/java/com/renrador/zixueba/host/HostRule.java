package com.renrador.zixueba.host;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Starts the app as the start does and runs console lines, keeping what the console printed. */
public class HostRule {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public final AppHost host = new AppHost(new PrintStream(printed, true, StandardCharsets.UTF_8));

    public HostRule start() throws Exception {
        System.setProperty("zixueba.oss.dir", java.nio.file.Files.createTempDirectory("oss").toString());
        host.start();
        run("wait 2500");
        return this;
    }

    public HostRule run(String... lines) throws Exception {
        for (String line : lines) {
            host.execute(line);
        }
        return this;
    }

    /** Lets app time pass until the console has printed the text, for at most maxMs. */
    public HostRule until(String text, long maxMs) throws Exception {
        for (long t = 0; t < maxMs && !output().contains(text); t += 100) {
            host.execute("wait 100");
        }
        return this;
    }

    /** Sets what the recognition answers, then writes; a stroke the page did not take is written again once. */
    public HostRule write(String text, String stroke) throws Exception {
        String answered = "-> \"" + text + "\"";
        run("recognize " + text);
        for (int attempt = 0; attempt < 2 && !output().contains(answered); attempt++) {
            run(stroke);
            for (int t = 0; t < 1500 && !output().contains(answered); t += 100) {
                run("wait 100");
            }
        }
        return this;
    }

    /** The taskId the server stand-in answered on the path, as the console printed it. */
    public String taskId(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(path + " -> .*\"taskId\":\"(\\d+)\"").matcher(output());
        assertTrue("no taskId from " + path + " in:\n" + output(), m.find());
        return m.group(1);
    }

    public String output() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Fails unless the console printed a line containing every part, in order. */
    public void expect(String... parts) {
        for (String line : output().split("\n")) {
            int at = 0;
            for (String part : parts) {
                at = at < 0 ? -1 : line.indexOf(part, at);
            }
            if (at >= 0) {
                return;
            }
        }
        assertTrue("no line with " + String.join(" ... ", parts) + " in:\n" + output(), false);
    }
}
