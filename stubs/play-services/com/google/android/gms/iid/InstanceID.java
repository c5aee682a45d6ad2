// Stand-in for Google Play services' instance id: with no push service here, this install's id
// is a random UUID kept in its own preferences, and a token is made from it for the sender.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class InstanceID {
	private final SharedPreferences prefs;

	private InstanceID(Context context) {
		prefs = context.getSharedPreferences("instanceid", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context);
	}

	public String getId() {
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("id", id).commit();
		}
		return id;
	}

	public String getToken(String authorizedEntity, String scope) {
		return getId() + ":" + scope + ":" + authorizedEntity;
	}
}
