/*
 * Maps a directory JSON object with upper-case keys onto a DirTO. Optional text fields default to
 * empty strings and ITEM_CNT defaults to 0. PUBLISH_DATE is parsed with the pattern yyyy-MM-dd
 * HH:mm:ss, or left null when absent.
 */
package com.quavenor.lockscreen.data;

import com.quavenor.lockscreen.util.DateUtil;
import com.downjoy.android.base.data.extra.JsonParser;
import com.downjoy.android.base.exception.ParserException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DirJsonParser implements JsonParser<DirTO> {

	@Override
	public String getDataType() {
		return "Dir";
	}

	@Override
	public DirTO parseObject(JSONObject o) throws ParserException {
		DirTO t = new DirTO();

		try {
			t.name = o.optString("NAME");
			t.id=o.optString("ID");
			t.icon = o.optString("ICON");
			// DATA_TYPE is the only key read with getString. When it is missing, the JSONException
			// is caught and printed, and the partly filled DirTO is still returned with desc,
			// date, count and tags unset.
			t.dataType = DataType.valueOf(o.getString("DATA_TYPE"));
			t.desc = o.optString("DESC");
			t.publishDate = optDate(o, "PUBLISH_DATE");
			t.itemCnt = o.optInt("ITEM_CNT");
			t.tags = o.optString("TAGS");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return t;
	}

	private static Date optDate(JSONObject o, String key) {
		// optString gives an empty string for a missing key, and the length test turns that into
		// null instead of a parse attempt.
		String dateStr = o.optString(key);
		return dateStr != null && dateStr.length() > 0 ? DateUtil
				.getDateObj(dateStr, "yyyy-MM-dd HH:mm:ss") : null;
	}

}
