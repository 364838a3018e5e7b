/*
 * Tests the handler's reduction lookup against the local SonnenschutzServer stub and against a
 * port with no listener.
 */
package de.dorleto.care.android.app.handler;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;

import sonnenschutz.SonnenschutzServer;

import static org.junit.Assert.*;

public class LocationSunBlockHandlerTest {

    @Test
    public void returnsTheReductionAtTheUrl() throws Exception {
        SonnenschutzServer server = SonnenschutzServer.start(0);
        try {
            // The stub answers with the reduction of the place nearest to 52.52/13.405 in
            // places.csv, expected to be 20.
            assertEquals(20, new LocationSunBlockHandler()
                    .getReductionSunBlock(server.baseUrl() + "/index/index/lat/52.52/lon/13.405"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aClosedPortThrowsTheIOException() throws Exception {
        int port;
        // Closing the socket straight away leaves a port that was just free and now has no
        // listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/index/index/lat/52.52/lon/13.405";
        assertThrows(IOException.class, () -> new LocationSunBlockHandler().getReductionSunBlock(url));
    }
}
