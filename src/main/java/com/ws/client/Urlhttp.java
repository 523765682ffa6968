/*
 * Posts a fixed form-urlencoded query over HttpURLConnection and prints only the last line of the
 * response. The target URL is a default that the endPoint system property can override.
 * buildPacket renders the same body as raw HTTP/1.0 request text.
 */
package com.ws.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Urlhttp {

	public Urlhttp() {
	}
	public static void main(String args[]) {
		fcHttpPostData();
	}
	
	//Http POST (form-urlencoded 전송)
	public static void fcHttpPostData() {
	
	try{
	
		URL url = new URL(System.getProperty("endPoint", "http://203.0.113.5/ec/imp/air/iadownair/download_Manifest.do"));
		
		HttpURLConnection hrcConnection = (HttpURLConnection)url.openConnection();
		
		StringBuffer sbHttpResult = new StringBuffer();
	
		// -- 연결설정
		hrcConnection.setDefaultUseCaches(false);
		hrcConnection.setDoInput(true);
		// getOutputStream throws unless doOutput is true, so this must be set before the body is
		// written.
		hrcConnection.setDoOutput(true);
	
		hrcConnection.setRequestMethod("POST");
		hrcConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
		
		// -- 데이터 입력
		String sendData = URLEncoder.encode("mrnum", "UTF-8") + "=" + URLEncoder.encode("12KE08M12I2", "UTF-8");
		// Names and values are encoded separately so only the joining '=' and '&' stay literal.
		// For example, a space in a value would become '+'.
		sendData += "&" + URLEncoder.encode("compny_type", "UTF-8") + "=" + URLEncoder.encode("T", "UTF-8");
		sendData += "&" + URLEncoder.encode("entrpsSmbol", "UTF-8") + "=" + URLEncoder.encode("123456", "UTF-8");
		sendData += "&" + URLEncoder.encode("fileType", "UTF-8") + "=" + URLEncoder.encode("IHT", "UTF-8");
		
		buildPacket(sendData);
		// URL에 명시된 서버에 POST 방식으로 전달할 파라메터
		OutputStreamWriter out = new OutputStreamWriter(hrcConnection.getOutputStream(), "UTF8");

		PrintWriter pw = new PrintWriter(out);
		pw.write(sendData);
		// flush sends the body before getInputStream completes the request. The writer is closed
		// only after the response has been read.
		pw.flush();
		
		// -- 응답 읽기 (마지막 줄만 출력)
		InputStreamReader tmp = new InputStreamReader(hrcConnection.getInputStream(), "UTF8");
		BufferedReader reader = new BufferedReader(tmp);
		String str;
		String result ="";
		
		// Each line overwrites result, so only the last one is kept, and an empty response prints
		// an empty line.
		while ((str = reader.readLine()) != null) {
			result = str;
		}
		System.out.println(result);
		pw.close();
		reader.close();
	
	} catch (IOException ex) {
		// Only IOException is caught. getInputStream throws one for a status of 400 or higher, so
		// such replies print just a stack trace.
		ex.printStackTrace();
	}
	}
	
	
	/**
	 * Builds raw HTTP/1.0 request text: request line, Content-Length, Host, Content-Type, a blank line
	 * and the body. Content-Length is String.length(). That equals the byte count for URL-encoded data
	 * because it is ASCII, e.g. "mrnum=A1" gives 8.
	 */
	public static String buildPacket( String post_data ){

        StringBuffer sb = new StringBuffer();
        
        String header = "Content-Length:" + (post_data).length() + "\r\n";

        sb.append( "POST " );

        sb.append(  "/ec/imp/air/iadownair/download_Manifest.do" );
        
        sb.append( " HTTP/1.0\r\n" );

        sb.append( header );

        sb.append( "Host: " );

        sb.append( "manifest-portal.example" );

        sb.append( "\r\n" );

        sb.append( "Content-Type: application/x-www-form-urlencoded\r\n\r\n" );

        sb.append( post_data );
        sb.append( "\r\n" );
        
        return sb.toString();

    }

}
