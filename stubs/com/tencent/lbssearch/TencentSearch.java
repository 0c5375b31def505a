// Stand-in for the Tencent place-search SDK's TencentSearch (its web service can't be reached here): searches the
// places in places.json (next to this class on the class path) and answers on the main looper; a driving route is a
// straight line from the start to the end point.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TencentSearch {
    private static final int SUGGESTIONS = 10;
    private static final int ROUTE_POINTS = 5;
    private static List<Place> places;

    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    /** Places of the region's city whose title or address holds the keyword; nearest to the center first; one page. */
    public void search(SearchParam param, HttpResponseListener<? super SearchResultObject> listener) {
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            if (sameCity(place.city, param.region.city) && place.matches(param.keyword)) {
                found.add(place);
            }
        }
        LatLng center = param.region.center;
        if (center != null) {
            Collections.sort(found, (a, b) -> Double.compare(a.distance2(center), b.distance2(center)));
        }
        int from = Math.min(found.size(), Math.max(0, (param.pageIndex - 1) * param.pageSize));
        int to = Math.min(found.size(), from + param.pageSize);
        SearchResultObject result = new SearchResultObject();
        result.data = new ArrayList<>();
        for (Place place : found.subList(from, to)) {
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.title = place.title;
            data.address = place.address;
            data.latLng = new LatLng(place.lat, place.lng);
            result.data.add(data);
        }
        answer(listener, result);
    }

    /** Places anywhere whose title or address holds the keyword, those of the region's city first. */
    public void suggestion(SuggestionParam param, HttpResponseListener<? super SuggestionResultObject> listener) {
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            if (place.matches(param.keyword)) {
                found.add(place);
            }
        }
        Collections.sort(found, (a, b) -> Boolean.compare(!sameCity(a.city, param.region), !sameCity(b.city, param.region)));
        SuggestionResultObject result = new SuggestionResultObject();
        result.data = new ArrayList<>();
        for (Place place : found.subList(0, Math.min(found.size(), SUGGESTIONS))) {
            SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
            data.title = place.title;
            data.address = place.address;
            data.city = place.city;
            result.data.add(data);
        }
        answer(listener, result);
    }

    /** One route: the straight line from the start to the end point. */
    public void getRoutePlan(DrivingParam param, HttpResponseListener<? super DrivingResultObject> listener) {
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        route.polyline = new ArrayList<>();
        for (int i = 0; i < ROUTE_POINTS; i++) {
            double f = (double) i / (ROUTE_POINTS - 1);
            route.polyline.add(new LatLng(param.from.latitude + (param.to.latitude - param.from.latitude) * f,
                    param.from.longitude + (param.to.longitude - param.from.longitude) * f));
        }
        DrivingResultObject result = new DrivingResultObject();
        result.result = new DrivingResultObject.Result();
        result.result.routes = new ArrayList<>();
        result.result.routes.add(route);
        answer(listener, result);
    }

    /**
     * Every answer goes to onSuccess with status code 0, and onFailure is never called; an
     * unreadable places.json throws instead, whereas the SDK reports failed requests through
     * onFailure.
     */
    private <T> void answer(HttpResponseListener<? super T> listener, T result) {
        main.post(() -> listener.onSuccess(0, result));
    }

    /** "秦皇岛" and "秦皇岛市" are one city; no city means any. */
    private static boolean sameCity(String city, String wanted) {
        return wanted == null || wanted.isEmpty() || stripShi(city).equals(stripShi(wanted));
    }

    private static String stripShi(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            try (InputStream in = TencentSearch.class.getResourceAsStream("places.json")) {
                JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                List<Place> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Place(array.getJSONObject(i)));
                }
                places = list;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("places.json", e);
            }
        }
        return places;
    }

    private static final class Place {
        final String title;
        final String address;
        final String city;
        final double lat;
        final double lng;

        Place(JSONObject json) throws JSONException {
            title = json.getString("title");
            address = json.getString("address");
            city = json.getString("city");
            lat = json.getDouble("lat");
            lng = json.getDouble("lng");
        }

        boolean matches(String keyword) {
            return title.contains(keyword) || address.contains(keyword);
        }

        double distance2(LatLng p) {
            return (lat - p.latitude) * (lat - p.latitude) + (lng - p.longitude) * (lng - p.longitude);
        }
    }
}
