/*
 * Starts a local HttpServer whose handler blocks until the test releases it, and points
 * CallbackDispatcher.s_url at it. It then checks that dispatch returns before the server has
 * answered, yet the request does reach the server. The two latches order the threads: asked shows
 * arrival, and answer frees the handler.
 */
package com.wiyun.sdk;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
	@Test
	public void asksTheServerOnABackgroundThread() throws Exception {
		final CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
		final boolean[] answered = { false };
		// Port 0 lets the system choose a free loopback port, which is read back below to build
		// the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/wiyun/notavailable", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				asked.countDown();
				try {
					// The handler holds the exchange open until the test counts answer down,
					// capped at 5 seconds so the server thread can't wait forever.
					answer.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				answered[0] = true;
				x.sendResponseHeaders(200, -1);
				x.close();
			}
		});
		server.start();
		try {
			// s_url is static, so this address stays set for any later code in the same run.
			CallbackDispatcher.s_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wiyun/notavailable";
			CallbackDispatcher.dispatch(null);
			// dispatch returned before the server answered: the request runs on its own thread.
			assertFalse(answered[0]);
			// Waiting on asked shows the request came from another thread. Counting answer down
			// then frees the handler so stop has nothing left to wait on.
			assertTrue(asked.await(10, TimeUnit.SECONDS));
			answer.countDown();
		} finally {
			// stop(1) gives exchanges in progress up to one second before the server closes.
			server.stop(1);
		}
	}
}
