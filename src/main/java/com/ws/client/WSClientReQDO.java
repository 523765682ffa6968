/*
 * Requests a download from a local Axis service and stores the reply on disk. mapasTest builds a
 * call with wrapped style and a long timeout, adds identity and routing header elements plus one
 * DOReqest header carrying two nested values, and sends the root of C:\sendtest.xml as the body.
 * The first response body element is serialized, and its UTF-8 bytes are written through saveFile
 * to a file named by getfilename from the current time. A failure while saving is printed but the
 * response string is still returned; any earlier failure prints Send Fail and yields null. main
 * creates an instance and runs mapasTest.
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

public class WSClientReQDO {
	private String returnValue;
	
	
	public static void main(String args[]){
		WSClientReQDO wmmapas = new WSClientReQDO();
        wmmapas.mapasTest();        
	}
	 
	public String mapasTest() {
        try { 
        	/** 메시지 Unique 키 **/
	        SimpleDateFormat _secformatter;
	        // messageid has second resolution: 14 digits of year, month, day, 24-hour hour, minute
	        // and second, so two runs within the same second send the same MessageId.
	        _secformatter = new SimpleDateFormat("yyyyMMddHHmmss");
	        Date currentTime = new Date();
	        String _ssecdateString = _secformatter.format(currentTime);        
	        String messageid =  _ssecdateString;
	        String returnValue = null;
	        String filename = null;
	        String endPoint = "http://127.0.0.1:8089/WebServices/services/DODownloadService";
	        String KCN_URI= "http://www.kcnet.co.kr/kcn";
	        Service ws = new Service();
	        Call call = (Call) ws.createCall();           
	        call.setTargetEndpointAddress( new URL(endPoint) );
	        call.setOperationName( "Response" );
	        call.setOperationStyle(Style.WRAPPED);
	        // Axis takes the timeout in milliseconds: 9000000 ms is 9000 seconds, or two and a
	        // half hours, before the call stops waiting.
	        call.setTimeout(9000000);
	        call.setEncodingStyle("UTF-8");
	        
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
	        
			SOAPHeaderElement parameter 		= new SOAPHeaderElement(KCN_URI, "kcn:DOReqest");
			SOAPHeaderElement bondedWarehouseCode = new SOAPHeaderElement(KCN_URI, "kcn:BondedWarehouseCode");
			SOAPHeaderElement sessionid			= new SOAPHeaderElement(KCN_URI, "kcn:Sessionid");	
					
			// The two children are nested inside DOReqest, so only parameter is added as a header
			// below, not the children themselves.
			parameter.addChild(bondedWarehouseCode);
			parameter.addChild(sessionid);			
			
			senderid.setObjectValue("04077003");
			receiverid.setObjectValue("KCNECP");
			messageType.setObjectValue("CUSAPE");
			messageTypeCode.setObjectValue("35A");
			messageId.setObjectValue(messageid);
			venderId.setObjectValue("YHT");			
			id.setObjectValue("YOUR_ID");
			pw.setObjectValue("YOUR_PASSWORD");
	        bondedWarehouseCode.setObjectValue("04077003");
	        sessionid.setObjectValue("20120706154838000013");
	        messageaction.setObjectValue("DODownload");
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
	        reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());
	        /** 웹서비스 호출 **/
			Vector resSOAPBodyElements = (Vector) call.invoke(new Object[] { reqSOAPBodyElements[0]});
			SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);
			returnValue = XMLUtils.ElementToString(result.getAsDOM());
			
			// The printed figure is the UTF-8 byte count, not the character count; they differ for
			// non-ASCII text, where a Hangul syllable, for example, takes three bytes.
			byte[] data = returnValue.getBytes("UTF-8");
			System.out.println(data.length);
			// Save failures are caught here, so the response string is still returned to the
			// caller.
			try {
				// getfilename ignores its argument and builds a relative name from the clock, so
				// the file lands in the process's working directory.
				saveFile(getfilename(filename),data);
	        } catch (Exception e) {
	          e.printStackTrace();
	        }
			
	        return returnValue;
        } catch(Exception e) {
            e.printStackTrace(System.err);
            System.out.println("### Send Fail ###");
            return null;
        } 
	}
	/**
	 * The name is 18 digits plus .xml, 22 characters in all; SSSS zero-pads milliseconds to four
	 * digits, so 7 ms becomes 0007, and names are distinct only across different milliseconds.
	 */
	public String getfilename(String sFilename) {
		SimpleDateFormat _secformatter;
        _secformatter = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
        Date currentTime = new Date();
        String _ssecdateString = _secformatter.format(currentTime);        
        String filename =  _ssecdateString+".xml";
        
        return filename;
	}
	
	 /*================================================
    *  File명과 데이터를 입력으로 받아서 파일을 쓰는 메소드
    *=================================================*/
   public boolean saveFile(String sFilename , byte[] data) throws Exception
   {
       BufferedOutputStream writer = null;       
       File fp = null;    
       try
       {
           fp = new File(sFilename);
           // An existing file is deleted first, and FileOutputStream creates a fresh one, so
           // afterwards the file holds exactly data.
           if(fp.exists())
           {
               fp.delete();
           }
          
           writer = new BufferedOutputStream(new FileOutputStream(sFilename));
           writer.write(data);
           writer.flush();
           writer.close();
           // Nulling writer after a successful close means the catch below only closes a stream
           // that a failed write or flush left open.
           writer = null;
          
           return true;
          
       } catch (Exception e)
       {
           if(writer != null)
           {
               try{ writer.close(); } catch(Exception e1){}
           }
       }
      
       // Reached only after an exception inside the try, so callers get either true or this
       // exception, which carries no cause.
       throw new Exception("write fail");
      
   }
}
