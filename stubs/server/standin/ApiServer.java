package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account API server (the fulong requests under /api/), which can't be had: a plain
 * http server on 127.0.0.1 that keeps its accounts in memory and answers from what the requests carry,
 * in the XML shapes the fulong/xml classes read; it also hands out session codes and the relay (a free
 * port on 127.0.0.1) where a sharing device listens. Each request is a route, "METHOD first-path-segment"
 * (e.g. "GET service" also takes "service/123"); add one with route().
 *
 * Start: java stubs/server/standin/ApiServer.java [port]  (prints the address to give the app)
 */
public class ApiServer {
	/**
	 * One request: its method, path below /api/, query and form parameters, body, and Basic
	 * credentials; reply() sets the answer (404 until then).
	 */
	public static final class Call {
		public final String method;
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public String content;
		public String user;
		public String password;
		int status = 404;
		String body = errors("Not found");

		Call(String method, String path) {
			this.method = method;
			this.path = path;
		}

		public void reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	public interface Route {
		void answer(Call call);
	}

	/** The relay handed to a device (GET relaysrc): where the host's streamer stand-in listens. */
	private static final class Relay {
		final String address = "127.0.0.1";
		final int port;
		final String key = UUID.randomUUID().toString().replace("-", "");

		Relay(int port) {
			this.port = port;
		}
	}

	private final HttpServer server;
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	/** email → password */
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	/** email → the user's sc_uuid */
	private final Map<String, String> scUuids = new ConcurrentHashMap<String, String>();
	/** source device uuid → its name, as POST src registered it */
	private final Map<String, String> sources = new ConcurrentHashMap<String, String>();
	/** session code → the service a sharing host was handed, until deleted */
	private final Map<String, Service> services = new ConcurrentHashMap<String, Service>();
	/** device uuid (or the id asked for) → its relay */
	private final Map<String, Relay> relays = new ConcurrentHashMap<String, Relay>();
	private final Random random = new Random();

	/** A shared session: the host device and where its streamer listens for viewers. */
	private static final class Service {
		final String hostName;
		final String uuid;
		final String addr;
		final int port;
		final String credential;

		Service(String hostName, String uuid, String addr, int port) {
			this.hostName = hostName;
			this.uuid = uuid;
			this.addr = addr;
			this.port = port;
			this.credential = UUID.randomUUID().toString().replace("-", "");
		}
	}

	public ApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/", this::dispatch);
		route("POST", "verify", this::verify);
		route("GET", "features", call -> {
			if (signedIn(call))
				call.reply(200, "<features/>");
			else
				call.reply(401, errors("Invalid email or password"));
		});
		route("POST", "user", this::createUser);
		route("POST", "service", this::createService);
		route("PUT", "service", call -> {
			String code = call.params.get("token");
			if (known(call, code))
				call.reply(200, serviceXml(code, call.params.get("kind"), call.params.get("status")));
		});
		route("DELETE", "service", call -> {
			String code = call.path.substring(call.path.indexOf('/') + 1);
			if (known(call, code)) {
				services.remove(code);
				call.reply(200, "<service/>");
			}
		});
		route("GET", "relaysrc", call -> {
			if (!signedIn(call)) {
				call.reply(401, errors("Invalid email or password"));
				return;
			}
			Relay relay = relayOf(String.valueOf(call.params.get("id")));
			call.reply(200, "<relays><relay port=\"" + relay.port + "\" ip_addr=\"" + relay.address + "\" key=\"" + relay.key
					+ "\" src_key=\"" + relay.key + "\"/></relays>");
		});
		route("GET", "reset", call -> {
			if (passwords.containsKey(String.valueOf(call.params.get("email"))))
				call.reply(200, "<reset/>");
			else
				call.reply(404, errors("Email not found"));
		});
		route("POST", "src", call -> {
			sources.put(String.valueOf(call.params.get("uuid")), String.valueOf(call.params.get("name")));
			call.reply(200, "<src/>");
		});
		route("GET", "service", this::service);
	}

	public void route(String method, String firstSegment, Route route) {
		routes.put(method + " " + firstSegment, route);
	}

	public ApiServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The address to give the app (the API address setting or the login dialog's field). */
	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void addAccount(String email, String password) {
		passwords.put(email, password);
		scUuids.put(email, UUID.randomUUID().toString().replace("-", ""));
	}

	/** Hands a sharing host the code under which viewers find its streamer at addr:port. */
	public void share(String code, String hostName, String uuid, String addr, int port) {
		services.put(code, new Service(hostName, uuid, addr, port));
	}

	/**
	 * Where the host that holds this code listens (the RELAY contact of GET service/<code>); null
	 * for a code not handed out or deleted.
	 */
	public InetSocketAddress hostOf(String code) {
		Service service = code == null ? null : services.get(code);
		return service == null ? null : new InetSocketAddress(service.addr, service.port);
	}

	public static String errors(String message) {
		return "<errors><error>" + message.replace("&", "&amp;").replace("<", "&lt;") + "</error></errors>";
	}

	public boolean signedIn(Call call) {
		return call.user != null && call.user.length() > 0 && call.password != null && call.password.equals(passwords.get(call.user));
	}

	private void verify(Call call) {
		call.user = call.params.get("email");
		call.password = call.params.get("password");
		if (signedIn(call))
			call.reply(200, "<user activated=\"yes\" sc_uuid=\"" + scUuids.get(call.user) + "\"/>");
		else
			call.reply(401, errors("Invalid email or password"));
	}

	private void createUser(Call call) {
		String email = call.params.get("email");
		String password = call.params.get("password");
		if (email == null || email.isEmpty() || password == null || password.isEmpty())
			call.reply(422, errors("Email and password can't be blank"));
		else if (!password.equals(call.params.get("password_confirmation")))
			call.reply(422, errors("Password confirmation doesn't match Password"));
		else if (passwords.putIfAbsent(email, password) != null)
			call.reply(422, errors("Email has already been taken"));
		else {
			scUuids.put(email, UUID.randomUUID().toString().replace("-", ""));
			call.reply(200, "<user activated=\"yes\"/>");
		}
	}

	/** The host's service under its code, its streamer's listener as the one RELAY contact. */
	private void service(Call call) {
		String code = call.path.substring(call.path.indexOf('/') + 1);
		Service service = services.get(code);
		if (service == null) {
			call.reply(404, errors("Service not found"));
			return;
		}
		call.reply(200, "<service kind=\"2\" status=\"1\" token=\"" + code + "\"><info><host>" + service.hostName
				+ "</host><credential>" + service.credential + "</credential></info>"
				+ "<server id=\"1\" name=\"" + service.hostName + "\" os=\"2\" status=\"up\" uuid=\"" + service.uuid
				+ "\" force_auth=\"0\" latestheartbeat=\"0\" max_encryption=\"0\"><contacts>"
				+ "<contact name=\"relay\" kind=\"RELAY\" addr=\"" + service.addr + "\" port=\"" + service.port
				+ "\" key=\"" + service.credential + "\"/></contacts></server></service>");
	}

	/**
	 * A new session code (9 digits; a token asked for is kept when free) for the signed-in user's
	 * device, shared at the device's relay.
	 */
	private void createService(Call call) {
		if (!signedIn(call)) {
			call.reply(401, errors("Invalid email or password"));
			return;
		}
		String code = call.params.get("token");
		while (code == null || services.containsKey(code))
			code = String.valueOf(100000000 + random.nextInt(900000000));
		String device = String.valueOf(call.params.get("dev_uuid"));
		Relay relay = relayOf(device);
		share(code, call.user, device, relay.address, relay.port);
		call.reply(200, serviceXml(code, call.params.get("kind"), "0"));
	}

	/** Whether the code is handed out and the caller signed in; otherwise the reply is set. */
	private boolean known(Call call, String code) {
		if (!signedIn(call))
			call.reply(401, errors("Invalid email or password"));
		else if (code == null || !services.containsKey(code))
			call.reply(404, errors("Service not found"));
		else
			return true;
		return false;
	}

	/** A device's relay: the same on each request, a free port on 127.0.0.1 the first time. */
	private Relay relayOf(String device) {
		return relays.computeIfAbsent(device, id -> new Relay(freePort()));
	}

	private static String serviceXml(String code, String kind, String status) {
		return "<service kind=\"" + (kind == null ? "2" : kind) + "\" status=\"" + status + "\" token=\"" + code + "\"/>";
	}

	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/api/".length());
		Call call = new Call(exchange.getRequestMethod(), path);
		readParams(exchange.getRequestURI().getRawQuery(), call.params);
		call.content = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			readParams(call.content, call.params);
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("Basic ")) {
			String base64 = auth.substring(6).trim().replace('-', '+').replace('_', '/');
			String pair = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
			int colon = pair.indexOf(':');
			call.user = colon < 0 ? pair : pair.substring(0, colon);
			call.password = colon < 0 ? null : pair.substring(colon + 1);
		}
		int slash = path.indexOf('/');
		Route route = routes.get(call.method + " " + (slash < 0 ? path : path.substring(0, slash)));
		if (route != null)
			route.answer(call);
		// Always a body: the client reads every response's entity.
		byte[] out = call.body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
		exchange.sendResponseHeaders(call.status, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static void readParams(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty())
			return;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	public static void main(String[] args) throws IOException {
		ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
		System.out.println("Account API stand-in at " + server.getAddress());
	}
}
