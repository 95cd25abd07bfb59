// Stand-in for the GIF SDK's response.impl.SearchSuggestionResponse (com.ixdarex.android.core, not
// served): searches related to a query.
package com.ixdarex.android.core.response.impl;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionResponse {
    private List<String> results;

    public List<String> getResults() {
        return results != null ? results : new ArrayList<String>();
    }
}
