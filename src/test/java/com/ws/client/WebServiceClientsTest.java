/*
 * Starts WebServiceStub once for the whole class and rewrites the fixed input files under C:\
 * before every test. Each client is run directly or through main, and its return value, printed
 * output or time-stamped saved file is checked against what the stub echoes back. Tests that set
 * the endPoint system property have it cleared after them.
 */
package com.ws.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import com.sun.net.httpserver.HttpServer;
import com.ws.stubs.WebServiceStub;

/** The web-service clients, the thread runners and Urlhttp against the web-service stand-in. */
class WebServiceClientsTest {

    /**
     * The body holds non-ASCII text, so matching it in the echoed answer also checks that the
     * encoding survives the round trip.
     */
    static final String BODY = "<Manifest><MRN>12KE08M12I2</MRN><Item>화물</Item></Manifest>";
    /**
     * Shared by the input setup and the failure test, which deletes this folder.
     */
    static final Path MULTITEST = Paths.get("C:\\multitest\\");
    /**
     * Index 0 listens on 8088 and index 1 on 8089; one test adds a context to index 0.
     */
    static HttpServer[] servers;

    @BeforeAll
    static void startStandIn() throws Exception {
        servers = WebServiceStub.start();
    }

    @AfterAll
    static void stopStandIn() {
        for (HttpServer server : servers) server.stop(0);
    }

    @BeforeEach
    void writeInputFiles() throws Exception {
        Files.writeString(Paths.get("C:\\sendtest.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + BODY);
        // The CRLF and the characters that are special in XML are what the CDATA test expects to
        // reach the server unchanged inside a CDATA section, with line endings turned into \n.
        Files.writeString(Paths.get("C:\\sendtest.txt"), "a < b & c\r\nsecond line");
        Files.createDirectories(MULTITEST);
        for (String name : new String[] { "one.txt", "two.bin" }) {
            // The same two names are written again on the next line with content, so each file
            // ends up holding "content of" and its name.
            Files.writeString(MULTITEST.resolve(name), "");
            Files.writeString(Paths.get("C:\\multitest\\" + name), "content of " + name);
        }
    }

    @AfterEach
    void clearEndPoint() {
        // Without this, an endPoint set by one test would redirect the clients in the tests that
        // follow.
        System.clearProperty("endPoint");
    }

    static void assertAnswer(String answer, String action) {
        // The stub copies the MessageAction header, the first body element and a Result of OK into
        // its answer, so these three checks show that the request reached it intact.
        assertTrue(answer.contains("<kcn:MessageAction>" + action + "</kcn:MessageAction>"), answer);
        assertTrue(answer.contains("<kcn:Request>" + BODY + "</kcn:Request>"), answer);
        assertTrue(answer.contains("<kcn:Result>OK</kcn:Result>"), answer);
    }

    static List<Path> savedFiles(String suffix) throws Exception {
        try (Stream<Path> files = Files.list(Paths.get("."))) {
            // Matches names made of eighteen digits followed by the suffix; the backslash added
            // before the suffix makes its leading dot literal, so "123456789012345678.xml" matches
            // and "x.xml" does not.
            return files.filter(f -> f.getFileName().toString().matches("\\d{18}\\" + suffix)).collect(Collectors.toList());
        }
    }

    /** The time-stamped files not in before, waiting up to ten seconds for one to appear. */
    static List<Path> newFiles(String suffix, List<Path> before) throws Exception {
        List<Path> after = savedFiles(suffix);
        // Polls every 100 ms, at most 100 times, and stops as soon as the number of matching files
        // changes.
        for (int i = 0; i < 100 && after.size() == before.size(); i++) {
            Thread.sleep(100);
            after = savedFiles(suffix);
        }
        // Removing the files that existed before leaves only those the client wrote during this
        // call.
        after.removeAll(before);
        return after;
    }

    /** Runs a saving client and checks that the answer it returns is the one new time-stamped .xml file. */
    static String savedAnswer(Supplier<String> client) throws Exception {
        List<Path> before = savedFiles(".xml");
        String answer = client.get();
        List<Path> after = newFiles(".xml", before);
        // Exactly one new file must appear, and its content must equal the string the client
        // returned.
        assertEquals(1, after.size());
        assertEquals(answer, Files.readString(after.get(0)));
        return answer;
    }

    /** A document sender pointed at XmlDataService prints the answer to its own message and success. */
    static void assertSentToXmlDataService(Executable main, String messageId) throws Throwable {
        // The endPoint property points the sender at XmlDataService on port 8088 of the stub.
        System.setProperty("endPoint", "http://127.0.0.1:8088/WebServices/services/XmlDataService");
        String printed = Printed.of(main, "");
        assertTrue(printed.contains("<kcn:MessageId>" + messageId + "</kcn:MessageId>"), printed);
        assertTrue(printed.contains("<kcn:Request>" + BODY + "</kcn:Request>"), printed);
        assertTrue(printed.contains("### Send Success ###"), printed);
    }

    @Test
    void reqMsgReturnsTheSemoDownloadAnswer() {
        assertAnswer(new WSClientReQMSG().mapasTest(), "SEMODownload");
    }

    @Test
    void blDownReturnsTheSemoDownloadAnswer() {
        assertAnswer(new WSClientBLDOWN().mapasTest(), "SEMODownload");
    }

    @Test
    void reqDoReturnsAndSavesTheDoDownloadAnswer() throws Exception {
        assertAnswer(savedAnswer(() -> new WSClientReQDO().mapasTest()), "DODownload");
    }

    @Test
    void statusReturnsAndSavesTheMessageStatusAnswer() throws Exception {
        assertAnswer(savedAnswer(() -> new WSClientStatus().mapasTest()), "MessageStatus");
    }

    @Test
    void status3ReturnsAndSavesTheMfDownloadAnswer() throws Exception {
        assertAnswer(savedAnswer(() -> new WSClientStatus3().mapasTest()), "MFDownload");
    }

    @Test
    void ihtReturnsAndSavesTheIhtDownloadAnswer() throws Exception {
        assertAnswer(savedAnswer(() -> new WSClient_IHT().mapasTest()), "IHTDownload");
    }

    @Test
    void cdataSendsTheTextFileInACdataSection() throws Exception {
        String answer = savedAnswer(() -> new WSClient_CDATA().mapasTest());
        // The CRLF in the input comes back as \n and a trailing \n follows the last line, so the
        // client rebuilds the text line by line.
        assertTrue(answer.contains("<kcn:Request><Value><![CDATA[a < b & c\nsecond line\n]]></Value></kcn:Request>"), answer);
        assertTrue(answer.contains("<kcn:MessageAction>IHTDownload</kcn:MessageAction>"), answer);
    }

    @Test
    void msgPrintsTheAnswerAndSuccess() throws Throwable {
        // Each sender is identified by the MessageId it puts in its header, which the stub echoes
        // back.
        assertSentToXmlDataService(() -> WSClientMSG.main(new String[0]), "HIST20121112121030001");
    }

    @Test
    void fiveWhPrintsTheAnswerAndSuccess() throws Throwable {
        assertSentToXmlDataService(() -> WSClient_5WH.main(new String[0]), "10AAB120001");
    }

    @Test
    void msg2SendsEachFileOfMultitestAsAnAttachment() throws Throwable {
        String printed = Printed.of(() -> WSClientMSG2.main(new String[0]), "");
        // Two files are written to the multitest folder before each test, so the stub counts two
        // attachments.
        assertTrue(printed.contains("<kcn:Attachments>2</kcn:Attachments>"), printed);
        assertAnswer(printed, "MFDownload");
        assertTrue(printed.contains("### Send Success ###"), printed);
    }

    @Test
    void reqResPrintsTheRequestAsSentAndTheAnswer() throws Throwable {
        System.setProperty("endPoint", "http://127.0.0.1:8089/WebServices/services/RequestXmlService");
        String printed = Printed.of(() -> WSClientReqRes.main(new String[0]), "");
        // (?s) lets .* span lines; the pattern allows attributes on MessageAction and requires it
        // inside the SOAP header the client prints.
        assertTrue(printed.matches("(?s).*<soapenv:Header>.*<kcn:MessageAction [^>]*>ResRequest</kcn:MessageAction>.*"), printed);
        assertAnswer(printed, "ResRequest");
    }

    @Test
    void multiMsgGetsTheDocNameListBack() throws Throwable {
        String printed = Printed.of(() -> WSClientMultiMSG.main(new String[0]), "");
        // The answer must echo a DocNameList holding a single DocName, PORTAL, with attributes
        // allowed on both elements.
        assertTrue(printed.matches("(?s).*<kcn:Request><DocNameList[^>]*><DocName[^>]*>PORTAL</DocName></DocNameList></kcn:Request>.*"), printed);
    }

    @Test
    void multiMsgWalksAnAnswerWithTextBetweenItsElements() throws Throwable {
        String path = "/WebServices/services/MultiXmlDataService";
        // This context's path is longer than the stub's /WebServices/services/ prefix, so
        // HttpServer routes MultiXmlDataService requests here, where the answer has loose text
        // between the elements.
        servers[0].createContext(path, exchange -> {
            byte[] answer = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                    + " <soapenv:Body>\n  <Answer>OK</Answer> received\n </soapenv:Body>\n</soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        try {
            String printed = Printed.of(() -> WSClientMultiMSG.main(new String[0]), "");
            assertTrue(printed.contains("<Answer>OK</Answer>"), printed);
        } finally {
            // Removing the context lets later tests reach the stub's normal SOAP handler again.
            servers[0].removeContext(path);
        }
    }

    @Test
    void exampleTaskSavesTheAnswerAsATextFile() throws Throwable {
        List<Path> before = savedFiles(".txt");
        // Example saves its answer in a time-stamped .txt file, which newFiles then picks out.
        Printed.of(() -> Example.main(new String[0]), "");
        List<Path> after = newFiles(".txt", before);
        assertEquals(1, after.size());
        assertAnswer(Files.readString(after.get(0)), "SEMODownload");
    }

    @Test
    void multiThreadPrintsTheAnswer() throws Throwable {
        // Waiting for the closing Response tag keeps capture running until the worker thread has
        // printed the whole answer.
        String printed = Printed.of(() -> MultiThread.main(new String[0]), "</kcn:Response>");
        assertTrue(printed.contains("0번째 실행입니다."), printed);
        assertAnswer(printed, "SEMODownload");
    }

    @Test
    void urlhttpPrintsTheLastLineOfThePortalsAnswer() throws Throwable {
        System.setProperty("endPoint", "http://127.0.0.1:8088/ec/imp/air/iadownair/download_Manifest.do");
        String printed = Printed.of(Urlhttp::fcHttpPostData, "");
        // The stub's last line lists the posted fields separated by spaces, and Urlhttp is
        // expected to print only that line.
        assertEquals("mrnum=12KE08M12I2 compny_type=T entrpsSmbol=123456 fileType=IHT", printed.trim());
    }

    @Test
    void failuresPrintSendFail() throws Throwable {
        // Without its input file the client returns null and prints the failure line.
        Files.delete(Paths.get("C:\\sendtest.xml"));
        String[] answer = new String[1];
        String printed = Printed.of(() -> answer[0] = new WSClientReQMSG().mapasTest(), "");
        assertNull(answer[0]);
        assertTrue(printed.contains("### Send Fail ###"), printed);

        // Emptying and then deleting the multitest folder leaves WSClientMSG2 with nothing to
        // attach, which must also end in the failure line.
        for (String name : new String[] { "one.txt", "two.bin" }) Files.delete(MULTITEST.resolve(name));
        Files.delete(MULTITEST);
        assertTrue(Printed.of(() -> WSClientMSG2.main(new String[0]), "").contains("### Send Fail ###"));
    }

    @Test
    void buildPacketPutsTheBodyLengthInContentLength() {
        String packet = Urlhttp.buildPacket("mrnum=A1&fileType=IHT");
        // "mrnum=A1&fileType=IHT" is 8 + 1 + 12 = 21 characters, the value expected after
        // Content-Length.
        assertTrue(packet.startsWith("POST /ec/imp/air/iadownair/download_Manifest.do HTTP/1.0\r\nContent-Length:21\r\n"), packet);
        assertTrue(packet.endsWith("\r\nmrnum=A1&fileType=IHT\r\n"), packet);
    }

    @Test
    void saveFileReplacesAnExistingFile() throws Exception {
        // The older text is longer than "new", so a file that kept its old tail would fail the
        // equality check.
        Path file = Files.writeString(Paths.get("saved.txt"), "an older and longer text");
        assertTrue(new ExampleTask().saveFile(file.toString(), "new".getBytes(StandardCharsets.UTF_8)));
        assertEquals("new", Files.readString(file));
    }
}
