// Stand-in for Baidu Map SDK (com.baidu.mapapi.search.core.SearchResult): a search answer with its error state.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND}

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
