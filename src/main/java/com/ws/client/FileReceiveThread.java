/*
 * Downloads one file over a plain TCP socket on its own thread, copying the raw bytes to the named
 * local file in chunks of FileTransferClient.SIZE; any failure is printed and ends the thread
 * without rethrowing.
 */
package com.ws.client;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Socket;

public class FileReceiveThread extends Thread {

    private String fileName;
    private String serverIp;
    private int serverPort;

    public FileReceiveThread(String fileName, String serverIp, int serverPort) {
        this.fileName = fileName;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
    }

    /**
     * Connects to the file server and writes what it sends to fileName until the server closes
     * the connection.
     */
    @Override
    public void run() {
        try (Socket socket = new Socket(serverIp, serverPort);
             InputStream in = socket.getInputStream();
             FileOutputStream fos = new FileOutputStream(fileName)) {

            // The buffer length only sets the chunk size; each write uses the count read, so a
            // short final chunk is copied exactly.
            byte[] buffer = new byte[FileTransferClient.SIZE];
            int len;
            // read returns -1 only when the server has closed its side, which is the sole
            // end-of-file signal in this exchange.
            while ((len = in.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            System.out.println("receive " + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
