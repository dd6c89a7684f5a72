package com.allalin.articlelibrary.data.retrofit.model;

import java.util.List;

/**
 * Answer of the online search: {"items": ["<content item id>", …]}.
 */
public class SearchModel {

    public List<String> items;
}
