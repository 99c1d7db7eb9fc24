// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.data.extra;

import com.downjoy.android.base.exception.ParserException;

import org.json.JSONObject;

/**
 * Reads the JSON objects whose "dataType" field equals getDataType().
 */
public interface JsonParser<T> {
	String getDataType();

	T parseObject(JSONObject o) throws ParserException;
}
