/*
 * Sends a push-notification registration to a fixed server address as a POST form and returns the
 * server's reply as text; JSONParser carries out the HTTP exchange.
 */
package com.talratec.friedrecipes;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserFunctions {

	String registerURL = "http://www.pushapps.example/pushnotification/register.php";

	JSONParser jsonParser;

	// constructor
	public UserFunctions() {
		jsonParser = new JSONParser();
	}

	/**
	 * function make Register Request
	 * 
	 * @param Name
	 * @param Id
	 * @param PushId
	 * @param Type
	 * @param AppKey
	 * @param AppName
	 * */
	public String register(String Name, String Id, String PushId, String Type, String AppKey, String AppName) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each argument becomes one form field under the same name, in this order; a null argument
		// is still added as a pair.
		params.add(new BasicNameValuePair("Name", Name));
		params.add(new BasicNameValuePair("Id", Id));
		params.add(new BasicNameValuePair("PushId", PushId));
		params.add(new BasicNameValuePair("Type", Type));
		params.add(new BasicNameValuePair("AppKey", AppKey));
		params.add(new BasicNameValuePair("AppName", AppName));
		// The reply is returned as the raw String from the request, not parsed; callers must
		// interpret it.
		String json = jsonParser.makeRawHttpRequest(registerURL, "POST",params);
		return json;
	}
}
