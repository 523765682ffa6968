/*
 * Sends one SOAP request whose body comes from C:\sendtest.xml to a local SEMODownloadService
 * endpoint and returns the first response body element as an XML string. Identity, credential and
 * document headers are attached, and a SEMOReqest header carries Type, ArrivalDate, BLNO and
 * FunctionCode as children. main runs it once. Any failure prints a stack trace and makes
 * mapasTest return null.
 */
package com.ws.client;

import java.io.File;
import java.io.FileInputStream;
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

public class WSClientBLDOWN   
{
    private String returnValue;       

    public static void main(String[] args) {
    	WSClientBLDOWN wmmapas = new WSClientBLDOWN();
    	wmmapas.mapasTest();
    }    
    
    public String mapasTest()
    {
    	try
        {
    		 	// The message id is 14 digits, year to second, on a 24-hour clock, so two calls in
    		 	// the same second share an id.
    		 	SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddHHmmss");
    		     Date currentTime = new Date();
    		     String _ssecdateString = _secformatter.format(currentTime);
    		    String messageid =_ssecdateString;
    		    String returnValue =null;
        	//연계 서버 URL
        	String endPoint = "http://127.0.0.1:8089/WebServices/services/SEMODownloadService";
        	//네임 스페이스 URL
    		String KCN_URI = "http://www.kcnet.co.kr/kcn";
    		Service ws = new Service();
    		    		
    		Call call = (Call) ws.createCall();
    		
    		call.setTargetEndpointAddress(new URL(endPoint));
    		call.setOperationName("Response");
    		call.setOperationStyle(Style.WRAPPED); 
    		// The timeout is in milliseconds, so 9000000 waits up to 2.5 hours for a reply.
    		call.setTimeout(9000000);
    		
    		SOAPHeaderElement senderid			= new SOAPHeaderElement(KCN_URI, "kcn:SenderId");
    		SOAPHeaderElement receiverid		= new SOAPHeaderElement(KCN_URI, "kcn:ReceiverId");
    		SOAPHeaderElement messageType		= new SOAPHeaderElement(KCN_URI, "kcn:DocName");
    		SOAPHeaderElement messageTypeCode	= new SOAPHeaderElement(KCN_URI, "kcn:DocCode");
    		SOAPHeaderElement messageName		= new SOAPHeaderElement(KCN_URI, "kcn:MessageName");
    		SOAPHeaderElement messageId			= new SOAPHeaderElement(KCN_URI, "kcn:MessageId");
    		SOAPHeaderElement venderId			= new SOAPHeaderElement(KCN_URI, "kcn:VenderId"); 
    		SOAPHeaderElement messageaction	    = new SOAPHeaderElement(KCN_URI, "kcn:MessageAction"); 
    		SOAPHeaderElement documentkey	    = new SOAPHeaderElement(KCN_URI, "kcn:DocumentKey"); 
    		SOAPHeaderElement id	    		= new SOAPHeaderElement(KCN_URI, "kcn:ID"); 
    		SOAPHeaderElement pw	    		= new SOAPHeaderElement(KCN_URI, "kcn:Password"); 
    		SOAPHeaderElement parameter	    	= new SOAPHeaderElement(KCN_URI, "kcn:SEMOReqest");  
    		SOAPHeaderElement type				= new SOAPHeaderElement(KCN_URI, "kcn:Type");
    		SOAPHeaderElement arrivalDate		= new SOAPHeaderElement(KCN_URI, "kcn:ArrivalDate");
    		SOAPHeaderElement blno				= new SOAPHeaderElement(KCN_URI, "kcn:BLNO");
    		SOAPHeaderElement functionCode = new SOAPHeaderElement(KCN_URI, "kcn:FunctionCode");
    		  
    		// These four become children of the SEMOReqest header rather than top-level headers.
    		// Only parameter is added to the call for them.
    		parameter.addChild(type);
    		parameter.addChild(arrivalDate);
    		parameter.addChild(blno);
    		parameter.addChild(functionCode);
    		    	    
    
    		senderid.setObjectValue("NEKR");
    		receiverid.setObjectValue("KCNECP");
    		messageType.setObjectValue("CUSAPE");
    		messageTypeCode.setObjectValue("35A");
    		messageId.setObjectValue(messageid);
    		venderId.setObjectValue("SAMPLEVENDOR");  
    		id.setObjectValue("USER_ID");
    		pw.setObjectValue("PASSWORD");
    		functionCode.setObjectValue("F12");
    		type.setObjectValue("1");
    		arrivalDate.setObjectValue("20120807");
    		blno.setObjectValue("NEC20467241");
    		messageaction.setObjectValue("SEMODownload");
    	    
    		// Add SOAP header elements to the call

    		call.addHeader(senderid);
    		call.addHeader(receiverid);
    		call.addHeader(messageType);
    		call.addHeader(messageTypeCode);
    		call.addHeader(messageId);
    		call.addHeader(venderId);
    		call.addHeader(documentkey);
    		call.addHeader(messageaction);
    		call.addHeader(id);
    		call.addHeader(pw);
    		call.addHeader(parameter);
    		
    		// The body comes from a fixed file. If it is missing, FileInputStream throws and the
    		// method returns null.
    		File Files = new File("C:\\sendtest.xml");
    		FileInputStream fis = new FileInputStream(Files);
    		SOAPBodyElement[] reqSOAPBodyElements = new SOAPBodyElement[1];
    	   // The file's root element becomes the single body element and is sent unchanged.
    	   reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());
    		  
    	   // The reply comes back as a Vector of body elements, and only index 0 is read. An empty
    	   // reply makes get(0) throw, which also leads to null.
    	   Vector resSOAPBodyElements = (Vector)call.invoke(new Object[]{reqSOAPBodyElements[0]});
    		 
    		SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);
    		System.out.println(XMLUtils.ElementToString(result.getAsDOM()));
    		returnValue=XMLUtils.ElementToString(result.getAsDOM());
       
            return returnValue;
        }  
        catch(Exception e)
        {
            // Every failure ends here, so callers can tell success only by a non-null result.
            e.printStackTrace(System.err);
            System.out.println("### Send Fail ###");
            
            return null;
        }

    }
}
