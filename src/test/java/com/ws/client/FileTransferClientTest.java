/*
 * Runs FileTransferClient.main against FileServerStub and checks that pic2.jpg ends up
 * byte-for-byte equal to the file the stub serves.
 */
package com.ws.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.ws.stubs.FileServerStub;

class FileTransferClientTest {

    @Test
    void writesPic2WithTheBytesTheServerSends() throws Exception {
        // Three full buffers plus 100 bytes, so the copy loop must handle several complete reads
        // and one partial read.
        byte[] served = new byte[3 * FileTransferClient.SIZE + 100];
        new Random(7).nextBytes(served);
        Path file = Files.write(Paths.get("served.jpg"), served);
        // Removing an earlier pic2.jpg keeps a leftover file from passing the assertion.
        Files.deleteIfExists(Paths.get("pic2.jpg"));

        ServerSocket[] server = FileServerStub.start(file);
        try {
            FileTransferClient.main(new String[0]);
        } finally {
            // Both server sockets are closed even if main throws, freeing ports 1209 and 1155 for
            // later runs.
            for (ServerSocket socket : server) socket.close();
        }

        assertArrayEquals(served, Files.readAllBytes(Paths.get("pic2.jpg")));
    }
}
