/*
 * Builds a SAAJ SOAP message by hand whose body holds one DocNameList element with a single
 * DocName child carrying the text PORTAL, prints it, sends it over a SOAPConnection to a local
 * endpoint and prints the reply. Namespace prefixes are declared on the envelope and header before
 * any element uses them. The reply's body children are walked and cast, but no values are read
 * from them. A SOAPException during the exchange is reported on standard error, and the connection
 * is closed whether or not the call succeeds.
 */
package com.ws.client;

import java.io.File;
import java.net.URL;
import java.util.Iterator;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

/**
 * Web Service Client Sample Using SAAJ Message
 */
public class WSClientMultiMSG {

    public static void main(String [] args) throws Exception
    {
        SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
        SOAPConnection soapConnection = soapConnectionFactory.createConnection();

        SOAPFactory soapFactory = SOAPFactory.newInstance();
        MessageFactory messageFactory = MessageFactory.newInstance();

        // create SOAP Message
        SOAPMessage soapMessage = messageFactory.createMessage();

        // add namespace declarations into envelope
        SOAPPart part = soapMessage.getSOAPPart();
        SOAPEnvelope envelope = part.getEnvelope();
        // Declarations placed on the envelope are in scope for every descendant, header and body
        // alike.
        envelope.addNamespaceDeclaration("q0", "http://bigeb.bi.go.id/schema");
        envelope.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
        envelope.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");

        // create body
        envelope.getBody();
        SOAPHeader header = soapMessage.getSOAPHeader();
        header.addNamespaceDeclaration("kcn", "http://www.kcnet.co.kr/kcn");
        
        SOAPBody soapBody = soapMessage.getSOAPBody();
        Name nameRequest = soapFactory.createName("kcn:DocNameList", "", "http://www.kcnet.co.kr/kcn");
        SOAPBodyElement elRequest = soapBody.addBodyElement(nameRequest);
        SOAPElement docName = elRequest.addChildElement("kcn:DocName", "");
        docName.addTextNode("PORTAL");
        URL requestURL = new URL("http://127.0.0.1:8088/WebServices/services/MultiXmlDataService");

        // print request message
        soapMessage.writeTo(System.out);
        SOAPMessage responseMessage = null;
        try {
            // send message
            responseMessage = soapConnection.call(soapMessage, requestURL);

            // print response message
            responseMessage.writeTo(System.out);

            // save changes in response message
            responseMessage.saveChanges();

            // get body from response message
            SOAPBody sb = responseMessage.getSOAPBody();

            // get body element iterator
            Iterator iterator = sb.getChildElements();

            // walk through body elements
            while (iterator.hasNext()) {
                // Text between the body elements is skipped; only element children are cast.
                Object child = iterator.next();
                if (child instanceof SOAPBodyElement) {
                    SOAPBodyElement element = (SOAPBodyElement)child;
                }
            }
        } catch (SOAPException e) {
            // getCause() may be null, in which case string concatenation prints the word null
            // inside the parentheses.
            System.err.println("Caught SOAPException (" + e.getCause() + "): " + e.getMessage());
        } finally {
            // finally closes the connection whether the call succeeded, threw SOAPException, or
            // threw another exception that main then propagates.
            soapConnection.close();
        }
    }
    
	/**
	 * Returns the names from File.list for an existing directory, and null for a null, missing or
	 * non-directory path; File.list can also yield null on an I/O error.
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
