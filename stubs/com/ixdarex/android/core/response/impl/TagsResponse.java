// Stand-in for the GIF SDK's response.impl.TagsResponse (com.ixdarex.android.core, not served).
package com.ixdarex.android.core.response.impl;

import com.ixdarex.android.core.model.impl.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagsResponse {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags != null ? tags : new ArrayList<Tag>();
    }
}
