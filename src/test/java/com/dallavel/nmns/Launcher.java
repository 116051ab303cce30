package com.dallavel.nmns;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way a person would here: under Robolectric, its host on this machine.
 * Arguments (or -Dlaunch.args="..."): [activity class] [key=value intent extras...]; MainTabActivity by default.
 * Run with: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.dallavel.nmns.Launcher
 */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws java.io.IOException {
        // exec:java runs in Maven's JVM, so surefire's argLine does not apply
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length == 0 && !System.getProperty("launch.args", "").trim().isEmpty()) {
            // -Dexec.args would also reach the build's own exec step, so arguments come this way
            args = System.getProperty("launch.args").trim().split("\\s+");
        }
        if (args.length > 0) {
            System.setProperty(LaunchRun.ACTIVITY, args[0]);
        }
        StringBuilder extras = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            extras.append(args[i]).append('\n');
        }
        System.setProperty(LaunchRun.EXTRAS, extras.toString());
        // The museum's web service is the stand-in on 127.0.0.1 unless an address is given.
        if (System.getProperty(com.dallavel.nmns.network.ServiceAddress.SETTING) == null) {
            System.setProperty(com.dallavel.nmns.network.ServiceAddress.SETTING,
                    new com.dallavel.nmns.stub.MuseumServiceStub().start());
        }
        Result result = JUnitCore.runClasses(LaunchRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves non-daemon threads running: without this exec:java never returns
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
