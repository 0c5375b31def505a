// Replacement for okhttputils (com.zhy.http.okhttp): a CookieStore kept in SharedPreferences, so cookies
// (session ones too) survive a restart of the app.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";
    private static final String KEY_COOKIES = "cookies";

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (String line : prefs.getStringSet(KEY_COOKIES, new HashSet<String>())) {
            int tab = line.indexOf('\t');
            if (tab < 0) {
                continue;
            }
            HttpUrl origin = HttpUrl.parse(line.substring(0, tab));
            Cookie cookie = origin == null ? null : Cookie.parse(origin, line.substring(tab + 1));
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.put(key(cookie), cookie);
            }
        }
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                cookies.remove(key(cookie));
            } else {
                cookies.put(key(cookie), cookie);
            }
        }
        save();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        boolean expired = false;
        for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                it.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (expired) {
            save();
        }
        return result;
    }

    private void save() {
        Set<String> lines = new HashSet<>();
        for (Cookie cookie : cookies.values()) {
            // the origin lets Cookie.parse accept the cookie's domain again when it is read back
            String origin = (cookie.secure() ? "https://" : "http://") + cookie.domain() + "/";
            lines.add(origin + "\t" + cookie);
        }
        prefs.edit().putStringSet(KEY_COOKIES, lines).apply();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}
