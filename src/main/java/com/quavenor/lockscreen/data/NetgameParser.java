package com.quavenor.lockscreen.data;

import com.quavenor.lockscreen.util.DateUtil;
import com.downjoy.android.base.data.extra.JsonParser;
import com.downjoy.android.base.exception.ParserException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网游 netgame 解构
 */
public class NetgameParser implements JsonParser<NetgameTO> {

	@Override
	public String getDataType() {
		return "Netgame";
	}

	@Override
	public NetgameTO parseObject(JSONObject o) throws ParserException {
		NetgameTO t = new NetgameTO();

		try {
			// ID is the only required key. If it is absent, a JSONException is caught and the
			// object is returned with every field at its default.
			t.netgameId = o.getLong("ID");
			t.enName = o.optString("EN_NAME");
			t.ngIcon = o.optString("ICON");
			t.packageId = o.optLong("PACKAGE_ID");
			t.packageName = o.optString("PACKAGE_NAME");
			t.fileSize = o.optLong("FILE_SIZE");
			t.versionCode = o.optInt("VERSION_CODE");
			t.versionName = o.optString("VERSION_NAME");
			t.categoryName = o.optString("CATEGORY_NAME");
			t.publishDate = optDate(o, "PUBLISH_DATE");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return t;
	}

	/**
	 * An absent or empty value gives null. Otherwise it is parsed as "yyyy-MM-dd HH:mm:ss".
	 */
	private static Date optDate(JSONObject o, String key) {
		String dateStr = o.optString(key);
		return dateStr != null && dateStr.length() > 0 ? DateUtil
				.getDateObj(dateStr, "yyyy-MM-dd HH:mm:ss") : null;
	}

}
