/*
 * Sends one SOAP request to a local endpoint through Axis and saves the reply. The kcn-namespace
 * headers carry the sender, receiver, message id, vendor, action, login fields and a nested
 * request header with the two B/L numbers and the company code. The request body is read from an
 * XML file on disk, and the call is invoked. The first response body element is turned into a
 * string, its UTF-8 bytes are written to a timestamp-named file, and the string is returned.
 */
package com.ws.client;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.constants.Style;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.utils.XMLUtils;

public class WSClient_IHT {

    private String returnValue;

    public static void main(String[] args) {
        WSClient_IHT wmmapas = new WSClient_IHT();
        wmmapas.mapasTest();
    }

    /**
     * Returns the response XML text, or null when building, invoking or parsing throws; a failure
     * while writing the file is only printed and still returns the text.
     */
    public String mapasTest() {

        try {
            
            SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddhhmmss");
            Date currentTime = new Date();

            String _ssecdateString = _secformatter.format(currentTime);

            String messageid = _ssecdateString;
            
            String returnValue	= null;
            String filename = null;

            String senderid = "42027";
            String receiverid = "KCNECP";
            String id = "sampleuser";
            String pw = "PASSWORD_PLACEHOLDER";
            String mblno = "18026102112";
            String hblno = "7890280583";
            String companycode = "42027";
            String messagetype = "IHTDownload";

            String endPoint 		= "http://127.0.0.1:8089/WebServices/services/IHTDownloadService"; // 로컬 테스트	

            String KCN_URI = "http://www.kcnet.co.kr/kcn";
            Service ws = new Service();
            Call call = (Call) ws.createCall();

            call.setTargetEndpointAddress(new URL(endPoint));
            call.setOperationName("Response");
            call.setOperationStyle(Style.WRAPPED);
            // Axis reads the timeout in milliseconds, so 9000000 waits up to 150 minutes for a
            // reply.
            call.setTimeout(9000000);
            
            SOAPHeaderElement SenderId = new SOAPHeaderElement(KCN_URI, "kcn:SenderId");
            SOAPHeaderElement ReceiverId = new SOAPHeaderElement(KCN_URI, "kcn:ReceiverId");
            SOAPHeaderElement MessageId = new SOAPHeaderElement(KCN_URI, "kcn:MessageId");
            SOAPHeaderElement venderId = new SOAPHeaderElement(KCN_URI, "kcn:VenderId");
            SOAPHeaderElement messageaction = new SOAPHeaderElement(KCN_URI, "kcn:MessageAction");
            SOAPHeaderElement ID = new SOAPHeaderElement(KCN_URI, "kcn:ID");
            SOAPHeaderElement PW = new SOAPHeaderElement(KCN_URI, "kcn:Password");

            // This element only groups the three children added at 76-78; those same element
            // objects get their values at 86-88, after they are attached.
            SOAPHeaderElement parameter	= new SOAPHeaderElement(KCN_URI,"kcn:IHTReqest");
            SOAPHeaderElement Mblno = new SOAPHeaderElement(KCN_URI, "kcn:M_BLNO");
            SOAPHeaderElement Hblno = new SOAPHeaderElement(KCN_URI, "kcn:H_BLNO");
            SOAPHeaderElement Companycode = new SOAPHeaderElement(KCN_URI, "kcn:CompanyCode");

            parameter.addChild(Mblno);
            parameter.addChild(Hblno);
            parameter.addChild(Companycode);
            SenderId.setObjectValue(senderid);                     // 발신자ID
            ReceiverId.setObjectValue(receiverid);                   // 수신자ID
            MessageId.setObjectValue("18011752532");                            // 메세지 ID
            venderId.setObjectValue("OPSNET");                        // 벤더ID
            ID.setObjectValue(id);                                         //아이디
            PW.setObjectValue(pw);                                   //비밀번호
            // parameter 설정 
            Mblno.setObjectValue(mblno);                              // m_blno
            Hblno.setObjectValue(hblno);                              // h_blno
            Companycode.setObjectValue(companycode);                            // 회사 코드
            messageaction.setObjectValue(messagetype);

            // Headers go into the envelope in the order they are added here, with the request
            // group last.
            call.addHeader(SenderId);
            call.addHeader(ReceiverId);
            call.addHeader(MessageId);
            call.addHeader(venderId);
            call.addHeader(messageaction);
            call.addHeader(ID);
            call.addHeader(PW);
            call.addHeader(parameter);

            //******************* 파라미터 전달 *******************
            File	Files	= new File("C:\\sendtest.xml");
    	    FileInputStream  fis = new FileInputStream(Files);
            SOAPBodyElement[] reqSOAPBodyElements = new SOAPBodyElement[1];
            // The file's root element becomes the only body element; a missing or malformed file
            // throws, and the outer catch returns null.
            reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());

            // The invoke returns a Vector of response body elements, and only the first one is
            // used; an empty result throws at the get and ends in the null return.
            Vector resSOAPBodyElements = (Vector)call.invoke(new Object[]{reqSOAPBodyElements[0]});


            //리턴값 파싱
            SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);

            returnValue = XMLUtils.ElementToString(result.getAsDOM());

            // The printed length counts UTF-8 bytes, so non-ASCII text makes it larger than the
            // string length.
            byte[] data = returnValue.getBytes("UTF-8");
            
            System.out.println(data.length);
            
            //writing xml file 
            try {
		// The name returned is relative, so the file lands in the process's working directory.
		filename = getfilename(filename);
		saveFile(filename, data);
            }catch(Exception e) {e.printStackTrace();}


            return returnValue;

       }//end of try
        
       catch (Exception e) {
            // The stack trace goes to standard error and the failure marker goes to standard
            // output.
            e.printStackTrace(System.err);

            System.out.println("### Send Fail ###");

            return null;
       }
       
    }//end of mapasTest
    
    /**
     * The argument is not read; the name depends only on the clock. Two calls in the same
     * millisecond give the same name, and the later save replaces the earlier file.
     */
    public String getfilename(String sFilename) {
    	
        // SSSS pads milliseconds to four digits, so 2:05:09.045 PM on 2 May 2024 gives
        // "20240502140509" plus "0045", ending in ".xml". The HH field is the 24-hour hour.
        SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
        Date currentTime = new Date();
        String _ssecdateString = _secformatter.format(currentTime);
        String filename =  _ssecdateString+".xml";
        return filename;
    }
    
    /**
     * Writes all of data to the named file and returns true. On any error it closes the stream and
     * throws a plain Exception with the message "write fail", which drops the original cause.
     */
    public boolean saveFile(String sFilename, byte[] data) throws Exception{
	
        BufferedOutputStream writer = null ;
        File fp=null;
        try {	
            fp = new File(sFilename);
            // The result of delete is ignored; opening a FileOutputStream truncates an existing
            // file in any case.
            if (fp.exists()) fp.delete();
            writer = new BufferedOutputStream(new FileOutputStream(sFilename));
            writer.write(data);
            writer.flush();
            writer.close();
            // Clearing the reference keeps the catch block from closing the stream a second time.
            writer = null;
            }
            catch (Exception e) {
                if (writer != null) try {writer.close(); }catch(Exception z) {}
            throw new Exception("write fail");
        }
            return true;
		
    }	
}
