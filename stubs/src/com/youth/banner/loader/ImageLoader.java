// Stand-in for the banner 1.4 library's image loader (com.youth.banner.loader.ImageLoader):
// the app subclasses it to put each banner image into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
