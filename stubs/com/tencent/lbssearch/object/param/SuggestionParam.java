// Stand-in for the Tencent place-search SDK's SuggestionParam (the search web service can't be reached here): a
// keyword, preferring places in a city; TencentSearch reads the public fields.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    public final String keyword;
    public final String region;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }
}
