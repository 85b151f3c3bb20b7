/*
 * Runs each login-plugin server call as an AsyncTask. request hands a parameter map to execute,
 * and doInBackground posts the subclass's parameters, logs the raw body and lets the subclass
 * parse it. standardParams assembles the shared parameters from ZHLoginSDK state: one group
 * encrypted with key "uks", a second encrypted group, and the plain action. check turns the
 * server's reply code into a ResponseResult, which subclasses fill with data. I/O and JSON
 * failures are rethrown unchecked, titled by getTitle.
 */
package com.privilin.loginplugin.protocols;

import android.content.Context;
import android.content.Intent;

import com.privilin.lib.Utils.AsyncTask;
import com.privilin.lib.Utils.LogUtils;
import com.privilin.lib.Utils.ResponseResult;
import com.privilin.lib.config.ProtocolType;
import com.privilin.loginplugin.ZHLoginSDK;
import com.privilin.loginplugin.constants.ErrorCodes;
import com.privilin.loginplugin.encrypt.util.ZHEngyptor;
import com.privilin.payPlugin.ParamUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

/**
 * 协议基类: 把 buildParams 的表单 POST 到协议类型的服务器, 再交给 parseResponse.
 */
public abstract class BaseProtocol extends AsyncTask {
    /**
     * Fixed per subclass; its URL is where every request of this protocol is posted.
     */
    private final ProtocolType type;

    public BaseProtocol(ProtocolType type, Context context) {
        super(context);
        this.type = type;
    }

    /**
     * response is the object given to execute (the request map), and option is the raw reply body.
     */
    protected abstract ResponseResult parseResponse(Object response, String option) throws JSONException;

    protected abstract List buildParams();

    protected abstract String getTitle();

    public void request(HashMap params) {
        execute(params);
    }

    public void reset() {
        clearListeners();
    }

    @Override
    protected ResponseResult doInBackground(Object param) {
        try {
            // buildParams runs on the background thread, so the SDK state read by standardParams
            // is taken at send time, not when request was called.
            String body = post(type.getUrl(), buildParams());
            LogUtils.d(getTitle() + ": " + body);
            return parseResponse(param, body);
        } catch (IOException | JSONException e) {
            // The background task fails with an unchecked exception whose message is the protocol
            // title, keeping the I/O or JSON error as its cause.
            throw new RuntimeException(getTitle(), e);
        }
    }

    /** 表单编码: name=value&... */
    public static String form(List params) {
        // A list of pairs (a, get_assets) and (un, null) gives "a=get_assets&un=". A null value
        // becomes an empty string, and an empty list gives "".
        StringBuilder form = new StringBuilder();
        try {
            for (Object o : params) {
                NameValuePair p = (NameValuePair) o;
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    public static String post(String url, List params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each time out after 10 seconds; a timeout reaches
            // doInBackground as an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body must be fully written and the stream closed before the reply is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form(params).getBytes("UTF-8"));
            }
            // For an HTTP error status, getInputStream throws IOException, so only replies below
            // 400 reach parsing.
            try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The "\A" delimiter makes the whole stream a single token; an empty reply returns
                // "".
                return s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 通用参数: cfg, nea, ixq, dr, sq, un 及 extra 用 "uks" 编码; token, oc, request_source 逐个编码; a 为明文动作.
     */
    protected final List standardParams(String action, String userId, String token, String... extra) {
        // extra holds name/value pairs; a trailing unpaired name is ignored, so {"k1","v1","k2"}
        // adds only k1=v1, placed after un inside the "uks" group.
        ZHLoginSDK sdk = ZHLoginSDK.getInstance();
        List data = new ArrayList();
        ParamUtils.addParam(data, "cfg", sdk.getAppInfo().appId);
        ParamUtils.addOptionalParam(data, "nea", sdk.getChannel());
        ParamUtils.addParam(data, "ixq", ParamUtils.getIxq(sdk.getUserStateStore()));
        ParamUtils.addParam(data, "dr", ParamUtils.getDr(sdk.getUserStateStore()));
        ParamUtils.addParam(data, "sq", "1.1.9.7");
        ParamUtils.addOptionalParam(data, "un", userId);
        for (int i = 0; i + 1 < extra.length; i += 2) ParamUtils.addOptionalParam(data, extra[i], extra[i + 1]);
        List<NameValuePair> result = ZHEngyptor.encrypt(data, "uks").toList();
        List data2 = new ArrayList();
        // With no token, the field is left out entirely rather than sent empty.
        if (token != null) ParamUtils.addParam(data2, "token", token);
        ParamUtils.addOptionalParam(data2, "oc", sdk.getChannelId());
        ParamUtils.addParam(data2, "request_source", sdk.getAppInfo().getRequestSource());
        // The second group is encrypted without the "uks" key, and "a" is added last as plain text
        // so the server can tell the action apart.
        result.addAll(ZHEngyptor.encrypt(data2));
        result.add(new BasicNameValuePair("a", action));
        return result;
    }

    /**
     * 通用应答码: 1000 成功, 1001 服务器消息, 1002/1003 固定消息, 1003 另广播 <包名>.logout.
     */
    protected final ResponseResult check(ServerResponse serverResponse) {
        ResponseResult result = new ResponseResult();
        // Only 1000 counts as success; every other code keeps the server's message unless it is
        // 1002 or 1003.
        result.success = serverResponse.code == 1000;
        result.code = serverResponse.code;
        result.message = serverResponse.message;
        if (serverResponse.code == 1002) result.message = ErrorCodes.ERROR_1002_MESSAGE;
        if (serverResponse.code == 1003) {
            result.message = ErrorCodes.ERROR_1003_MESSAGE;
            // The action is the app's package name plus ".logout", sent from the background thread
            // through the task's context.
            context.sendBroadcast(new Intent(context.getPackageName() + ".logout"));
        }
        return result;
    }

    /** check() 后, 成功的应答把用户字段写入 ZHUserInfo, 作为结果数据 */
    protected final ResponseResult checkUser(String option) throws JSONException {
        // This matches AssetsProtocol.parseResponse without the voucher and prop counts; the body
        // is parsed a second time only on success.
        ResponseResult result = check(new ServerResponse(option));
        if (result.success) result.data = LoginProtocol.readUser(new JSONObject(option));
        return result;
    }
}
