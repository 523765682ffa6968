/*
 * Sends one request to a local download service through an Axis call and returns the serialized
 * first element of the reply. mapasTest sets wrapped style and a long timeout, adds identity
 * header elements and one SEMOReqest header that nests four values, then sends the root of
 * C:\sendtest.xml as the body. The reply is printed and returned; any exception prints a stack
 * trace and Send Fail and yields null. main creates an instance and runs mapasTest, discarding its
 * result.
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

public class WSClientReQMSG {
	private String returnValue;
	
	
	public static void main(String args[]){
		WSClientReQMSG wmmapas = new WSClientReQMSG();
        wmmapas.mapasTest();        
	}
	 
	public String mapasTest() {
        try {
        	/** 메시지 Unique 키 **/
	        SimpleDateFormat _secformatter;
	        // The message id has second resolution: 14 digits on the 24-hour clock, so requests
	        // sent within the same second share it.
	        _secformatter = new SimpleDateFormat("yyyyMMddHHmmss");
	        Date currentTime = new Date();
	        String _ssecdateString = _secformatter.format(currentTime);        
	        String messageid =  _ssecdateString;
	        String returnValue = null;
	        String endPoint = "http://127.0.0.1:8089/WebServices/services/SEMODownloadService";
	        String KCN_URI= "http://www.kcnet.co.kr/kcn";
	        Service ws = new Service();
	        Call call = (Call) ws.createCall();           
	        call.setTargetEndpointAddress( new URL(endPoint) );
	        call.setOperationName( "Response" );
	        call.setOperationStyle(Style.WRAPPED);
	        // 9000000 ms is 9000 seconds, two and a half hours, before the call stops waiting for
	        // a reply.
	        call.setTimeout(9000000);
	        
	        /** HEADER **/
	        SOAPHeaderElement senderid			= new SOAPHeaderElement(KCN_URI, "kcn:SenderId");
	        SOAPHeaderElement receiverid 		= new SOAPHeaderElement(KCN_URI, "kcn:ReceiverId");		
	        SOAPHeaderElement messageType 		= new SOAPHeaderElement(KCN_URI, "kcn:DocName");
	        SOAPHeaderElement messageTypeCode 	= new SOAPHeaderElement(KCN_URI, "kcn:DocCode");
	        SOAPHeaderElement messageName		= new SOAPHeaderElement(KCN_URI, "kcn:MessageName");
	        SOAPHeaderElement messageId 		= new SOAPHeaderElement(KCN_URI, "kcn:MessageId");
	        SOAPHeaderElement venderId 			= new SOAPHeaderElement(KCN_URI, "kcn:VenderId");
	        SOAPHeaderElement messageaction		= new SOAPHeaderElement(KCN_URI, "kcn:MessageAction");
	        SOAPHeaderElement documentkey		= new SOAPHeaderElement(KCN_URI, "kcn:DocumentKey");
			SOAPHeaderElement id				= new SOAPHeaderElement(KCN_URI, "kcn:ID");
	        SOAPHeaderElement pw				= new SOAPHeaderElement(KCN_URI, "kcn:Password");
	        
			SOAPHeaderElement parameter = new SOAPHeaderElement(KCN_URI, "kcn:SEMOReqest");

			SOAPHeaderElement type = new SOAPHeaderElement(KCN_URI, "kcn:Type");
			SOAPHeaderElement arrivalDate = new SOAPHeaderElement(KCN_URI, "kcn:ArrivalDate");
			SOAPHeaderElement mrn = new SOAPHeaderElement(KCN_URI, "kcn:MRN");
			SOAPHeaderElement functionCode = new SOAPHeaderElement(KCN_URI, "kcn:FunctionCode");
			
			// The four children are nested inside SEMOReqest, so only parameter is added as a
			// header below, not the children.
			parameter.addChild(type);
			parameter.addChild(arrivalDate);
			parameter.addChild(mrn);
			parameter.addChild(functionCode);

			
			senderid.setObjectValue("04077004");
			receiverid.setObjectValue("KCNECP");
			messageType.setObjectValue("CUSAPE");
			messageTypeCode.setObjectValue("35A");
			messageId.setObjectValue(messageid);
			venderId.setObjectValue("YHT");			
			id.setObjectValue("YOUR_ID");
			pw.setObjectValue("YOUR_PASSWORD");
			functionCode.setObjectValue("F11");
	        type.setObjectValue("2");
	        arrivalDate.setObjectValue("*");
	        mrn.setObjectValue("12BA6M46SI7");
	        messageaction.setObjectValue("SEMODownload");
	        // Header elements are serialized in the order added, with parameter last.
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
	
	        /** Body 를 셍성**/
	        File Files = new File("C:\\sendtest.xml");	
	        FileInputStream fis = new FileInputStream(Files);
	        SOAPBodyElement []reqSOAPBodyElements = new SOAPBodyElement[1];
	        // The whole root element of the file becomes the single body element of the request.
	        reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());
	        /** 웹서비스 호출 **/
			Vector resSOAPBodyElements = (Vector) call.invoke(new Object[] { reqSOAPBodyElements[0]});
			SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);
			System.out.println( XMLUtils.ElementToString(result.getAsDOM()) );
			// The same DOM is serialized twice, once for printing and once for the returned value.
			returnValue = XMLUtils.ElementToString(result.getAsDOM());
	        return returnValue;
        } catch(Exception e) {
            e.printStackTrace(System.err);
            System.out.println("### Send Fail ###");
            return null;
        } 
	}
}
