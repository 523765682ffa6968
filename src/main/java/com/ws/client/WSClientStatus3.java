/*
 * Requests a download from a SOAP service through Apache Axis and stores the reply in a file.
 * mapasTest builds a Call with namespaced headers, including an MFCSReqest block that holds the
 * request parameters. It sends the root of C:\sendtest.xml as the body and turns the first reply
 * element into a string. getfilename and saveFile then write that string as UTF-8 to a time-named
 * file. main only creates an instance and runs mapasTest once.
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

/* 
 * == client 영역에서 사용하시기 위해 정의한 자바 파일입니다. ==
 * 
 * 1. 소스 설명
 *  => messsage에 원하는 파일을 읽어서 보낼 수 있도록 formatter 하시면 됩니다.
 */
public class WSClientStatus3 {

    private String returnValue;

    public WSClientStatus3() {
    }

    public static void main(String[] args) {
    	WSClientStatus3 wmmapas = new WSClientStatus3();
    	wmmapas.mapasTest();
    }

    public String mapasTest()
    {
      
        try
        {
        	SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddhhmmss"); 
            Date currentTime = new Date( );
            String _ssecdateString = _secformatter.format(currentTime); 
             
            String messageid = _ssecdateString;
            String returnValue = null;
            String filename = null;
            
            String endPoint = "http://127.0.0.1:8089/WebServices/services/MFDownloadService";			//** endpoint

            String KCN_URI = "http://www.kcnet.co.kr/kcn";

            Service ws = new Service();
            Call    call = (Call) ws.createCall();
            call.setTargetEndpointAddress( new URL(endPoint) );
            call.setOperationName("Response");
            call.setOperationStyle(Style.WRAPPED);
            // The timeout is in milliseconds: 9,000,000 allows 150 minutes before Axis abandons
            // the call.
            call.setTimeout(9000000);
            
            //                                 name-space                                name
            SOAPHeaderElement senderid          = new SOAPHeaderElement(KCN_URI,      "kcn:SenderId");
            SOAPHeaderElement receiverid        = new SOAPHeaderElement(KCN_URI,      "kcn:ReceiverId");
            SOAPHeaderElement messageId         = new SOAPHeaderElement(KCN_URI,      "kcn:MessageId");
            SOAPHeaderElement venderId         = new SOAPHeaderElement(KCN_URI,      "kcn:VenderId");
            SOAPHeaderElement messageaction      = new SOAPHeaderElement(KCN_URI,      "kcn:MessageAction");
            SOAPHeaderElement id      = new SOAPHeaderElement(KCN_URI,      "kcn:ID");
            SOAPHeaderElement pw      = new SOAPHeaderElement(KCN_URI,      "kcn:Password");
            // 요청 파라미터 header
            SOAPHeaderElement parameter  	  = new SOAPHeaderElement(KCN_URI,      "kcn:MFCSReqest");
            SOAPHeaderElement mblno      	  = new SOAPHeaderElement(KCN_URI,      "kcn:M_BLNO");
            SOAPHeaderElement companycode     = new SOAPHeaderElement(KCN_URI,      "kcn:CompanyCode");
            SOAPHeaderElement filetype	      = new SOAPHeaderElement(KCN_URI,      "kcn:FileType");
            
            // M_BLNO, CompanyCode and FileType go out nested in the single MFCSReqest header,
            // which is added last below; they are not headers of their own.
            parameter.addChild(mblno);
            parameter.addChild(companycode);
            parameter.addChild(filetype);
            
            // The MBL number, company code and file type set below select what the download
            // returns; every one is a fixed string, so another request needs edits here.
            senderid.setObjectValue("LOCX");
            receiverid.setObjectValue("KCNECP");
            messageId.setObjectValue("18011964772");
            venderId.setObjectValue("YOUR_VENDOR_ID");				//** 부여받은 업체Id
            id.setObjectValue("YOUR_ID");				//** 부여받은 ID
            pw.setObjectValue("YOUR_PASSWORD");					//** 위 ID에 대한 Password
            mblno.setObjectValue("18011964772");
            companycode.setObjectValue("LOCX");				//사용시 주의:요청업체에 문의후 사용 권장
            filetype.setObjectValue("IHT");

            messageaction.setObjectValue("MFDownload");
     
            call.addHeader(senderid);
            call.addHeader(receiverid);
            call.addHeader(messageId);
            call.addHeader(venderId);
            call.addHeader(messageaction);
            call.addHeader(id);
            call.addHeader(pw);
            call.addHeader(parameter);
            
            // 파라미터 형태로 보낼 xml 문서를 읽음
            File        Files = new File("C:\\sendtest.xml");
            // A missing or malformed file throws into the outer catch, which prints "### Send Fail
            // ###" and makes mapasTest return null.
            FileInputStream fis = new FileInputStream(Files);
            
            SOAPBodyElement[] reqSOAPBodyElements = new SOAPBodyElement[1];
            // Only the document's root element is kept, and it forms the entire request body.
            reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());
            
            // send data
            Vector resSOAPBodyElements = (Vector)call.invoke(new Object[] { reqSOAPBodyElements[0] });
            // result value
            SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);
           	// Just the first body element of the reply is converted; an empty Vector throws at
           	// get(0) and ends in the outer catch.
           	returnValue = XMLUtils.ElementToString(result.getAsDOM());
           
        // The byte count printed here is the UTF-8 size of the saved file, not the character
        // length of the reply.
        byte[] data = returnValue.getBytes("UTF-8");
        System.out.println(data.length);
        try {
			// A failed write is printed and swallowed, so the reply is returned even when no file
			// was saved.
			saveFile(getfilename(filename), data);
		} catch (Exception e) {
			e.printStackTrace();
		}
        	 
            return returnValue;
            
        } catch (Exception e) {
            e.printStackTrace(System.err);
            System.out.println("### Send Fail ###");
        }
 		return null;
    }
    
    /**
     * Ignores its argument and names the file from the current time with four-digit milliseconds,
     * for example 0007 for 7 ms, plus .xml; two saves in the same millisecond get the same name.
     */
    public String getfilename(String sFilename) {
    	
    	SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddHHmmssSSSS"); 
        Date currentTime = new Date( );
        String _ssecdateString = _secformatter.format(currentTime); 
    	
        String filename = _ssecdateString + ".xml";

    	return filename;
    }
    
    /**
     * Deletes any existing file at sFilename, then writes data through a buffered stream. Success
     * returns true; any failure closes an opened stream and throws Exception("write fail") without
     * the original cause.
     */
    public boolean saveFile(String sFilename, byte[] data) throws Exception {
		// (새로운 파일생성)
		BufferedOutputStream writer = null;
		File fp = null;

		
		try {
			//(기존파일 삭제하고 생성)
			fp = new File(sFilename);
			if (fp.exists())
				fp.delete();
 
			writer = new BufferedOutputStream(new FileOutputStream(sFilename));
			writer.write(data);
			writer.flush(); 
			writer.close();
			writer = null;
			 

		} catch (Exception e) {
			if (writer != null)
				try {
					writer.close();
				} catch (Exception ignore) {
				}
			throw new Exception("write fail");
		}

		return true;
	}
    
}
