/*
 * Stand-in for the outside web-service server and the manifest portal that the clients of this
 * project talk to; neither is part of this project. It listens on 127.0.0.1:8088 and 127.0.0.1:8089.
 * Under /WebServices/services/ it reads each SOAP request (attachments included) with Axis and
 * answers one body element computed from it: the MessageId and MessageAction header values, the
 * number of attachments, a copy of the first body element and a Result of OK. At
 * /ec/imp/air/iadownair/download_Manifest.do it answers a form POST with text whose last line
 * names the posted fields and their values. No accounts, no stored documents, no logic per service.
 */
package com.ws.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.apache.axis.Message;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServiceStub {

    static final String KCN_URI = "http://www.kcnet.co.kr/kcn";

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("web-service stand-in on 127.0.0.1:8088 and 127.0.0.1:8089");
    }

    /** Starts the server on both ports; stop(0) on each returned server ends it. */
    public static HttpServer[] start() throws IOException {
        HttpServer[] servers = { HttpServer.create(new InetSocketAddress("127.0.0.1", 8088), 0),
                HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0) };
        for (HttpServer server : servers) {
            server.createContext("/WebServices/services/", WebServiceStub::answerSoap);
            server.createContext("/ec/imp/air/iadownair/download_Manifest.do", WebServiceStub::answerManifest);
            server.start();
        }
        return servers;
    }

    static void answerSoap(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            Message request = new Message(in, false, exchange.getRequestHeaders().getFirst("Content-Type"), null);
            SOAPEnvelope envelope = request.getSOAPEnvelope();

            Document doc = XMLUtils.newDocument();
            Element answer = doc.createElementNS(KCN_URI, "kcn:Response");
            append(doc, answer, "MessageId", headerValue(envelope, "MessageId"));
            append(doc, answer, "MessageAction", headerValue(envelope, "MessageAction"));
            append(doc, answer, "Attachments", String.valueOf(request.countAttachments()));
            Element copy = append(doc, answer, "Request", "");
            copy.appendChild(doc.importNode(envelope.getFirstBody().getAsDOM(), true));
            append(doc, answer, "Result", "OK");

            SOAPEnvelope reply = new SOAPEnvelope();
            reply.addBodyElement(new SOAPBodyElement(answer));
            send(exchange, 200, "text/xml; charset=utf-8", new Message(reply).getSOAPPartAsString());
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", e.toString());
        }
    }

    static void answerManifest(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        StringBuilder fields = new StringBuilder();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.append(fields.length() > 0 ? " " : "")
                    .append(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8)).append('=')
                    .append(nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        send(exchange, 200, "text/plain; charset=utf-8", "manifest download request\n" + fields + "\n");
    }

    private static String headerValue(SOAPEnvelope envelope, String name) throws Exception {
        SOAPHeaderElement header = envelope.getHeaderByName(KCN_URI, name);
        return header == null || header.getValue() == null ? "" : header.getValue();
    }

    private static Element append(Document doc, Element parent, String name, String text) {
        Element child = doc.createElementNS(KCN_URI, "kcn:" + name);
        child.setTextContent(text);
        parent.appendChild(child);
        return child;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
