/*
 * ResourceHubServer: a stand-in for the resource-hub API server (http://api.resource-hub.example/),
 * which can't be had here. It computes every answer at request time from a catalog folder; there
 * are no canned answers. It listens on 127.0.0.1 only and answers for any host, in absolute form
 * too, so the app reaches it through the JVM settings http.proxyHost=127.0.0.1 and
 * http.proxyPort=PORT with its URLs left as written.
 *
 *   java stubs/server/ResourceHubServer.java CATALOG_DIR PORT      (PORT 0: a free port)
 *   ResourceHubServer.start(catalogDir, port)                      (tests; stop with stop(0))
 *
 * The catalog:
 *   CATALOG_DIR/<category>/*.jpg   the pictures; every folder but "ads" is a category
 *   CATALOG_DIR/ads/*.jpg          the channel's ads
 *   <picture>.txt beside a picture (001.txt or 001.jpg.txt for 001.jpg): its labels, one a line
 *                                  as label<TAB>praise (UTF-8; no praise counts 0)
 * Ids are numbered from 1 in sorted order: categories by folder name, pictures by relative path
 * ("<category>/<file>"), ads by file name, labels (evaId) in picture order then line order.
 * A picture's RESOURCE_TYPE_ID is its category's id, its NAME the file name less ".jpg".
 *
 * Routes (pn and ps default to 1, as in Api.getPageNo/getPageSize; a page past the end is []):
 *   GET /dir/5star?pn&ps               [{"dataType":"Game",...}] by total praise, highest first
 *   GET /dir/latest?pn&ps              the same, newest file first
 *   GET /dir/category                  [{"dataType":"Dir",...}] one per category
 *   GET /dir/ngchannel/index-adv       [{"dataType":"NetgameChannel",...}] one per ad
 *   GET /comment/list?rid&rtype&pn&ps  {"dataType":"Comment","response":[...]} picture rid's labels
 *   GET /img/<relative path>           the picture's bytes (image/jpeg)
 * Icons are absolute URLs on the host the request named: http://HOST/img/<relative path>.
 * Anything else is 404; a malformed pn, ps or rid is 400; a method other than GET is 405.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResourceHubServer {

	private static final String ADS_DIR = "ads";
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java stubs/server/ResourceHubServer.java CATALOG_DIR PORT");
			System.exit(2);
		}
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("ResourceHubServer: catalog " + new File(args[0]).getAbsolutePath()
				+ " on http://127.0.0.1:" + server.getAddress().getPort()
				+ "/ (also as an HTTP proxy for any host)");
	}

	/**
	 * Starts the stand-in on 127.0.0.1:port (0 picks a free port; read it from
	 * getAddress().getPort()). The caller stops it with stop(0).
	 */
	public static HttpServer start(File catalogDir, int port) throws IOException {
		if (!catalogDir.isDirectory()) {
			throw new IllegalArgumentException("not a catalog folder: " + catalogDir);
		}
		final File root = catalogDir.getCanonicalFile();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ExecutorService executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ResourceHubServer");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", exchange -> handle(root, exchange));
		server.start();
		return server;
	}

	// ---------------------------------------------------------------- requests

	private static void handle(File root, HttpExchange ex) throws IOException {
		try {
			if (!"GET".equals(ex.getRequestMethod())) {
				ex.getResponseHeaders().set("Allow", "GET");
				sendText(ex, 405, "method not allowed");
				return;
			}
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null ? "" : uri.getPath();
			Map<String, String> query = parseQuery(uri.getRawQuery());
			String host = requestHost(ex, uri);

			if (path.startsWith("/img/")) {
				sendImage(ex, root, path.substring("/img/".length()));
				return;
			}
			String json;
			switch (path) {
			case "/dir/5star":
				json = fiveStar(Catalog.read(root), host, query);
				break;
			case "/dir/latest":
				json = latest(Catalog.read(root), host, query);
				break;
			case "/dir/category":
				json = categories(Catalog.read(root), host);
				break;
			case "/dir/ngchannel/index-adv":
				json = ads(Catalog.read(root), host);
				break;
			case "/comment/list":
				json = comments(Catalog.read(root), query);
				break;
			default:
				sendText(ex, 404, "not found: " + path);
				return;
			}
			if (json == null) {
				sendText(ex, 404, "no such picture: " + query.get("rid"));
				return;
			}
			send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (BadRequest e) {
			sendText(ex, 400, e.getMessage());
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			sendText(ex, 500, String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/** The host the request named: the absolute URI's authority, else the Host header. */
	private static String requestHost(HttpExchange ex, URI uri) {
		if (uri.isAbsolute() && uri.getHost() != null) {
			return uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host != null && host.trim().length() > 0) {
			return host.trim();
		}
		return "127.0.0.1:" + ex.getLocalAddress().getPort();
	}

	private static String fiveStar(Catalog c, String host, Map<String, String> q) throws BadRequest {
		List<Picture> list = new ArrayList<>(c.pictures);
		list.sort(Comparator.comparingLong((Picture p) -> -p.praise).thenComparingInt(p -> p.id));
		return pictures(page(list, q), host);
	}

	private static String latest(Catalog c, String host, Map<String, String> q) throws BadRequest {
		List<Picture> list = new ArrayList<>(c.pictures);
		list.sort(Comparator.comparingLong((Picture p) -> -p.modified).thenComparingInt(p -> p.id));
		return pictures(page(list, q), host);
	}

	private static String pictures(List<Picture> list, String host) {
		StringBuilder sb = new StringBuilder("[");
		for (Picture p : list) {
			if (sb.length() > 1) sb.append(',');
			sb.append("{\"dataType\":\"Game\"");
			field(sb, "GAME_ICON", iconUrl(host, p.path));
			field(sb, "NAME", p.name);
			field(sb, "ID", p.id);
			field(sb, "RESOURCE_TYPE_ID", p.categoryId);
			sb.append('}');
		}
		return sb.append(']').toString();
	}

	private static String categories(Catalog c, String host) {
		StringBuilder sb = new StringBuilder("[");
		for (Category cat : c.categories) {
			if (sb.length() > 1) sb.append(',');
			long newest = 0;
			for (Picture p : cat.pictures) newest = Math.max(newest, p.modified);
			sb.append("{\"dataType\":\"Dir\"");
			field(sb, "NAME", cat.name);
			field(sb, "ID", cat.id);
			field(sb, "ICON", cat.pictures.isEmpty() ? "" : iconUrl(host, cat.pictures.get(0).path));
			field(sb, "DATA_TYPE", "Game");
			field(sb, "ITEM_CNT", cat.pictures.size());
			field(sb, "PUBLISH_DATE", cat.pictures.isEmpty() ? "" : date(newest));
			field(sb, "DESC", cat.name);
			field(sb, "TAGS", cat.name);
			sb.append('}');
		}
		return sb.append(']').toString();
	}

	private static String ads(Catalog c, String host) {
		StringBuilder sb = new StringBuilder("[");
		for (Ad ad : c.ads) {
			if (sb.length() > 1) sb.append(',');
			sb.append("{\"dataType\":\"NetgameChannel\"");
			field(sb, "NAME", ad.name);
			field(sb, "ID", ad.id);
			field(sb, "ICON", iconUrl(host, ad.path));
			field(sb, "DATA_TYPE", "Game");
			field(sb, "PUBLISH_DATE", date(ad.modified));
			sb.append('}');
		}
		return sb.append(']').toString();
	}

	/** The labels of picture rid, or null when there is no such picture. */
	private static String comments(Catalog c, Map<String, String> q) throws BadRequest {
		String rid = q.get("rid");
		if (rid == null || rid.length() == 0) throw new BadRequest("rid missing");
		long id;
		try {
			id = Long.parseLong(rid);
		} catch (NumberFormatException e) {
			throw new BadRequest("rid not a number: " + rid);
		}
		Picture pic = null;
		for (Picture p : c.pictures) {
			if (p.id == id) pic = p;
		}
		if (pic == null) return null;
		StringBuilder sb = new StringBuilder("{\"dataType\":\"Comment\",\"response\":[");
		boolean first = true;
		for (Label l : page(pic.labels, q)) {
			if (!first) sb.append(',');
			first = false;
			sb.append('{');
			sb.append(quote("evaContent")).append(':').append(quote(l.text));
			field(sb, "evaId", l.id);
			field(sb, "approveTimes", l.praise);
			sb.append('}');
		}
		return sb.append("]}").toString();
	}

	private static void sendImage(HttpExchange ex, File root, String relPath) throws IOException {
		File f = new File(root, relPath).getCanonicalFile();
		boolean inside = f.getPath().startsWith(root.getPath() + File.separator);
		if (!inside || !f.isFile() || !isJpg(f.getName())) {
			sendText(ex, 404, "no such image: " + relPath);
			return;
		}
		send(ex, 200, "image/jpeg", Files.readAllBytes(f.toPath()));
	}

	private static void sendText(HttpExchange ex, int status, String text) throws IOException {
		send(ex, status, "text/plain; charset=utf-8", (text + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---------------------------------------------------------------- query and paging

	private static class BadRequest extends Exception {
		private static final long serialVersionUID = 1L;

		BadRequest(String msg) {
			super(msg);
		}
	}

	/** name=value pairs, decoded as UTF-8; the first of a repeated name wins. */
	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> map = new HashMap<>();
		if (rawQuery == null) return map;
		for (String pair : rawQuery.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				map.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
						URLDecoder.decode(value, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				// a malformed escape leaves the pair out
			}
		}
		return map;
	}

	/** A missing or empty value gives 1, as Api.getPageNo / getPageSize. */
	private static int positiveParam(Map<String, String> q, String name) throws BadRequest {
		String s = q.get(name);
		if (s == null || s.length() == 0) return 1;
		try {
			int n = Integer.parseInt(s);
			if (n >= 1) return n;
		} catch (NumberFormatException e) {
			// reported below
		}
		throw new BadRequest(name + " must be a whole number from 1: " + s);
	}

	private static <T> List<T> page(List<T> all, Map<String, String> q) throws BadRequest {
		long pn = positiveParam(q, "pn");
		long ps = positiveParam(q, "ps");
		long from = (pn - 1) * ps;
		if (from >= all.size()) return new ArrayList<>();
		return all.subList((int) from, (int) Math.min(all.size(), from + ps));
	}

	// ---------------------------------------------------------------- JSON and URLs

	private static void field(StringBuilder sb, String name, String value) {
		sb.append(',').append(quote(name)).append(':').append(quote(value));
	}

	private static void field(StringBuilder sb, String name, long value) {
		sb.append(',').append(quote(name)).append(':').append(value);
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\b': sb.append("\\b"); break;
			case '\f': sb.append("\\f"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
					sb.append(String.format("\\u%04x", (int) ch));
				} else {
					sb.append(ch);
				}
			}
		}
		return sb.append('"').toString();
	}

	/** http://HOST/img/ and the relative path, each segment percent-encoded as UTF-8. */
	private static String iconUrl(String host, String relPath) {
		StringBuilder sb = new StringBuilder("http://").append(host).append("/img");
		for (String segment : relPath.split("/")) {
			sb.append('/');
			for (byte b : segment.getBytes(StandardCharsets.UTF_8)) {
				int c = b & 0xff;
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
						|| c == '-' || c == '.' || c == '_' || c == '~') {
					sb.append((char) c);
				} else {
					sb.append('%').append(String.format("%02X", c));
				}
			}
		}
		return sb.toString();
	}

	private static String date(long millis) {
		return new SimpleDateFormat(DATE_PATTERN).format(new Date(millis));
	}

	// ---------------------------------------------------------------- the catalog

	private static class Label {
		long id;
		String text;
		int praise;
	}

	private static class Picture {
		int id;
		String path; // "<category>/<file>.jpg"
		String name;
		int categoryId;
		File file;
		long modified;
		List<Label> labels = new ArrayList<>();
		long praise;
	}

	private static class Category {
		int id;
		String name;
		List<Picture> pictures = new ArrayList<>(); // in id order
	}

	private static class Ad {
		int id;
		String path; // "ads/<file>.jpg"
		String name;
		long modified;
	}

	/** What the catalog folder holds at the moment it is read. */
	private static class Catalog {
		final List<Category> categories = new ArrayList<>();
		final List<Picture> pictures = new ArrayList<>();
		final List<Ad> ads = new ArrayList<>();

		static Catalog read(File root) throws IOException {
			Catalog c = new Catalog();
			for (String dirName : sortedNames(root, true)) {
				if (dirName.equals(ADS_DIR)) continue;
				Category cat = new Category();
				cat.id = c.categories.size() + 1;
				cat.name = dirName;
				c.categories.add(cat);
				for (String fileName : sortedNames(new File(root, dirName), false)) {
					Picture p = new Picture();
					p.path = dirName + "/" + fileName;
					p.name = stripJpg(fileName);
					p.categoryId = cat.id;
					p.file = new File(new File(root, dirName), fileName);
					p.modified = p.file.lastModified();
					c.pictures.add(p);
					cat.pictures.add(p);
				}
			}
			c.pictures.sort(Comparator.comparing((Picture p) -> p.path));
			long labelId = 0;
			for (int i = 0; i < c.pictures.size(); i++) {
				Picture p = c.pictures.get(i);
				p.id = i + 1;
				for (Label l : readLabels(p.file)) {
					l.id = ++labelId;
					p.labels.add(l);
					p.praise += l.praise;
				}
			}
			for (Category cat : c.categories) {
				cat.pictures.sort(Comparator.comparingInt((Picture p) -> p.id));
			}
			File adsDir = new File(root, ADS_DIR);
			for (String fileName : sortedNames(adsDir, false)) {
				Ad ad = new Ad();
				ad.id = c.ads.size() + 1;
				ad.path = ADS_DIR + "/" + fileName;
				ad.name = stripJpg(fileName);
				ad.modified = new File(adsDir, fileName).lastModified();
				c.ads.add(ad);
			}
			return c;
		}

		/** Sorted names of the visible sub-folders (dirs true) or the .jpg files of a folder. */
		private static List<String> sortedNames(File dir, boolean dirs) {
			List<String> names = new ArrayList<>();
			File[] files = dir.listFiles();
			if (files == null) return names;
			for (File f : files) {
				if (f.getName().startsWith(".")) continue;
				if (dirs ? f.isDirectory() : (f.isFile() && isJpg(f.getName()))) {
					names.add(f.getName());
				}
			}
			names.sort(null);
			return names;
		}

		/** The lines of 001.txt (or 001.jpg.txt) beside 001.jpg: label<TAB>praise. */
		private static List<Label> readLabels(File picture) throws IOException {
			List<Label> labels = new ArrayList<>();
			File txt = new File(picture.getParentFile(), stripJpg(picture.getName()) + ".txt");
			if (!txt.isFile()) txt = new File(picture.getParentFile(), picture.getName() + ".txt");
			if (!txt.isFile()) return labels;
			for (String line : Files.readAllLines(txt.toPath(), StandardCharsets.UTF_8)) {
				if (line.startsWith("\uFEFF")) line = line.substring(1);
				int tab = line.indexOf('\t');
				String text = (tab < 0 ? line : line.substring(0, tab)).trim();
				if (text.isEmpty()) continue;
				Label l = new Label();
				l.text = text;
				if (tab >= 0) {
					try {
						l.praise = Integer.parseInt(line.substring(tab + 1).trim());
					} catch (NumberFormatException e) {
						l.praise = 0;
					}
				}
				labels.add(l);
			}
			return labels;
		}
	}

	private static boolean isJpg(String name) {
		return name.toLowerCase().endsWith(".jpg");
	}

	private static String stripJpg(String name) {
		return isJpg(name) ? name.substring(0, name.length() - 4) : name;
	}
}
