/*
 * Sends one SOAP request through an Axis Call that carries every entry of a fixed local directory
 * as a MIME attachment, a set of namespaced header elements, and a body parsed from a local XML
 * file. main first builds a timestamp string and uses it inside each attachment's content id, then
 * adds attachments, headers and the body in that order before invoking the call once.
 * getAllFileName supplies the directory listing. The first reply body element is printed and
 * searched for the text OK to report success or failure, and any exception along the way is
 * printed and reported as a send failure.
 */
package com.ws.client;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.constants.Style;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.utils.XMLUtils;

/**
 * Web Service Client Sample sending the files of a directory as attachments
 */
public class WSClientMSG2 {

    public static void main(String [] args)
    {
    	try {
	        System.out.println("Start1");
	        SimpleDateFormat _secformatter;
	        // The pattern yields 17 digits: four-digit year, month, day, hour on the 12-hour
	        // clock, minute, second and three millisecond digits; the result goes into every
	        // attachment's content id below.
	        _secformatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
	        Date currentTime = new Date();
	        String _ssecdateString = _secformatter.format(currentTime);
	        String messageid =  _ssecdateString;
	        AttachmentPart attachmentPart = null;
	    	String endPoint = "http://127.0.0.1:8089/WebServices/services/MFDownloadService";
	        String KCN_URI= "http://www.kcnet.co.kr/kcn";
	        Service ws = new Service();
	        Call call = (Call) ws.createCall();
	        call.setTargetEndpointAddress( new URL(endPoint) );
	        
	        
	        // Operation name and WRAPPED style are set on the same Call that later receives
	        // attachments and headers and is invoked once at the end.
	        call.setOperation( "Response" );
	        call.setOperationStyle(Style.WRAPPED);
	        
	        int i=0;
	        int inx=0;
	        String filedir = "C:\\multitest\\";
	        String [] contentFiles=null;
	        // getAllFileName returns null for a missing path or a non-directory, so
	        // contentFiles.length below then throws and control goes to the catch that prints Send
	        // Fail.
	        contentFiles=getAllFileName(filedir);
	        inx=contentFiles.length;
	        
	        // One attachment per directory entry: entry i gets content id
	        // <PORTAL_33A_i_messageid>, so the third file gets index 2; File.list returns bare
	        // names, so filedir, which ends in a backslash, is prepended to form the full path.
	        for (i=0; i<inx;i++){
	        	System.out.println("contentFiles.length"+contentFiles.length);
	        	System.out.println("contentFiles "+filedir+contentFiles[i]);	        	
		        DataHandler dh = new DataHandler(new FileDataSource(filedir+contentFiles[i]));
		        attachmentPart = new AttachmentPart(dh);
		        attachmentPart.setContentId("<PORTAL_33A_"+i+"_" + messageid + ">");
		        attachmentPart.setContentType("application/octet-stream");
				call.addAttachmentPart(attachmentPart);
	        }
	        
	        
	        /** HEADER **/
	        SOAPHeaderElement senderid			= new SOAPHeaderElement(KCN_URI, "kcn:SenderId");
	        SOAPHeaderElement receiverid 		= new SOAPHeaderElement(KCN_URI, "kcn:ReceiverId");
	        SOAPHeaderElement messageId 		= new SOAPHeaderElement(KCN_URI, "kcn:MessageId");
	        SOAPHeaderElement venderId 		= new SOAPHeaderElement(KCN_URI, "kcn:VenderId");
	        SOAPHeaderElement messageaction	= new SOAPHeaderElement(KCN_URI, "kcn:MessageAction");
			SOAPHeaderElement id				= new SOAPHeaderElement(KCN_URI, "kcn:ID");
	        SOAPHeaderElement pw				= new SOAPHeaderElement(KCN_URI, "kcn:Password");
	        
			// parameter is itself a header element; its three children are nested inside it, so
			// they travel within MFCSReqest rather than as separate headers.
			SOAPHeaderElement parameter = new SOAPHeaderElement(KCN_URI, "kcn:MFCSReqest");

			SOAPHeaderElement mblno = new SOAPHeaderElement(KCN_URI, "kcn:M_BLNO");
			SOAPHeaderElement companycode = new SOAPHeaderElement(KCN_URI, "kcn:CompanyCode");
			SOAPHeaderElement filetype = new SOAPHeaderElement(KCN_URI, "kcn:FileType");
			
			parameter.addChild(mblno);
			parameter.addChild(companycode);
			parameter.addChild(filetype);
			
			senderid.setObjectValue("LOCX");
			receiverid.setObjectValue("KCNECP");
			messageId.setObjectValue("18011964772");
			venderId.setObjectValue("YHTX");			
			id.setObjectValue("YOUR_ID");
			pw.setObjectValue("YOUR_PASSWORD");
	        mblno.setObjectValue("18011964772 ");
	        companycode.setObjectValue("LOCX");
	        filetype.setObjectValue("IHT");
	        messageaction.setObjectValue("MFDownload");
	        // Headers are serialized in the order added, with parameter last; the children of
	        // parameter are not added here because they are already inside it.
	        call.addHeader(senderid);
	        call.addHeader(receiverid);
	        call.addHeader(messageId);
	        call.addHeader(venderId);
	        call.addHeader(messageaction);
	        call.addHeader(id);
	        call.addHeader(pw);
	        call.addHeader(parameter);
	        
	        File Files = new File("C:\\sendtest.xml");
	        FileInputStream fis = new FileInputStream(Files);
			SOAPBodyElement []reqSOAPBodyElements = new SOAPBodyElement[1];
			// The root element of C:\sendtest.xml becomes the single body element of the request.
			reqSOAPBodyElements[0] = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());
	
			System.out.println("===========================================================");
			System.out.println(XMLUtils.ElementToString(reqSOAPBodyElements[0].getAsDOM()));
			System.out.println("===========================================================");	        
														
	        // The result is cast to a Vector of response body elements and only index 0 is read,
	        // so an empty reply throws here and lands in the catch.
	        Vector	resSOAPBodyElements = (Vector) call.invoke(new Object[] {reqSOAPBodyElements[0] });
	        SOAPBodyElement result = (SOAPBodyElement)resSOAPBodyElements.get(0);
	        System.out.println( XMLUtils.ElementToString(result.getAsDOM()) );
	        String returnValue = XMLUtils.ElementToString(result.getAsDOM());
	        // Success is a plain substring test on the serialized XML, so OK appearing anywhere,
	        // in a tag name or in text, counts as success.
	        if(returnValue.indexOf("OK")>-1){
	        	System.out.println("### Send Success ###");
	        }else{
	        	System.out.println("### Send Fail ###");
	        }
	        
    	} catch(Exception e) {
            e.printStackTrace(System.err);
            System.out.println("### Send Fail ###");
    	} 
    }
    
	/**
	 * Returns the bare names from File.list for an existing directory, in no guaranteed order, and
	 * null for a null path, a missing path or a plain file; File.list itself may also return null
	 * on an I/O error.
	 */
	public static String[] getAllFileName(String dir) {
		String[] fileList = null;
        
        if (dir == null) return null;
        
        File fp = new File(dir);
        if ( (fp != null) && (fp.exists() == true) && (fp.isDirectory() == true)) {
        	fileList = fp.list();
            return fileList;
        }
        
        return null;
	}
}
