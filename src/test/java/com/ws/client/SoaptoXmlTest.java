/*
 * Exercises SoaptoXml: Trxml moving files between fixed folders, moveFile overwriting a target,
 * and getAllFileName on a folder that does not exist.
 */
package com.ws.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class SoaptoXmlTest {

    @Test
    void trxmlMovesXmlFilesAndLeavesEmptyOnes() throws Exception {
        // Trxml reads from and writes to these absolute folders, so the test creates them at those
        // exact paths.
        Path source = Files.createDirectories(Paths.get("D:/kcn"));
        Path dest = Files.createDirectories(Paths.get("C:/kcn2"));
        Files.writeString(source.resolve("first.xml"), "<a><b>1</b></a>");
        Files.writeString(source.resolve("second.xml"), "<c/>");
        // A zero-length file is expected to stay in the source folder and not reach the
        // destination.
        Files.write(source.resolve("empty.xml"), new byte[0]);

        new SoaptoXml().Trxml();

        assertEquals("<a><b>1</b></a>", Files.readString(dest.resolve("first.xml")));
        assertEquals("<c/>", Files.readString(dest.resolve("second.xml")));
        assertFalse(Files.exists(source.resolve("first.xml")));
        // The empty file remains in the source folder, showing Trxml moves only files that have
        // content.
        assertTrue(Files.exists(source.resolve("empty.xml")));
        assertFalse(Files.exists(dest.resolve("empty.xml")));
    }

    @Test
    void moveFileReplacesAnExistingTarget() throws Exception {
        Path src = Files.writeString(Paths.get("move-src.xml"), "<new/>");
        // The old target is longer than the new content, so any leftover tail from the old text
        // would make the equality check fail.
        Path dest = Files.writeString(Paths.get("move-dest.xml"), "<old>longer</old>");

        assertTrue(new SoaptoXml().moveFile(src.toString(), dest.toString()));

        assertFalse(Files.exists(src));
        assertEquals("<new/>", Files.readString(dest));
    }

    @Test
    void getAllFileNameOfAMissingFolderIsNull() {
        // A missing folder is expected to give null rather than an empty array.
        assertNull(new SoaptoXml().getAllFileName("no-such-folder"));
    }
}
