// Stand-in for the banner library's ImageLoader (1.4-style API): the app says how one banner item is shown in
// an ImageView; Banner creates one view per item with createImageView and fills it with displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
