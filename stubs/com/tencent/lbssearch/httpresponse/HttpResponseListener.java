// Stand-in for the Tencent place-search SDK's HttpResponseListener (the search web service can't be reached here).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
