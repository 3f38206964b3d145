/*
 * Stand-in for the app's backend, which can't be had: a local HTTP server (JDK com.sun.net.httpserver)
 * seeded from data.json beside it. It answers the CustomNetwork API, the old NativeMgr form API (also
 * when reached as a proxy: absolute-URI requests are answered by their path), placeholder images and
 * plain web pages. In-process: BackendServer.start(0); alone: java stub.backend.BackendServer [port].
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
	private static final Charset UTF8 = Charset.forName("UTF-8"), ISO = Charset.forName("ISO-8859-1");
	private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");
	private final HttpServer server;
	private final Backend backend;
	private final OldApi old;

	private BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		backend = new Backend(BackendServer.class.getResourceAsStream("data.json"), url());
		old = new OldApi(backend);
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
			}
		});
	}

	/** Starts a server on 127.0.0.1 (port 0 = a free port) with fresh state from data.json. */
	public static BackendServer start(int port) throws IOException {
		BackendServer s = new BackendServer(port);
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The last SMS code the server "sent" to this mobile (also printed to stdout), or null. */
	public synchronized String smsCode(String mobile) {
		return backend.sms.get(mobile);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = read(ex.getRequestBody()), file = null;
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			file = multipart(body, type, p);
		} else if (body.length > 0) {
			form(new String(body, UTF8), p);
		}
		Backend.Req r = new Backend.Req(p, file, ex.getRequestHeaders().getFirst("Cookie"));
		if (path.startsWith("img/")) {
			byte[] img = backend.image(path.substring(4));
			reply(ex, img == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img == null ? new byte[0] : img);
		} else if (path.startsWith("page/")) {
			String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path.substring(5) + "</h3></body></html>";
			reply(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
		} else {
			boolean isOld = path.startsWith("tqappApi/") || path.startsWith("tq/") || path.startsWith("my/") || path.equals("index.php");
			String json = isOld ? old.handle(path, r) : backend.handle(path, r);
			reply(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF8));
		}
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** k=v&k2=v2 (URL-decoded; a bare key gets a null value, as okhttp sends a null). */
	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (kv.isEmpty()) continue;
			p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? null : decode(kv.substring(i + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Puts the text fields of a multipart/form-data body into p and returns the file part, if any. */
	private static byte[] multipart(byte[] body, String type, Map<String, String> p) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		byte[] file = null;
		for (String part : new String(body, ISO).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), val = part.substring(h + 4);
			if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
			Matcher m = NAME.matcher(head);
			if (!m.find()) continue;
			if (head.contains("filename=")) {
				file = val.getBytes(ISO);
			} else {
				p.put(m.group(1), new String(val.getBytes(ISO), UTF8));
			}
		}
		return file;
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in listening on " + s.url()
				+ " (set HttpConstant.constAdrress to it; old API hosts: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
	}
}
