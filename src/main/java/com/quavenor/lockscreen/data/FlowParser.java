/*
 * Reads a game entry's icon, name, id and resource type id into a FlowTO.
 */
package com.quavenor.lockscreen.data;

import com.downjoy.android.base.data.extra.JsonParser;
import com.downjoy.android.base.exception.ParserException;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowParser implements JsonParser<FlowTO> {

	@Override
	public String getDataType() {
		return "Game";
	}

	@Override
	public FlowTO parseObject(JSONObject o) throws ParserException {
		FlowTO t = new FlowTO();
		try {
			// All four keys are required and read in order. The first missing one ends parsing,
			// and the partly filled FlowTO is still returned.
			t.icon = o.getString("GAME_ICON");
			t.name = o.getString("NAME");
			t.resId=o.getLong("ID");
			t.resTypeId=o.getInt("RESOURCE_TYPE_ID");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return t;
	}
}
