// Stand-in for the maker's licence and update server that LicenseChecker asks (it cannot be had
// here). It listens on 127.0.0.1 only and refuses every request with 401 Unauthorized and no
// licence or version headers, so no licence is ever confirmed and no update is ever offered.
// It counts the requests and keeps the last request path, so a try can see that the program asked.
// Start: java -cp <classes> licencestub.LicenceServer <port>
// and point the program's base URL setting (Settings.getBaseUrl(), -Dseldanor.baseUrl) at it.
package licencestub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class LicenceServer implements HttpHandler {
	private final HttpServer server;
	private volatile int requests;
	private volatile String lastPath;

	public LicenceServer(int port) throws IOException {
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

	public int getRequests() {
		return requests;
	}

	public String getLastPath() {
		return lastPath;
	}

	public void handle(HttpExchange exchange) throws IOException {
		lastPath = exchange.getRequestURI().toString();
		requests++;
		exchange.getRequestBody().readAllBytes();
		exchange.sendResponseHeaders(401, -1);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		LicenceServer server = new LicenceServer(Integer.parseInt(args[0]));
		server.start();
		System.out.println("licence stand-in (always refuses) on http://127.0.0.1:" + server.getPort() + "/");
	}
}
