// A plain stand-in for Baidu's PoiDetailResult; the app never asks for POI details.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
