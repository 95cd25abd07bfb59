// Stand-in for the GIF SDK's response.impl.GifsResponse (com.ixdarex.android.core, not served): one page
// of results and the key of the next page ("" after the last).
package com.ixdarex.android.core.response.impl;

import com.ixdarex.android.core.model.impl.Result;

import java.util.ArrayList;
import java.util.List;

public class GifsResponse {
    private List<Result> results;
    private String next;

    public List<Result> getResults() {
        return results != null ? results : new ArrayList<Result>();
    }

    public String getNext() {
        return next != null ? next : "";
    }
}
