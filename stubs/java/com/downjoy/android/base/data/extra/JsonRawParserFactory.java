// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.data.extra;

import com.downjoy.android.base.exception.ParserException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registered JsonParsers by data type, and the reading of a JSON body: an array becomes a
 * List of its elements read the same way; an object goes to the parser of its "dataType" and that
 * parser's result stands; anything else, or an unknown type, is a ParserException.
 */
public class JsonRawParserFactory {
	private static JsonRawParserFactory sInstance;
	private volatile Map<String, JsonParser<?>> mParsers = new HashMap<String, JsonParser<?>>();

	private JsonRawParserFactory() {
	}

	/**
	 * The singleton, its parsers replaced by the given ones.
	 */
	public static synchronized JsonRawParserFactory getInstance(List<JsonParser> parsers) {
		JsonRawParserFactory f = getInstance();
		Map<String, JsonParser<?>> map = new HashMap<String, JsonParser<?>>();
		if (parsers != null) {
			for (JsonParser<?> p : parsers) {
				map.put(p.getDataType(), p);
			}
		}
		f.mParsers = map;
		return f;
	}

	static synchronized JsonRawParserFactory getInstance() {
		if (sInstance == null) {
			sInstance = new JsonRawParserFactory();
		}
		return sInstance;
	}

	Object parse(String body) throws ParserException {
		try {
			return read(new JSONTokener(body).nextValue());
		} catch (JSONException e) {
			throw new ParserException("not JSON", e);
		}
	}

	private Object read(Object json) throws ParserException {
		if (json instanceof JSONArray) {
			JSONArray arr = (JSONArray) json;
			List<Object> list = new ArrayList<Object>(arr.length());
			for (int i = 0; i < arr.length(); i++) {
				list.add(read(arr.opt(i)));
			}
			return list;
		}
		if (json instanceof JSONObject) {
			JSONObject o = (JSONObject) json;
			String type = o.optString("dataType", null);
			JsonParser<?> parser = type == null ? null : mParsers.get(type);
			if (parser == null) {
				throw new ParserException("unknown dataType: " + type);
			}
			return parser.parseObject(o);
		}
		throw new ParserException("cannot read: " + json);
	}
}
