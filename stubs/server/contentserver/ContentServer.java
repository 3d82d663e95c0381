// Stand-in for the app vendor's content server (books, exit-ad and interstitial services): a small
// HTTP server on this machine that answers from stubs/server/data.json by the query's parameters
// and serves the images in stubs/server/images.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {
	private final HttpServer server;
	private final File folder;
	private final JsonObject data;

	/** Starts on 127.0.0.1 at a free port; "{server}" in the data file stands for its address. */
	public ContentServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String text = new String(Files.readAllBytes(new File(folder, "data.json").toPath()), StandardCharsets.UTF_8);
		data = new JsonParser().parse(text.replace("{server}", address())).getAsJsonObject();
		server.createContext("/admin/malay_books/books_process.php", this::books);
		server.createContext("/admin/our_other_apps/our_other_apps_process.php", this::otherApps);
		server.createContext("/images/", this::image);
		server.start();
	}

	/** The base address that ApiUtils takes as its "content.server" setting. */
	public String baseUrl() {
		return address() + "/admin/";
	}

	public void stop() {
		server.stop(0);
	}

	private String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** GET action=BookData&BID=id: the book's chapters; POST Cid=id&Data=Detail: the chapter's topics. */
	private void books(HttpExchange exchange) throws IOException {
		Map<String, String> query = params(exchange);
		JsonArray answer = new JsonArray();
		for (JsonElement chapter : data.getAsJsonArray("books")) {
			JsonObject object = chapter.getAsJsonObject();
			if ("BookData".equals(query.get("action")) && object.get("book_id_chapterbook").getAsString().equals(query.get("BID"))) {
				answer.add(object);
			} else if ("Detail".equals(query.get("Data")) && object.get("topic_id_chapterbook").getAsString().equals(query.get("Cid"))) {
				answer = object.getAsJsonArray("topicsArray_chapterbook");
			}
		}
		send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** action=exit_ads: the exit-ad title and apps; action=interstitialthree: the house-ad entries. */
	private void otherApps(HttpExchange exchange) throws IOException {
		String action = params(exchange).get("action");
		JsonElement answer = "exit_ads".equals(action) ? data.get("exit_ads")
				: "interstitialthree".equals(action) ? data.get("interstitials") : null;
		if (answer == null) {
			send(exchange, 400, "unknown action".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void image(HttpExchange exchange) throws IOException {
		File file = new File(new File(folder, "images"), new File(exchange.getRequestURI().getPath()).getName());
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	/** The query's parameters, and for a POST the form's too. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		String text = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			text = text == null ? form : text + "&" + form;
		}
		Map<String, String> params = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			String[] parts = pair.split("=", 2);
			params.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
