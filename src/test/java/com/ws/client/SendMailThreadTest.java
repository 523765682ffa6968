/*
 * Checks the start banner and the end line, which carries the running thread's name, that
 * SendMailThread prints.
 */
package com.ws.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SendMailThreadTest {

    @Test
    void runOnAThreadPrintsItsStartAndEndLines() throws Throwable {
        String printed = Printed.of(() -> {
            // The thread is named so the expected end line can contain a known name.
            Thread thread = new Thread(new SendMailThread(), "mail-1");
            thread.start();
            thread.join();
        }, "");

        assertTrue(printed.contains("================Start Child Thread=========================="), printed);
        assertTrue(printed.contains("Child Thread dead[mail-1]"), printed);
    }
}
