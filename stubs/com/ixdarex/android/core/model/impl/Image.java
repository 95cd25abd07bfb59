// Stand-in for the GIF SDK's model.impl.Image (com.ixdarex.android.core, not served): one rendition of a GIF.
package com.ixdarex.android.core.model.impl;

import java.io.Serializable;

public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
