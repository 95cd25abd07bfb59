// Stand-in for the GIF SDK's model.impl.Tag (com.ixdarex.android.core, not served): a browsable tag.
package com.ixdarex.android.core.model.impl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tag implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("searchterm")
    private String searchTerm;
    private String name;
    private String image;

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
