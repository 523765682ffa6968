/*
 * Sends one XML document to a SOAP service through Apache Axis and reports on the console whether
 * the reply looks successful. All the work is in main. The endpoint comes from the system property
 * endPoint, falling back to a fixed address. Seven namespaced header blocks with fixed values are
 * attached, and the root of C:\sendtest.xml is printed and sent as the body. The first reply
 * element is printed and checked for the text OK.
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

/* 
 * == client 영역에서 사용하시기 위해 정의한 자바 파일입니다. ==
 * 
 * 1. 소스 설명
 *  => messsage에 원하는 파일을 읽어서 보낼 수 있도록 formatter 하시면 됩니다.
 */
public class WSClient_5WH {

    public WSClient_5WH() {
    }

    public static void main(String[] args)
    {
        try
        {
            System.out.println("Start1");
            SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddhhmmssSSS"); 
            Date currentTime = new Date( );
            String _ssecdateString = _secformatter.format(currentTime); 
            
            String messageid = _ssecdateString;
            
            // 접근 URL
            String endPoint = System.getProperty("endPoint", "http://203.0.113.143:12101/WebServices/services/XmlDataService");
            // 네임스페이스
            String KCN_URI = "http://www.kcnet.co.kr/kcn";

            // call정의
            Service ws = new Service();
            Call    call = (Call) ws.createCall();
            call.setTargetEndpointAddress(new URL(endPoint));
            // The operation is named xmlDocumentRecv here; the request body itself is the raw
            // element built below.
            call.setOperation("xmlDocumentRecv");
            call.setOperationStyle(Style.WRAPPED);

            //                                 name-space                                name
            SOAPHeaderElement senderid          = new SOAPHeaderElement(KCN_URI,      "kcn:SenderId");
            SOAPHeaderElement receiverid        = new SOAPHeaderElement(KCN_URI,      "kcn:ReceiverId");
            SOAPHeaderElement messageType       = new SOAPHeaderElement(KCN_URI,      "kcn:DocName");
            SOAPHeaderElement messageTypeCode   = new SOAPHeaderElement(KCN_URI,      "kcn:DocCode");
            SOAPHeaderElement messageName       = new SOAPHeaderElement(KCN_URI,      "kcn:MessageName");
            SOAPHeaderElement messageId         = new SOAPHeaderElement(KCN_URI,      "kcn:MessageId");
            SOAPHeaderElement venderId         = new SOAPHeaderElement(KCN_URI,      "kcn:VenderId");

            senderid.setObjectValue("WCLXZ");
            receiverid.setObjectValue("KCNECP");
            messageType.setObjectValue("SMB");
            messageTypeCode.setObjectValue("31S");
            messageId.setObjectValue("10AAB120001");
            venderId.setObjectValue("YOUR_VENDOR_ID");

            //Header Block 설정
            call.addHeader(senderid);
            // The order of these calls is the order in which headers are added to the request;
            // senderid goes first.
            call.addHeader(receiverid);
            call.addHeader(messageType);
            call.addHeader(messageTypeCode);
            call.addHeader(messageName);
            call.addHeader(messageId);
            call.addHeader(venderId);
            
            // 파라미터 형태로 보낼 xml 문서를 읽음
            File        Files = new File("C:\\sendtest.xml");
            // The file must exist and be well-formed XML, or the exception goes to the catch at
            // the end and "### Send Fail ###" is printed.
            FileInputStream fis = new FileInputStream(Files);
            
            SOAPBodyElement[] reqSOAPBodyElements = new SOAPBodyElement[1];
            reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());
            System.out.println("===========================================================");
            // The request body is printed between rule lines before sending, so the exact XML sent
            // can be checked against the reply.
            System.out.println(XMLUtils.ElementToString(reqSOAPBodyElements[0].getAsDOM()));
            System.out.println("===========================================================");
            
            // send data
            Vector resSOAPBodyElements = (Vector)call.invoke(new Object[] { reqSOAPBodyElements[0] });
            // result value
            SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);
            // The reply is serialized twice, once for printing and once for the check below; both
            // calls read the same element.
            System.out.println(XMLUtils.ElementToString(result.getAsDOM()));
            String returnValue = XMLUtils.ElementToString(result.getAsDOM());
            // Success means the two letters OK appear anywhere in the reply XML, in a tag name or
            // in text. A reply with <Result>OK</Result> passes, and so does any other reply that
            // contains OK.
            if (returnValue.indexOf("OK") > -1) {
                System.out.println("### Send Success ###");
            } else {
                System.out.println("### Send Fail ###");
            }
            
        } catch (Exception e) {
            // Every failure, from a missing file to a network error, ends here and prints the same
            // fail line as a reply without OK.
            e.printStackTrace(System.err);
            System.out.println("### Send Fail ###");
        }
    } 
}
