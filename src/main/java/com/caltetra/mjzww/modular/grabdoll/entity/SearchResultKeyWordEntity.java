/*
 * Wraps one search keyword string and flattens a list of these wrappers into a list of plain
 * strings.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热词
 */
public class SearchResultKeyWordEntity implements Serializable {

    public String searchContent;

    /**
     * Returns a new list in input order with one entry per element, nulls included; a null list or
     * null element throws NullPointerException.
     */
    public static List<String> searchResultKeyWordEntity2StringList(List<SearchResultKeyWordEntity> searchResultKeyWordEntities){
        List<String> res = new ArrayList<>();
        for(SearchResultKeyWordEntity searchResultKeyWordEntity:searchResultKeyWordEntities){
            res.add(searchResultKeyWordEntity.searchContent);
        }
        return res;
    }
}
