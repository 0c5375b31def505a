package com.soldetro.mahua.user;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the backend stand-in (stubs/backend) in the test JVM before the first test; it stops with the JVM.
 */
public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        backend.Backend.start();
    }
}
