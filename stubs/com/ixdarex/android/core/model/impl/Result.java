// Stand-in for the GIF SDK's model.impl.Result (com.ixdarex.android.core, not served): one GIF found by
// the service, as the service's JSON gives it.
package com.ixdarex.android.core.model.impl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    @SerializedName("content_description")
    private String contentDescription;
    private List<String> tags;
    @SerializedName("media")
    private MediaCollection medias;

    public String getId() {
        return id;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public List<String> getTags() {
        return tags;
    }

    public MediaCollection getMedias() {
        return medias;
    }
}
