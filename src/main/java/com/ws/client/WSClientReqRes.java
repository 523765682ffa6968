/*
 * Sends one request to a configurable endpoint through an Axis call, with identity and
 * document-type header elements and the root of C:\sendtest.xml as the body. It then prints the
 * request message that was actually sent and the first reply element. The endpoint comes from the
 * endPoint system property, so a run can target another server with -DendPoint=... without code
 * changes. Any exception prints a stack trace and Send Fail.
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

public class WSClientReqRes {
	
	public static void main(String [] args)
    {    	
    	try {
	        System.out.println("Start1");
	        SimpleDateFormat _secformatter;
	        _secformatter = new SimpleDateFormat("yyyyMMddhhmmss");
	        Date currentTime = new Date();
	        String _ssecdateString = _secformatter.format(currentTime);        
	        String messageid =  _ssecdateString;
	    	// The default applies only when the property is unset; an empty -DendPoint= yields an
	    	// empty string, and new URL then throws MalformedURLException into the catch.
	    	String endPoint = System.getProperty("endPoint", "http://203.0.113.10:12101/WebServices/services/RequestXmlService");	    	
	        String KCN_URI= "http://www.kcnet.co.kr/kcn";
	        Service ws = new Service();
	        Call call = (Call) ws.createCall();	        
	        call.setTargetEndpointAddress( new URL(endPoint) );
	        call.setOperationName( "Response" );
	        call.setOperationStyle(Style.WRAPPED);
	        
	        /** HEADER **/
	        SOAPHeaderElement senderid			= new SOAPHeaderElement(KCN_URI, "kcn:SenderId");
	        SOAPHeaderElement receiverid 		= new SOAPHeaderElement(KCN_URI, "kcn:ReceiverId");		
	        SOAPHeaderElement messageType 		= new SOAPHeaderElement(KCN_URI, "kcn:DocName");
	        SOAPHeaderElement messageTypeCode 	= new SOAPHeaderElement(KCN_URI, "kcn:DocCode");
	        SOAPHeaderElement messageId 		= new SOAPHeaderElement(KCN_URI, "kcn:MessageId");
	        SOAPHeaderElement venderId 			= new SOAPHeaderElement(KCN_URI, "kcn:VenderId");
	        SOAPHeaderElement messageaction		= new SOAPHeaderElement(KCN_URI, "kcn:MessageAction");
			SOAPHeaderElement id				= new SOAPHeaderElement(KCN_URI, "kcn:ID");
	        SOAPHeaderElement pw				= new SOAPHeaderElement(KCN_URI, "kcn:Password");
	        
			senderid.setObjectValue("YHTX");
			receiverid.setObjectValue("KCNECP");
			messageId.setObjectValue("YHTX20121218095607893");
			venderId.setObjectValue("YHT");			
			id.setObjectValue("YOUR_ID");
			pw.setObjectValue("YOUR_PASSWORD");
			messageTypeCode.setObjectValue("CCE");
	        messageType.setObjectValue("KCNRES");
	        messageaction.setObjectValue("ResRequest");
	        // Nine header elements are added in this order; unlike the download clients, no nested
	        // request-parameter header is sent.
	        call.addHeader(senderid);
	        call.addHeader(receiverid);
	        call.addHeader(messageType);
	        call.addHeader(messageTypeCode);
	        call.addHeader(messageId);
	        call.addHeader(venderId);
	        call.addHeader(messageaction);
	        call.addHeader(id);
	        call.addHeader(pw);

	        
	        File Files = new File("C:\\sendtest.xml");
	        FileInputStream fis = new FileInputStream(Files);
			SOAPBodyElement []reqSOAPBodyElements = new SOAPBodyElement[1];
			reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());

			// invoke must run first, because the call's message context holds the serialized
			// request only after it, which is why the print comes after.
			Vector resSOAPBodyElements = (Vector) call.invoke(new Object[] { reqSOAPBodyElements[0]});
			System.out.println( call.getMessageContext().getRequestMessage().getSOAPPartAsString() );

			// Only the first reply body element is read; an empty Vector throws here and ends in
			// the catch.
			SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);
			System.out.println( XMLUtils.ElementToString(result.getAsDOM()) );
			String returnValue = XMLUtils.ElementToString(result.getAsDOM());
			
    	} catch(Exception e) {
            e.printStackTrace(System.err);
            System.out.println("### Send Fail ###");
    	} 
    }
}
