/*
 * Checks FileUtils against external storage, which Robolectric is told is mounted, and against a
 * local HTTP server. The server answers by path and records each request's Range header in range,
 * so a test can check both what was fetched and what was asked for.
 */
package com.sybevio.app.sdk.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    /**
     * Binary content, compared byte for byte after writing and after downloading.
     */
    private static final byte[] BINARY = {0, 1, (byte) 0xFE, 13, 10, 13};
    private HttpServer server;
    private String base;
    /**
     * The Range header of the latest request, or null when it had none.
     */
    private String range;
    private FileUtils files;

    /** Answers /echo with the method and body, /gz gzipped, /files/* with content, else 404. */
    @Before
    public void startServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        files = new FileUtils();
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            range = exchange.getRequestHeaders().getFirst("Range");
            byte[] body;
            if (path.equals("/echo")) {
                body = (exchange.getRequestMethod() + ":" + new String(exchange.getRequestBody().readAllBytes())).getBytes();
            } else if (path.equals("/gz")) {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
                    gzip.write("unpacked".getBytes());
                }
                body = packed.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            } else if (path.endsWith(".js")) {
                // Served with CRLF line ends; the download test expects the saved copy to begin
                // with a byte order mark and to use LF line ends with a final newline.
                body = "x\r\ny".getBytes();
            } else if (path.endsWith(".bin")) {
                body = BINARY;
            } else {
                // A length of -1 sends no body; downFile is expected to return -1 for this 404.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private byte[] saved(String name) throws Exception {
        return Files.readAllBytes(Paths.get(files.getSDPATH() + name));
    }

    @Test
    public void filesOnExternalStorage() throws Exception {
        assertTrue(files.creatSDDir("d/e/").isDirectory());
        assertTrue(files.creatSDFile("d/empty").exists());
        files.write2SDFromString("d/a.txt", "héllo 你好");
        assertEquals("héllo 你好", files.readSDFile("d/a.txt"));
        files.write2SDFromInput("d/e/", "b.bin", new ByteArrayInputStream(BINARY));
        assertArrayEquals(BINARY, saved("d/e/b.bin"));
        assertTrue(files.getLastTime("d/a.txt") > 0);

        files.removeSDFile("d/a.txt");
        assertFalse(files.isFileExist("d/a.txt"));
        // A removed file reads as time 0 and content null rather than throwing.
        assertEquals(0L, (long) files.getLastTime("d/a.txt"));
        assertNull(files.readSDFile("d/a.txt"));
    }

    @Test
    public void fetchGetsPostsAndUnpacksGzip() throws Exception {
        // The fragment is dropped, a GET sends an empty body, and the returned text ends with a
        // newline.
        assertEquals("GET:\n", files.getStringFromUrl(base + "/echo#top"));
        // Passing a form body switches the request to POST.
        assertEquals("POST:a=1&b=2\n", files.getStringFromUrl(base + "/echo", "a=1&b=2"));
        // A gzip-encoded answer comes back unpacked.
        assertEquals("unpacked\n", files.getStringFromUrl(base + "/gz"));
    }

    @Test
    public void downloadSavesTextAndBinaryFiles() throws Exception {
        assertEquals(0, files.downFile(base + "/files/a.js", "dl/", "a.js"));
        assertEquals("\uFEFFx\ny\n", new String(saved("dl/a.js"), StandardCharsets.UTF_8));
        // Without a folder and a name, the file is saved under the folder the test reads, keeping
        // the URL path and dropping the query and fragment.
        assertEquals(0, files.downFile(base + "/files/b.bin?v=1#top"));
        assertArrayEquals(BINARY, saved("9133/files/b.bin"));
        // A missing file makes downFile return -1 rather than throw.
        assertEquals(-1, files.downFile(base + "/files/missing.png"));

        // testDown is expected to ask for a Range covering the first byte and the last byte.
        files.testDown(base + "/files/b.bin");
        assertEquals("bytes=0-0,-1", range);
    }
}
