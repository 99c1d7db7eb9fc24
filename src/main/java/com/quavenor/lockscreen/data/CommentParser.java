/*
 * Parses a comment-list JSON reply into CommentTO objects. parseObject walks the "response" array,
 * skips entries that are not objects, and maps each remaining object through parseCommentTO. A
 * missing array gives an empty list, not null.
 */
package com.quavenor.lockscreen.data;

import com.quavenor.lockscreen.util.LOG;
import com.downjoy.android.base.data.extra.JsonParser;
import com.downjoy.android.base.exception.ParserException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentParser implements JsonParser<List<CommentTO>>{
	private final String TAG="CommentParser"; 
	
	@Override
	public String getDataType() {
		return "Comment";
	}

	@Override
	public List<CommentTO> parseObject(JSONObject o) throws ParserException {
		List<CommentTO> commentList=new ArrayList<CommentTO>();
		
		JSONArray arr = o.optJSONArray("response");
		LOG.zz(TAG, "111");
		if (arr != null) {
			LOG.zz(TAG, "222 arr.length() = "+arr.length());
			for (int i = 0; i < arr.length(); i++) {
				JSONObject or = arr.optJSONObject(i);
				LOG.zz(TAG, "333");
				if (or != null) {
					commentList.add(parseCommentTO(or));
				}
			}
		}
		LOG.zz(TAG, "444");
		return commentList;
	}

	private CommentTO parseCommentTO(JSONObject o) {
		CommentTO t=new CommentTO();
		// Missing keys fall back to defaults: null text, id -1, and floor 0. Floor is filled from
		// approveTimes.
		t.comment=o.optString("evaContent", null);
		t.commentId=o.optLong("evaId", -1L);
		t.floor=o.optInt("approveTimes", 0);
		return t;
	}

}
