/*
 * Gives one shared HttpUtils client set to a 10-second timeout and UTF-8 response text, reached
 * through getInstance. uploadPhoto builds a POST from a map, sending File values as body parts and
 * all other values as query parameters. It stores the returned handler so that cancelHttp can stop
 * it. getResult can unwrap one named nested JSON object from a reply string. The ERROR_CODE
 * constants give shared numeric codes for failure reporting.
 */
package com.app.huole.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valroto.library.utils.MyLogger;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共的网络请求处理
 */
public class NetRequestHelper {
    MyLogger logger = MyLogger.getLogger("NetRequestHelper");
    private static NetRequestHelper mInstance = null;
    private HttpUtils mHttpUtils;
    /**
     * Only the handler of the most recent send is kept, so an earlier request can no longer be
     * cancelled once a new one starts.
     */
    private HttpHandler mHttpHandler;
    public static final String UTF_8 = "UTF-8";

    //错误码
    public static final int ERROR_CODE_CANCEL = 110;
    public static final int ERROR_CODE_EXCEPTION = 111;
    public static final int ERROR_CODE_TIMEOUT = 112;
    public static final int ERROR_CODE_DISCONNECT = 113;
    public static final int ERROR_CODE_EMPTY_DATA = 114;

    private static final int NET_DISCONNECT = 1001;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    private NetRequestHelper() {
        mHttpUtils = new HttpUtils();
        // The value is in milliseconds, so 10 * 1000 gives 10 seconds.
        mHttpUtils.configTimeout(10 * 1000);
        mHttpUtils.configResponseTextCharset(UTF_8);
    }

    public static NetRequestHelper getInstance() {
        // Created on the first call; each later call returns the same instance.
        if (mInstance == null) {
            mInstance = new NetRequestHelper();
        }
        return mInstance;
    }

    /**
     * Cancels only the request whose handler was stored last; with nothing sent yet, it does
     * nothing.
     */
    public void cancelHttp() {
        if (mHttpHandler != null) {
            mHttpHandler.cancel(true);
        }
    }

    /**
     * Returns jo unchanged unless needTransfer is true and ignoreField is non-empty. In that case
     * it returns the text of the object under that key, for example {"data":{"a":1}} with "data"
     * gives {"a":1}.
     */
    private String getResult(boolean needTransfer, String ignoreField, String jo) {
        String resultStr = jo;
        if (needTransfer && !TextUtils.isEmpty(ignoreField)) {
            String subField = "";
            JSONObject resultObj = null;
            try {
                resultObj = new JSONObject(resultStr);
                if (resultObj != null && resultObj.has(ignoreField)) {
                    subField = resultObj.getJSONObject(ignoreField).toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty subField, because the key was missing or parsing failed, falls back to the
            // original string.
            if (!TextUtils.isEmpty(subField)) {
                resultStr = subField;
            }
        }
        return resultStr;
    }


    public void uploadPhoto(Map<String,Object> params, String url,RequestCallBack callBack) {
        RequestParams param = new RequestParams();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String,Object> entry : entries) {
            // File values become multipart body parts; any other value is sent as a query string
            // parameter, with null sent as "".
            if(entry.getValue() instanceof File){
                param.addBodyParameter(entry.getKey(),(File)entry.getValue());
            }else{
                param.addQueryStringParameter(entry.getKey(), entry.getValue()!=null?(entry.getValue().toString()):"");
            }
        }
        // Results reach callBack. The stored handler replaces the previous one, which is what
        // cancelHttp acts on.
        mHttpHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, param, callBack);
    }


}
