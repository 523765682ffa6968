/*
 * Sends one SOAP request through Apache Axis and stores the reply in a file. main creates an
 * instance and calls mapasTest. mapasTest sets up a Call and attaches namespaced header blocks
 * with fixed values. It reads C:\sendtest.xml as the single body element, invokes the service and
 * turns the first returned body element into an XML string. saveFile then writes that string as
 * UTF-8 under a name that getfilename builds from the current time. Every value lives in locals of
 * mapasTest, so runs share no state.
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
 *  => 화물정보망으로 회신하는 소스입니다.
 *  => messsage에 원하는 파일을 읽어서 보낼 수 있도록 formatter 하시면 됩니다.
 */
public class WSClientStatus {

    private String returnValue;

    public WSClientStatus() {
    }

    public static void main(String[] args) {
    	WSClientStatus wmmapas = new WSClientStatus();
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
            
            String endPoint = "http://127.0.0.1:8089/WebServices/services/RequestXmlStatusService";			//** endpoint

            String KCN_URI = "http://www.kcnet.co.kr/kcn";

            Service ws = new Service();
            Call    call = (Call) ws.createCall();
            call.setTargetEndpointAddress( new URL(endPoint) );
            call.setOperationName("Response");
            call.setOperationStyle(Style.WRAPPED);
            // Axis takes this timeout in milliseconds, so 9,000,000 gives the reply 9,000 seconds,
            // or 150 minutes, to arrive.
            call.setTimeout(9000000);
            
            //                                 name-space                                name
            SOAPHeaderElement senderid          = new SOAPHeaderElement(KCN_URI,      "kcn:SenderId");
            SOAPHeaderElement receiverid        = new SOAPHeaderElement(KCN_URI,      "kcn:ReceiverId");
            SOAPHeaderElement messageType       = new SOAPHeaderElement(KCN_URI,      "kcn:DocName");
            SOAPHeaderElement messageTypeCode   = new SOAPHeaderElement(KCN_URI,      "kcn:DocCode");
            SOAPHeaderElement messageName       = new SOAPHeaderElement(KCN_URI,      "kcn:MessageName");
            SOAPHeaderElement messageId         = new SOAPHeaderElement(KCN_URI,      "kcn:MessageId");
            SOAPHeaderElement venderId         = new SOAPHeaderElement(KCN_URI,      "kcn:VenderId");
            SOAPHeaderElement messageaction      = new SOAPHeaderElement(KCN_URI,      "kcn:MessageAction");
            SOAPHeaderElement documentkey      = new SOAPHeaderElement(KCN_URI,      "kcn:DocumentKey");
            SOAPHeaderElement id      = new SOAPHeaderElement(KCN_URI,      "kcn:ID");
            SOAPHeaderElement pw      = new SOAPHeaderElement(KCN_URI,      "kcn:Password");
            // 화물정보 회신 header
            SOAPHeaderElement parameter      = new SOAPHeaderElement(KCN_URI,      "kcn:StatusReqest");
            SOAPHeaderElement seaairtype      = new SOAPHeaderElement(KCN_URI,      "kcn:SeaAirType");
            SOAPHeaderElement importexporttype      = new SOAPHeaderElement(KCN_URI,      "kcn:ImportExportType");
            SOAPHeaderElement flightnumber      = new SOAPHeaderElement(KCN_URI,      "kcn:FlightNumber");
            SOAPHeaderElement mblno      = new SOAPHeaderElement(KCN_URI,      "kcn:MBL_NO");
            SOAPHeaderElement hblno      = new SOAPHeaderElement(KCN_URI,      "kcn:HBL_NO");
            
            // The five children travel inside the one StatusReqest header block; only parameter
            // itself is passed to addHeader below, not its children.
            parameter.addChild(seaairtype);
            parameter.addChild(importexporttype);
            parameter.addChild(flightnumber);
            parameter.addChild(mblno);
            parameter.addChild(hblno);
           
            // Every header value is a fixed string; asking about another shipment means changing
            // values such as FlightNumber, MBL_NO and HBL_NO here.
            senderid.setObjectValue("TNTX");
            receiverid.setObjectValue("MFCS");
            messageType.setObjectValue("CUSAPE");
            messageTypeCode.setObjectValue("35A");
            messageId.setObjectValue("18011379244");
            venderId.setObjectValue("YOUR_VENDOR_ID");				//** 부여받은 업체Id
            id.setObjectValue("YOUR_ID");				//** 부여받은 ID
            pw.setObjectValue("YOUR_PASSWORD");					//** 위 ID에 대한 Password
            seaairtype.setObjectValue("A");
            importexporttype.setObjectValue("I");
            flightnumber.setObjectValue("MH0066");
            mblno.setObjectValue("23251255142");
            hblno.setObjectValue("GD399851239W");
            messageaction.setObjectValue("MessageStatus");
            
            call.addHeader(senderid);
            call.addHeader(receiverid);
            call.addHeader(messageType);
            call.addHeader(messageTypeCode);
            call.addHeader(messageId);
            call.addHeader(venderId);
            call.addHeader(documentkey);
            
            // 화물정보 회신 header
            call.addHeader(messageaction);
            call.addHeader(id);
            call.addHeader(pw);
            call.addHeader(parameter);
            
            // 파라미터 형태로 보낼 xml 문서를 읽음
            File        Files = new File("C:\\sendtest.xml");
            // The file must exist and hold well-formed XML; a missing file or a parse error throws
            // into the outer catch, so mapasTest prints the failure and returns null.
            FileInputStream fis = new FileInputStream(Files);
            
            SOAPBodyElement[] reqSOAPBodyElements = new SOAPBodyElement[1];
            // The root element of the parsed file becomes the whole request body, so the file's
            // own top element is what the service receives.
            reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());
            
            // send data
            Vector resSOAPBodyElements = (Vector)call.invoke(new Object[] { reqSOAPBodyElements[0] });
            // result value
            SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);
           	// Only the first element of the returned Vector is read; an empty reply makes get(0)
           	// throw, and the outer catch turns that into a null result.
           	returnValue = XMLUtils.ElementToString(result.getAsDOM());
           
        // The printed length counts UTF-8 bytes, not characters: a reply of 10 Korean characters
        // prints 30.
        byte[] data = returnValue.getBytes("UTF-8");
        System.out.println(data.length);
        // Saving has its own try, so a write error is only printed and the reply string still
        // reaches the caller.
        try {
			saveFile(getfilename(filename), data);
		} catch (Exception e) {
			e.printStackTrace();
		}
        	 
            return returnValue;
            
        } catch (Exception e) {
            e.printStackTrace(System.err);
            System.out.println("### Send Fail ###");
        }
		// Reached only after an exception in the outer try; null is the sole failure signal
		// callers get.
		return null;
    }
    
    /**
     * Builds the name from the clock alone, ignoring sFilename, which mapasTest passes as null.
     * SSSS pads milliseconds to four digits, so a time part of 14:05:09.045 gives 1405090045
     * before the .xml suffix. The name is relative, so the file lands in the working directory.
     */
    public String getfilename(String sFilename) {
    	
    	SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddHHmmssSSSS"); 
        Date currentTime = new Date( );
        String _ssecdateString = _secformatter.format(currentTime); 
    	
        String filename = _ssecdateString + ".xml";

    	return filename;
    }
    
    /**
     * Replaces the file at sFilename with data and returns true; false is never returned. Any
     * exception is reported by throwing a plain Exception("write fail") after the stream is closed
     * if it was opened, and that exception carries no cause.
     */
    public boolean saveFile(String sFilename, byte[] data) throws Exception {
		// (새로운 파일생성)
		BufferedOutputStream writer = null;
		File fp = null;

		
		try {
			//(기존파일 삭제하고 생성)
			fp = new File(sFilename);
			// The result of delete is not checked; FileOutputStream truncates an existing file
			// anyway, so writing still starts from empty.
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
