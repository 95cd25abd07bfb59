// Stand-in for the GIF SDK's model.impl.MediaCollection (com.ixdarex.android.core, not served):
// the renditions of one result, by format.
package com.ixdarex.android.core.model.impl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaCollection implements Serializable {
    private static final long serialVersionUID = 1L;

    private Image gif;
    @SerializedName("tinygif")
    private Image tinyGif;

    public Image getGif() {
        return gif;
    }

    public Image getTinyGif() {
        return tinyGif;
    }
}
