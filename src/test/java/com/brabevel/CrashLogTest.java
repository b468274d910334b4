/*
 * Checks that an uncaught exception on a game thread is written to BRABEVEL_EVENT_LOG.log in the
 * files directory, and that after the privacy agreement the SDK sends it to error/log and deletes
 * the file. The crash happens before the demo starts, so the upload can only come from the log on
 * disk.
 */
package com.brabevel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.yysdk.other.CrashHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** App start installs the crash handler; what it writes is uploaded by the next init. */
public class CrashLogTest extends DemoCase {

    @Test
    public void crashWrittenByTheHandlerIsUploadedByTheNextInit() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread game = new Thread(() -> {
            throw new IllegalStateException("boom in the game");
        }, "game-thread");
        game.start();
        // join returns after the thread, and the handler running on it, has finished, so the file
        // check below sees the write.
        game.join();
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "BRABEVEL_EVENT_LOG.log");
        assertTrue(log.exists());

        startAndAgree();
        assertTrue(waitFor(() -> !backend.received("error/log").isEmpty()));
        String upload = backend.received("error/log").toString();
        // Both the message and the thread name must appear in what the backend received.
        assertTrue(upload, upload.contains("boom in the game") && upload.contains("game-thread"));
        assertFalse(log.exists());
    }
}
