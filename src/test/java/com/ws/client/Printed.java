/*
 * Swaps System.out for an in-memory stream around one action, then polls the captured text until
 * it contains a marker or the wait runs out.
 */
package com.ws.client;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.function.Executable;

/** Captures what a program prints to System.out, waiting up to ten seconds for an expected text. */
final class Printed {

    static String of(Executable action, String waitFor) throws Throwable {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.execute();
            // An empty waitFor is contained in any text, so the loop ends at once; a marker suits
            // actions that print from other threads after execute returns.
            for (int i = 0; i < 100 && !buffer.toString(StandardCharsets.UTF_8).contains(waitFor); i++) {
                Thread.sleep(100);
            }
            return buffer.toString(StandardCharsets.UTF_8);
        } finally {
            // Restoring the saved stream in finally keeps later tests printing to the console even
            // when the action throws.
            System.setOut(original);
        }
    }
}
