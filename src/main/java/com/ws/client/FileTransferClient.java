/*
 * Opens a TCP connection to a local server and sends it the port number as an int. After a short
 * pause it runs a FileReceiveThread for pic2.jpg on port 1155, then closes the socket.
 */
package com.ws.client;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;

public class FileTransferClient {

    final static int SIZE = 1024;

    public static void main(String args[]) {

        String serverIp = "127.0.0.1"; // 서버 주소
        int serverPort = 1209;

        System.out.println("connect to server..." + serverIp + ":" + serverPort);

        try {
            Socket socket = new Socket(serverIp, serverPort);

            // send
            OutputStream out = socket.getOutputStream();
            socket.getInputStream();
            DataOutputStream dos = new DataOutputStream(out);
            // writeInt sends four bytes, high byte first, so 1209 goes out as 00 00 04 B9.
            dos.writeInt(serverPort); // 서버에 포트번호를 전달.

            Thread.sleep(50);

            FileReceiveThread frt = new FileReceiveThread("pic2.jpg", "127.0.0.1", 1155);
            // Calling run() directly executes it on this thread, so the socket stays open until it
            // returns.
            frt.run();
            
            System.out.println("close connection");

            socket.close();
        } catch (ConnectException ce) {
            ce.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        } 
    }
}
