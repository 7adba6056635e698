/*
 * Stand-in for the plug-in's update server: a loopback HTTP server that prints the form fields of each
 * request and answers the newest version it was given for the plug-in named in p_name, or "error".
 * Start: java -cp stubs/target/server.jar stubs.UpdateServer PORT NAME=VERSION...
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateServer {
	public static void main(String[] args) throws IOException {
		Map<String, String> newest = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			newest.put(pair[0], pair[1]);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		http.createContext("/", exchange -> {
			Map<String, String> form = new LinkedHashMap<>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] pair = field.split("=", 2);
				form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
			}
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
			byte[] answer = newest.getOrDefault(form.get("p_name"), "error").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		http.start();
		System.out.println("Update server stand-in listening on " + http.getAddress());
	}
}
