package com.galsario.remote.fulong.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.executor.StHttpRequest;
import com.galsario.remote.fulong.xml.FulongHeartbeatXML;
import com.galsario.remote.fulong.xml.PeerOS;
import com.galsario.remote.fulong.xml.Transforms;
import com.galsario.remote.utils.StXMLParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks through the real executor (httpclient) against a loopback API server.
 */
@RunWith(RobolectricTestRunner.class)
public class FulongTaskTest {
	private HttpServer server;
	/** "METHOD path|Authorization|body" of each request received. */
	private final List<String> received = new ArrayList<String>();
	/** Path → {status, body}; others get 404. */
	private final Map<String, Object[]> answers = new HashMap<String, Object[]>();
	private ApiConfig config;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (received) {
				received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "|"
						+ exchange.getRequestHeaders().getFirst("Authorization") + "|" + body);
			}
			Object[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new Object[] { 404, "<errors/>" });
			byte[] out = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders((Integer) answer[0], out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		config = new ApiConfig(RuntimeEnvironment.getApplication());
		config.setApiAddress("http://127.0.0.1:" + server.getAddress().getPort());
		config.setLoginId("user@login.example");
		config.setPassword("secret");
		config.setUuid("00112233445566778899aabbccddeeff");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void sharedServiceLookupReadsTheServiceAndItsRelay() {
		answers.put("/api/service/123456789", new Object[] { 200,
				"<service kind=\"2\" token=\"123456789\"><info><host>host-pc</host><credential>00112233</credential></info>"
				+ "<server id=\"1\" name=\"Host\" os=\"3\" status=\"up\" uuid=\"aabbccddeeff00112233445566778899\" force_auth=\"0\""
				+ " latestheartbeat=\"0\" max_encryption=\"0\"><contacts>"
				+ "<contact name=\"lan\" kind=\"LAN\" addr=\"10.0.0.9\" port=\"5900\" macaddr=\"00:11:22:33:44:55\"/>"
				+ "<contact name=\"relay\" kind=\"RELAY\" port=\"443\" key=\"K1\" useapiaddr=\"1\"/>"
				+ "</contacts></server></service>" });
		// As the join sets it: the executor then takes its "insecure" socket factory.
		config.setForceAuth(true);
		ServiceInfoTask task = new ServiceInfoTask(config, "123456789");

		assertEquals(FulongTask.ERROR_SUCCESS, new TaskWaiter(task).await());
		assertEquals("GET /api/service/123456789|Basic " + config.getAuthHeader() + "|", received.get(0));
		assertEquals("00112233", task.getCredential());
		assertEquals("host-pc", task.getHost());

		List<ServerBean> beans = StXMLParser.convertToServerBeans(task.getServer(), config, false, null);
		assertEquals(2, beans.size());
		assertEquals("10.0.0.9", beans.get(0).getMacIP());
		assertEquals(0, beans.get(0).getMacWorkType());
		ServerBean relay = beans.get(1);
		assertEquals(2, relay.getMacWorkType());
		// useapiaddr="1": the relay is the API server itself.
		assertEquals("127.0.0.1", relay.getMacIP());
		assertEquals(server.getAddress().getPort(), relay.getMacPort());
		assertEquals("K1", relay.getMacRelayKey());
		assertEquals("aabbccddeeff00112233445566778899", relay.getMacUid());
		assertEquals(3, relay.macServerType);
	}

	@Test
	public void httpStatusGivesTheTaskCode() {
		int[][] statusToCode = { { 401, 3 }, { 402, 4 }, { 404, 3 }, { 406, 5 }, { 407, 6 }, { 408, 7 },
				{ 423, 10 }, { 500, 9 }, { 201, 8 } };
		for (int[] pair : statusToCode) {
			answers.put("/api/service/1", new Object[] { pair[0], "<errors/>" });
			ServiceInfoTask task = new ServiceInfoTask(config, "1");
			assertEquals("HTTP " + pair[0], pair[1], new TaskWaiter(task).await());
			assertNull(task.getServer());
		}
	}

	@Test
	public void queryParametersAndTheResponseBodyComeThroughWhole() throws Exception {
		// The parameters follow the base URI's own query, with no path below it.
		StHttpRequest request = new StHttpRequest();
		request.setUri(URI.create("http://127.0.0.1/api/?a=1"));
		request.addQueryParam("b", "2 3");
		assertEquals("http://127.0.0.1/api/?a=1&b=2+3", request.buildUri().toString());

		// A body read ahead for the log reads back byte for byte.
		StHttpExecutor.setTrustAll(true);
		try {
			byte[] body = "a \r\n b".getBytes(StandardCharsets.UTF_8);
			assertArrayEquals(body, new HttpResponse2(200, new ByteArrayInputStream(body)).getStream().readAllBytes());
		} finally {
			StHttpExecutor.setTrustAll(false);
		}
	}

	@Test
	public void loginVerifiesThenFetchesFeatures() {
		answers.put("/api/verify", new Object[] { 200, "<user activated=\"yes\" sc_uuid=\"sc-42\"/>" });
		answers.put("/api/features", new Object[] { 200,
				"<features><feature code=\"relay\" kind=\"plan\" time_left=\"30\"/></features>" });
		LoginTask login = new LoginTask(config, null);

		assertEquals(FulongTask.ERROR_SUCCESS, new TaskWaiter(login).await());
		assertEquals("POST /api/verify|null|email=user%40login.example&password=secret&os=2"
				+ "&dev_uuid=00112233445566778899aabbccddeeff", received.get(0));
		assertEquals("GET /api/features|Basic " + config.getAuthHeader() + "|", received.get(1));
		assertEquals("sc-42", config.getToken());
		assertEquals("relay", login.getFeatures().getFeatureList().get(0).getCode());

		// LoginTask's own codes: 403 forbidden, with the server's error messages kept.
		answers.put("/api/verify", new Object[] { 403, "<errors><error>Account locked</error></errors>" });
		login = new LoginTask(config, null);
		assertEquals(LoginTask.FORBIDDEN_CODE, new TaskWaiter(login).await());
		assertEquals("[Account locked]", String.valueOf(login.getMessages()));
	}

	@Test
	public void loginHeartbeatRegistersTheDeviceWithItsAddresses() throws Exception {
		answers.put("/api/verify", new Object[] { 200, "<user activated=\"yes\" sc_uuid=\"sc-7\"/>" });
		answers.put("/api/server/00112233445566778899aabbccddeeff.xml", new Object[] { 200, "<ok/>" });

		assertEquals(FulongTask.ERROR_SUCCESS, new TaskWaiter(new LoginHeartbeatTask(config, "my-key", 5900, "mac-1")).await());
		assertEquals(true, received.get(0).endsWith("&mac_list=mac-1"));
		String put = received.get(1);
		assertEquals("PUT /api/server/00112233445566778899aabbccddeeff.xml|Basic " + config.getAuthHeader(), put.substring(0, put.lastIndexOf('|')));
		FulongHeartbeatXML beat = new Persister(Transforms.getMatcher())
				.read(FulongHeartbeatXML.class, put.substring(put.lastIndexOf('|') + 1));
		assertEquals(FulongHeartbeatXML.Code.init, beat.eCode);
		assertEquals("my-key", beat.mName);
		assertEquals(PeerOS.Android, beat.eOS);
		// One contact per IPv4 address of this machine's interfaces, loopback left out.
		for (FulongHeartbeatXML.InterfaceContactXML contact : beat.contacts != null ? beat.contacts : new ArrayList<FulongHeartbeatXML.InterfaceContactXML>()) {
			assertEquals(5900, contact.port);
			assertEquals(false, contact.mAddress.isLoopbackAddress());
			assertEquals(17, contact.mHardwareAddr.toString().length());
		}
	}
}
