/*
 * Volley JSON request whose response body is always decoded as UTF-8, whatever charset the
 * response headers name.
 */
package com.privilin.hmcp.manager;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Utf8JsonRequest extends JsonObjectRequest
{
  public Utf8JsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
  {
    super(method, url, jsonRequest, listener, errorListener);
  }

  @Override
  protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
  {
    try
    {
      // The decoded body becomes a JSONObject, and cache entries come from the response headers;
      // an unsupported encoding or malformed JSON becomes a ParseError delivered to the error
      // listener instead of an exception.
      JSONObject json = new JSONObject(new String(response.data, "UTF-8"));
      return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
    }
    catch (UnsupportedEncodingException e)
    {
      return Response.error(new ParseError(e));
    }
    catch (JSONException e)
    {
      return Response.error(new ParseError(e));
    }
  }
}
