// Stand-in for the Tencent place-search SDK's BaseObject (the search web service can't be reached here): the base of
// every answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
