// Stand-in for the web service that WeatherService asks for place names, elevations and
// readings (a JSON-over-HTTP service that cannot be had here). It listens on 127.0.0.1 only
// and answers each request from a JSON data file: an object whose keys are the last part of
// the request path and whose values are the JSON bodies to send back; the key "" answers any
// other path. Without either the answer is 404.
// Start: java -cp <classes>:<libs> weatherstub.WeatherServer <port> <data.json>
package weatherstub;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class WeatherServer implements HttpHandler {
	private final ObjectMapper mapper = new ObjectMapper();
	private final Map<String, Object> answers;
	private final HttpServer server;

	@SuppressWarnings("unchecked")
	public WeatherServer(int port, File data) throws IOException {
		answers = mapper.readValue(data, Map.class);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Object answer = answers.get(path.substring(path.lastIndexOf('/') + 1));
		if (answer == null)
			answer = answers.get("");
		byte[] body = answer == null ? new byte[0] : mapper.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		WeatherServer server = new WeatherServer(Integer.parseInt(args[0]), new File(args[1]));
		server.start();
		System.out.println("http://127.0.0.1:" + server.getPort() + "/");
	}
}
