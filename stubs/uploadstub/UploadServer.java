// Stand-in for the maker's web server that receives reports (ReportWorker/MultipartHttpPoster
// send a multipart/form-data POST; the real server cannot be had here). It listens on 127.0.0.1
// only, answers 200 and stores what it receives in a folder: each request as request-N.bin
// (the whole body) plus, for each part, part-N-<field name> (a file part also keeps its file name
// in part-N-<field name>.filename), so a try can compare the stored fields and files with what was sent.
// Start: java -cp <classes> uploadstub.UploadServer <port> <folder>
package uploadstub;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UploadServer implements HttpHandler {
	private final HttpServer server;
	private final File folder;
	private int requests;

	public UploadServer(int port, File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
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

	public synchronized int getRequests() {
		return requests;
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		int n = ++requests;
		byte[] body = exchange.getRequestBody().readAllBytes();
		Files.write(new File(folder, "request-" + n + ".bin").toPath(), body);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b >= 0)
			storeParts(n, body, ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1));
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	// splits the body at the boundary; each part is headers, an empty line, then its content
	private void storeParts(int n, byte[] body, byte[] boundary) throws IOException {
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			int from = start + boundary.length;
			int next = indexOf(body, boundary, from);
			if (next < 0)
				break;
			byte[] part = Arrays.copyOfRange(body, skipLineEnd(body, from), trimLineEnd(body, next));
			String text = new String(part, StandardCharsets.ISO_8859_1);
			int split = text.indexOf("\r\n\r\n");
			if (split >= 0) {
				String headers = text.substring(0, split);
				String name = attribute(headers, "name");
				String fileName = attribute(headers, "filename");
				String base = "part-" + n + "-" + (name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
				Files.write(new File(folder, base).toPath(), Arrays.copyOfRange(part, split + 4, part.length));
				if (fileName != null)
					Files.write(new File(folder, base + ".filename").toPath(), fileName.getBytes(StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String attribute(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0)
			i = headers.indexOf(";" + key + "=\"");
		if (i < 0)
			return null;
		int from = i + key.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int skipLineEnd(byte[] body, int i) {
		return i + 1 < body.length && body[i] == '\r' && body[i + 1] == '\n' ? i + 2 : i;
	}

	private static int trimLineEnd(byte[] body, int i) {
		return i >= 2 && body[i - 2] == '\r' && body[i - 1] == '\n' ? i - 2 : i;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	public static void main(String[] args) throws IOException {
		UploadServer server = new UploadServer(Integer.parseInt(args[0]), new File(args[1]));
		server.start();
		System.out.println("upload stand-in on http://127.0.0.1:" + server.getPort() + "/ storing into " + args[1]);
	}
}
