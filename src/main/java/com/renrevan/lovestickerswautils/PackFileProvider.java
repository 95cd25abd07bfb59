package com.renrevan.lovestickerswautils;

import androidx.core.content.FileProvider;

/** The pack maker's FileProvider (authority com.renrevan.lovestickerswautilskiss.fileprovider); a manifest
 *  entry takes one provider class, and the app's own authority has FileProvider itself. */
public class PackFileProvider extends FileProvider {
}
