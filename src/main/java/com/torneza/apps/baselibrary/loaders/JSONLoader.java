package com.torneza.apps.baselibrary.loaders;

import android.content.Context;

import com.google.gson.Gson;
import com.torneza.apps.baselibrary.framework.GenericAsyncTaskLoader;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Loader that fetches the JSON at a url off the main thread and parses it into the given class.
 */
public class JSONLoader extends GenericAsyncTaskLoader {
    /**
     * Used both for connecting and for each read, so a stalled server fails the load after 15
     * seconds.
     */
    private static final int TIMEOUT_MS = 15000;

    private String mUrl;
    private Class<?> mClass;

    public JSONLoader(Context context, String url, Class<?> cls) {
        super(context);
        mUrl = url;
        mClass = cls;
    }

    @Override
    public Object loadInBackground() {
        // Like APILoader, the result is kept in mDataObject as well as returned; null means the
        // request or the parsing failed.
        mDataObject = fetch(mUrl, mClass);
        return mDataObject;
    }

    /**
     * Plain GET read as UTF-8; returns null on a non-2xx status or any exception.
     */
    private static Object fetch(String url, Class<?> cls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);

            int code = connection.getResponseCode();
            // A non-2xx body is never parsed, so an error page is not taken for data.
            if (code < 200 || code >= 300) {
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // Gson returns null for an empty body, which reads the same as a failure.
                return new Gson().fromJson(reader, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return on a bad status.
                connection.disconnect();
            }
        }
        return null;
    }
}
