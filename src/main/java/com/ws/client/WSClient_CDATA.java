/*
 * Sends a plain text file to a SOAP service through Apache Axis, wrapped in CDATA, and stores the
 * reply in a file. mapasTest attaches namespaced headers that include an IHTReqest parameter
 * block. It reads C:\sendtest.txt line by line and places the text in a CDATA section inside a
 * Value element, which forms the request body. The first reply element is turned into a string and
 * written as UTF-8 by saveFile under a time-based name from getfilename. main only creates an
 * instance and runs mapasTest.
 */
package com.ws.client;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.constants.Style;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*  
 * == client 영역에서 사용하시기 위해 정의한 자바 파일입니다. ==
 * 
 * 1. 소스 설명
 * => cdata 값을 내려주고 싶을때 사용합니다.
 * => 사용하신다면 아래와 같이 cdata 값을 건달아야 합니다.
 */
public class WSClient_CDATA {

	private String returnValue;

	public WSClient_CDATA() {
	}

	public static void main(String[] args) {
		WSClient_CDATA wmmapas = new WSClient_CDATA();
		wmmapas.mapasTest();
	}

	public String mapasTest() {

		try {
			SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddhhmmss");
			Date currentTime = new Date();
			String _ssecdateString = _secformatter.format(currentTime);

			String messageid = _ssecdateString;
			String returnValue = null;
			String filename = null;

			String endPoint = "http://127.0.0.1:8088/WebServices/services/XmlDataService"; // ** endpoint

			String KCN_URI = "http://www.kcnet.co.kr/kcn";

			Service ws = new Service();
			Call call = (Call) ws.createCall();
			call.setTargetEndpointAddress(new URL(endPoint));
			call.setOperationName("Response");
			call.setOperationStyle(Style.WRAPPED);
			// The timeout is in milliseconds: 9,000,000 means 150 minutes.
			call.setTimeout(9000000);

			// name-space name
			SOAPHeaderElement senderid = new SOAPHeaderElement(KCN_URI, "kcn:SenderId");
			SOAPHeaderElement receiverid = new SOAPHeaderElement(KCN_URI, "kcn:ReceiverId");
			SOAPHeaderElement messageId = new SOAPHeaderElement(KCN_URI, "kcn:MessageId");
			SOAPHeaderElement venderId = new SOAPHeaderElement(KCN_URI, "kcn:VenderId");
			SOAPHeaderElement messageaction = new SOAPHeaderElement(KCN_URI, "kcn:MessageAction");
			SOAPHeaderElement id = new SOAPHeaderElement(KCN_URI, "kcn:ID");
			SOAPHeaderElement pw = new SOAPHeaderElement(KCN_URI, "kcn:Password");
			// 요청 파라미터 header
			SOAPHeaderElement parameter = new SOAPHeaderElement(KCN_URI, "kcn:IHTReqest");
			SOAPHeaderElement mblno = new SOAPHeaderElement(KCN_URI, "kcn:M_BLNO");
			SOAPHeaderElement hblno = new SOAPHeaderElement(KCN_URI, "kcn:H_BLNO");
			SOAPHeaderElement companycode = new SOAPHeaderElement(KCN_URI, "kcn:CompanyCode");
							
			// M_BLNO, H_BLNO and CompanyCode are sent as children of the one IHTReqest header,
			// which is added after the others.
			parameter.addChild(mblno);
			parameter.addChild(hblno);
			parameter.addChild(companycode);
			
			senderid.setObjectValue("HTNS");
			receiverid.setObjectValue("KCNECP");
			messageId.setObjectValue("18077732432");
			venderId.setObjectValue("YOUR_VENDOR_ID"); // ** 부여받은 업체Id
			id.setObjectValue("YOUR_ID"); // ** 부여받은 ID
			 pw.setObjectValue("YOUR_PASSWORD");
			mblno.setObjectValue("18077732432");
			hblno.setObjectValue("HSHA37130137");
			companycode.setObjectValue("HTNS");				//사용시 주의:요청업체에 문의후 사용 권장
			messageaction.setObjectValue("IHTDownload");
			
			call.addHeader(senderid);
			call.addHeader(receiverid);
			call.addHeader(messageId);
			call.addHeader(venderId);
			call.addHeader(messageaction);
			call.addHeader(id);
			call.addHeader(pw);
			call.addHeader(parameter);

			// 텍스트 파일을 읽어 CDATA로 감싸 Body에 담아서 보냄
			String ajaxStr = "";
			String str = "";
			StringBuffer sb = new StringBuffer();

			// The file is read with the platform's default charset, so non-ASCII text depends on
			// that setting.
			FileReader fr = new FileReader("C:\\sendtest.txt");
			BufferedReader br = new BufferedReader(fr);
			// readLine strips each line ending and "\n" is appended in its place, so endings
			// become \n and a final newline is always added: a file holding a\r\nb yields
			// "a\nb\n".
			while ((str = br.readLine()) != null) {
				sb.append(str);
				sb.append("\n");
			}
			br.close();
			ajaxStr = sb.toString();

			SOAPBodyElement[] input = new SOAPBodyElement[1];

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = factory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
 
			Element e = doc.createElement("Value");
			// CDATA lets the text hold characters such as < and & without escaping them or parsing
			// them as markup.
			CDATASection cdata = doc.createCDATASection(ajaxStr);
			e.appendChild(cdata);
			// The Value element built from a new empty document is the whole body; it is not
			// appended to that document.
			input[0] = new SOAPBodyElement(e);
			

			// send data
			Vector resSOAPBodyElements = (Vector) call.invoke(input);
			// result value
			SOAPBodyElement result = (SOAPBodyElement) resSOAPBodyElements
					.get(0);
			// Only the first body element of the reply is serialized; an empty reply throws at
			// get(0) and mapasTest returns null.
			returnValue = XMLUtils.ElementToString(result.getAsDOM());

			byte[] data = returnValue.getBytes("UTF-8");
			System.out.println(data.length);
			try {
				// A save failure is printed, but the reply string is still returned.
				saveFile(getfilename(filename), data);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return returnValue;

		} catch (Exception e) {
			e.printStackTrace(System.err);
			System.out.println("### Send Fail ###");
		}
		return null;
	}

	/**
	 * The name depends only on the clock; sFilename is ignored. SSSS pads milliseconds to four
	 * digits, so 45 ms shows as 0045, and the relative name puts the file in the working
	 * directory.
	 */
	public String getfilename(String sFilename) {

		SimpleDateFormat _secformatter = new SimpleDateFormat( "yyyyMMddHHmmssSSSS");
		Date currentTime = new Date();
		String _ssecdateString = _secformatter.format(currentTime);

		String filename = _ssecdateString + ".xml";

		return filename;
	}

	/**
	 * Deletes any existing file, then writes data. Success returns true; any error closes an
	 * opened stream and rethrows as a plain Exception("write fail").
	 */
	public boolean saveFile(String sFilename, byte[] data) throws Exception {
		// (새로운 파일생성)
		BufferedOutputStream writer = null;
		File fp = null;

		try {
			// (기존파일 삭제하고 생성)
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
