/*
 * Maps an ad-channel JSON object onto a DirTO, reading only the name, id, icon, data type and
 * publish date.
 */
package com.quavenor.lockscreen.data;

import com.quavenor.lockscreen.util.DateUtil;
import com.downjoy.android.base.data.extra.JsonParser;
import com.downjoy.android.base.exception.ParserException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专辑ng_channel 解构
 *
 */
public class SpecialParser implements JsonParser<DirTO> {

	@Override
	public String getDataType() {
		return "NetgameChannel";
	}

	@Override
	public DirTO parseObject(JSONObject o) throws ParserException {
		DirTO t = new DirTO();

		try {
			t.name = o.optString("NAME");
			t.id=o.optString("ID");
			t.icon = o.optString("ICON");
			// A missing DATA_TYPE throws JSONException, which is caught and printed, so the DirTO
			// comes back without dataType and publishDate.
			t.dataType = DataType.valueOf(o.getString("DATA_TYPE"));
			t.publishDate = optDate(o, "PUBLISH_DATE");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return t;
	}

	private static Date optDate(JSONObject o, String key) {
		// An absent key gives an empty string, which turns into a null date instead of a parse
		// attempt.
		String dateStr = o.optString(key);
		return dateStr != null && dateStr.length() > 0 ? DateUtil
				.getDateObj(dateStr, "yyyy-MM-dd HH:mm:ss") : null;
	}

}
