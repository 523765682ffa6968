/*
 * Sends the XML in C:\sendtest.xml as one SOAP body element to the xmlDocumentRecv operation with
 * seven kcn header elements. It prints the request and response, and reports success when the
 * response text contains OK. The endpoint defaults to a fixed address that the endPoint system
 * property can override. Any exception prints a stack trace and the fail banner.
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

public class WSClientMSG
{

    public static void main(String[] args)
    {
        String returnValue = null;
        try 
        {
        	System.out.println("Start1");
        	SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		     Date currentTime = new Date();
		     String _ssecdateString = _secformatter.format(currentTime);
		    String messageid =_ssecdateString;
		   
        	//연계 서버 URL
        	String endPoint = System.getProperty("endPoint", "http://203.0.113.143:12101/WebServices/services/XmlDataService");
        	//네임 스페이스 URL
    		String KCN_URI = "http://www.kcnet.co.kr/kcn";
    		
    		Service ws = new Service();
    		
    		Call call = (Call) ws.createCall();
    		
    		call.setTargetEndpointAddress(new URL(endPoint));
    
    		call.setOperation("xmlDocumentRecv");
    		call.setOperationStyle(Style.WRAPPED);

    		SOAPHeaderElement senderid			= new SOAPHeaderElement(KCN_URI, "kcn:SenderId");
    		SOAPHeaderElement receiverid		= new SOAPHeaderElement(KCN_URI, "kcn:ReceiverId");
    		SOAPHeaderElement messageType		= new SOAPHeaderElement(KCN_URI, "kcn:DocName");
    		SOAPHeaderElement messageTypeCode	= new SOAPHeaderElement(KCN_URI, "kcn:DocCode");
    		SOAPHeaderElement messageName		= new SOAPHeaderElement(KCN_URI, "kcn:MessageName");
    		SOAPHeaderElement messageId			= new SOAPHeaderElement(KCN_URI, "kcn:MessageId");
    		SOAPHeaderElement venderId			= new SOAPHeaderElement(KCN_URI, "kcn:VenderId"); 
    		
    		senderid.setObjectValue("CAOS");
    		receiverid.setObjectValue("KCNECP");
    		messageType.setObjectValue("KCNREQ");
    		messageTypeCode.setObjectValue("CCR");
    		messageName.setObjectValue("KCNREQ");
    		// MessageId is a fixed string, so every run sends the same id.
    		messageId.setObjectValue("HIST20121112121030001");
    		venderId.setObjectValue("YHT");  
    	    
    		// Add SOAP header elements to the call

    		call.addHeader(senderid);
    		call.addHeader(receiverid);
    		call.addHeader(messageType);
    		call.addHeader(messageTypeCode);
    		call.addHeader(messageName);
    		call.addHeader(messageId);
    		call.addHeader(venderId);
    	    
    		File Files = new File("C:\\sendtest.xml");
    		FileInputStream fis = new FileInputStream(Files);
    		SOAPBodyElement[] reqSOAPBodyElements = new SOAPBodyElement[1];
    		// The file's root element is sent unchanged as the only body element.
    		reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());
    		
    		System.out.println("===========================================================");
    		// The request is printed before invoke, so it still shows when the send fails.
    		System.out.println(XMLUtils.ElementToString(reqSOAPBodyElements[0].getAsDOM()));
    		System.out.println("===========================================================");
    		  
    		// Only the first element of the returned Vector is used. An empty reply throws there
    		// and falls through to the fail banner.
    		Vector resSOAPBodyElements = (Vector)call.invoke(new Object[]{reqSOAPBodyElements[0]});
    		
    		SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);
    		System.out.println(XMLUtils.ElementToString(result.getAsDOM()));
    		returnValue=XMLUtils.ElementToString(result.getAsDOM());
    		
    		 // Success means the substring OK appears anywhere in the serialized response, element
    		 // names included. The match is case-sensitive, so "ok" alone counts as failure.
    		 if(returnValue.indexOf("OK") > -1)
                 {
                 
                    //Success
                     System.out.println("### Send Success ###");
                 
                 }
                 else
                 {
                 
                    //Fail
                     System.out.println("### Send Fail ###");
                 
                 }
        }
        catch(Exception e)
        {
            // The stack trace goes to standard error while the fail banner goes to standard
            // output.
            e.printStackTrace(System.err);
            System.out.println("### Send Fail ###");
        }
        
    } 
}
