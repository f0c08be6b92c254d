package com.melredor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Role data that the game reports, one value a key.
 */
public class MLUserExtraData {

	private final Map<String, String> mapUserExtraData = new HashMap<String, String>();

	public void setParam(String key, String value) {
		mapUserExtraData.put(key, value);
	}

	public Map<String, String> getMapUserExtraData() {
		return mapUserExtraData;
	}

	@Override
	public String toString() {
		return mapUserExtraData.toString();
	}
}
