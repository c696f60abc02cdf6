/*
 * Wraps the backend's HTTP endpoints as static calls. Each method builds a relative path or
 * form-field list, sends it through httpGet or httpPost, and hands the response text to a model
 * class's parser. httpGet and httpPost prefix a fixed base address. When UserCache holds a user,
 * they also attach that user's guid as a USER-GUID header, so requests made before login go out
 * without it. A few methods catch every exception, log it and return null, while the rest let
 * failures reach the caller.
 */
package com.mirito.tocc.api;

import android.net.Uri;

import com.common.base.log.Logger;
import com.base.common.net.HttpHelper;
import com.base.common.net.ResponseUtils;
import com.common.base.util.StringUtils;
import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.model.ApiResponse;
import com.mirito.tocc.model.Banner;
import com.mirito.tocc.model.CameraInfo;
import com.mirito.tocc.model.Contact;
import com.mirito.tocc.model.DataPoint;
import com.mirito.tocc.model.Gauge;
import com.mirito.tocc.model.Incident;
import com.mirito.tocc.model.LoginInfo;
import com.mirito.tocc.model.NewsItem;
import com.mirito.tocc.model.VersionInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

  /**
   * Any failure in the request or in Contact.parseResponse is logged and turned into a null
   * return, so callers must check for null.
   */
  public static ApiResponse getMemberList() {
    ApiResponse response = null;
    try {
      String json = httpGet("/getMemberList");
      response = Contact.parseResponse(json);
    } catch (Exception e) {
      Logger.log("", "", e);
    }
    return response;
  }

  public static ApiResponse getCameras(double lat, double lon) {
    // The doubles are written with their default text form, e.g. lat 31.2 and lon 121.5 give
    // /getCameras?lat=31.2&lon=121.5.
    String getUrl = String.format("/getCameras?lat=%s&lon=%s", lat, lon);
    String json = httpGet(getUrl);
    return CameraInfo.parseResponse(json);
  }

  public static ApiResponse publishIssue(Incident incident) {
    // Form fields go out as name/value pairs; the author guid is read from the cached user, so a
    // user must have logged in first.
    List list = new ArrayList();
    list.add(new BasicNameValuePair("user_guid",
        UserCache.loadUser().getGuid()));
    list.add(new BasicNameValuePair("content", incident.getContent()));
    list.add(new BasicNameValuePair("address", incident.getAddress()));
    list.add(new BasicNameValuePair("image", incident.getImage()));
    list.add(new BasicNameValuePair("lat", String.valueOf(incident.getLat())));
    list.add(new BasicNameValuePair("lon", String.valueOf(incident.getLon())));
    String postUrl = "/publishIssue";
    String json = httpPost(postUrl, list);
    return ApiResponse.parse(json);
  }

  public static ApiResponse<List<NewsItem>> getNewsList(String guid, int page) {
    ApiResponse<List<NewsItem>> response = null;
    // A null guid skips the request and returns null, the same result a failed request gives.
    if (guid != null) {
      try {
        String json = httpGet(String.format("/getNewsList?guid=%s&page=%d", guid, page));
        response = NewsItem.parseResponse(json);
      } catch (Exception e) {
        Logger.log("", "", e);
      }
    }
    return response;
  }

  public static ApiResponse login(String phone, String checkcode) {
    // Uri.encode keeps characters such as + or & in the phone or code from breaking the query
    // string.
    String json = httpGet(String.format("/login?phone=%s&code=%s",
        Uri.encode(phone), Uri.encode(checkcode)));
    ApiResponse response = ApiResponse.parse(json);
    // The generic data part is parsed again into a LoginInfo and set as the result, so callers
    // read the login details from the response; nothing here saves them to UserCache.
    LoginInfo info = LoginInfo.parseLogin(response.getData());
    response.setResult(info);
    return response;
  }

  /**
   * The relative path must start with a slash and already carry its query string. The full address
   * is logged before the request.
   */
  public static String httpGet(String relativePath) {
    final String uri = "https://staging.api.example/api"
        + relativePath;
    Header[] headers = null;
    if (UserCache.loadUser() != null) {
      headers = new Header[] { new BasicHeader("USER-GUID",
          UserCache.loadUser().getGuid()) };
    }
    Logger.log("HttpGet", uri);
    HttpEntity entity = HttpHelper.get(uri, headers);
    return ResponseUtils.readString(entity);
  }

  /**
   * Uses the same header rule as httpGet but sends the pairs as the request body and does not log
   * the address.
   */
  public static String httpPost(String relativePath, List nameValuePairs) {
    final String uri = "https://staging.api.example/api"
        + relativePath;
    Header[] headers = null;
    if (UserCache.loadUser() != null) {
      headers = new Header[] { new BasicHeader("USER-GUID",
          UserCache.loadUser().getGuid()) };
    }
    HttpEntity entity = HttpHelper.post(uri, headers, nameValuePairs);
    return ResponseUtils.readString(entity);
  }

  /**
   * An empty response means no pending message and yields null; a JSON parse error is logged and
   * also yields null.
   */
  public static NewsItem getPushMessage() {
    NewsItem item = null;
    try {
      String result = httpGet("/getAndroidPushMessage");
      if (StringUtils.isNotEmpty(result)) {
        JSONObject jObject = new JSONObject(result);
        item = NewsItem.fromJson(jObject);
      }
    } catch (Exception e) {
      Logger.log("", "", e);
    }
    return item;
  }

  /**
   * Sends the cached user's phone rather than the guid, so a cached user is required.
   */
  public static ApiResponse publishLocation(double lat, double lon) {
    List list = new ArrayList();
    list.add(new BasicNameValuePair("phone",
        UserCache.loadUser().getPhone()));
    list.add(new BasicNameValuePair("lat", String.valueOf(lat)));
    list.add(new BasicNameValuePair("lon", String.valueOf(lon)));
    String postUrl = "/publishLocation";
    String json = httpPost(postUrl, list);
    return ApiResponse.parse(json);
  }

  public static ApiResponse getCheckCode(String phone) {
    String json = httpGet(String.format("/getCheckCode?phone=%s", Uri.encode(phone)));
    return ApiResponse.parse(json);
  }

  public static ApiResponse getMyIssues(String userGuid) {
    String json = httpGet(String.format("/getMyIssues?user_guid=%s", userGuid));
    return Incident.parseResponse(json);
  }

  /**
   * Only builds the address of a news detail page; no request is made here.
   */
  public static Uri getNewsDetailUri(String guid) {
    String uriString = String.format("%s/getNewsDetail?guid=%s",
        "https://staging.api.example/api", guid);
    return Uri.parse(uriString);
  }

  /**
   * Reads from the host root rather than the api path, with no user header. An empty body yields a
   * default VersionInfo instead of null, and malformed JSON throws JSONException to the caller.
   */
  public static VersionInfo getLatestVersion() throws JSONException {
    final String uri = "https://staging.api.example/" + "latest.json";
    HttpEntity entity = HttpHelper.get(uri);
    String response = ResponseUtils.readString(entity);
    VersionInfo info = null;
    if (StringUtils.isNotEmpty(response)) {
      info = VersionInfo.fromJson(new JSONObject(response));
    } else {
      info = new VersionInfo();
    }
    return info;
  }

  /**
   * Follows the same pattern as getLatestVersion: an empty body gives a default Banner.
   */
  public static Banner getNotificationConfig() throws JSONException {
    final String uri = "https://staging.api.example/"
        + "notification/notification.json";
    HttpEntity entity = HttpHelper.get(uri);
    String response = ResponseUtils.readString(entity);
    Banner banner = null;
    if (StringUtils.isNotEmpty(response)) {
      banner = Banner.fromJson(new JSONObject(response));
    } else {
      banner = new Banner();
    }
    return banner;
  }

  /**
   * getLine1 and getLine2 differ only in path and parser: Gauge for getLine1 and DataPoint for
   * getLine2.
   */
  public static ApiResponse getLine1(String guid) {
    String json = httpGet(String.format("/getLine1?guid=%s", guid));
    return Gauge.parseResponse(json);
  }

  public static ApiResponse getLine2(String guid) {
    String json = httpGet(String.format("/getLine2?guid=%s", guid));
    return DataPoint.parseResponse(json);
  }
}
