package com.renrador.zixueba.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start: runs the app and its console until the end of standard input. */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
