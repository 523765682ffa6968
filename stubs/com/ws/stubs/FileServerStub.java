/*
 * Stand-in for the file server that FileTransferClient talks to; that server is not part of this
 * project. On 127.0.0.1:1209 it reads the 4-byte port number that the client writes and prints it;
 * on 127.0.0.1:1155 it sends the bytes of the file named on its command line to each connection,
 * then closes that connection.
 */
package com.ws.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FileServerStub {

    public static void main(String[] args) throws Exception {
        start(Paths.get(args[0]));
        System.out.println("file server stand-in on 127.0.0.1:1209 and 127.0.0.1:1155, serving " + args[0]);
        Thread.currentThread().join();
    }

    /** Opens both ports and serves them on daemon threads; closing the returned sockets stops it. */
    public static ServerSocket[] start(Path file) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ServerSocket portSocket = new ServerSocket(1209, 50, loopback);
        ServerSocket fileSocket = new ServerSocket(1155, 50, loopback);
        serve(portSocket, socket -> System.out.println("port " + new DataInputStream(socket.getInputStream()).readInt()));
        serve(fileSocket, socket -> {
            OutputStream out = socket.getOutputStream();
            out.write(Files.readAllBytes(file));
            out.flush();
        });
        return new ServerSocket[] { portSocket, fileSocket };
    }

    interface Handler {
        void handle(Socket socket) throws IOException;
    }

    private static void serve(ServerSocket server, Handler handler) {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    handler.handle(socket);
                } catch (IOException e) {
                    if (!server.isClosed()) e.printStackTrace();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
