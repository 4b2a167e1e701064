/*
 * Each load goes through Glide.with for the given activity or fragment, so requests follow that
 * screen's lifecycle. Rounded loads crop the image to the view first and then round the corners.
 * Cache size is summed over Glide's photo cache folder. Cleanup clears memory, then waits for a
 * worker thread to clear the disk.
 */
package com.sydelio.sydelio.utils.img;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.utils.DensityUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Loads images (an address, a resource id or a Uri) with Glide and manages its disk cache.
 */
public class GlideLoader {

    public static void load(Object model, Activity activity, ImageView imageView) {
        Glide.with(activity).load(model).into(imageView);
    }

    public static void load(Object model, Fragment fragment, ImageView imageView) {
        Glide.with(fragment).load(model).into(imageView);
    }

    public static void roundCorner(Object model, Activity activity, ImageView imageView, int radiusDp) {
        roundCorner(Glide.with(activity), model, imageView, radiusDp);
    }

    public static void roundCorner(Object model, Fragment fragment, ImageView imageView, int radiusDp) {
        roundCorner(Glide.with(fragment), model, imageView, radiusDp);
    }

    private static void roundCorner(RequestManager manager, Object model, ImageView imageView, int radiusDp) {
        // CenterCrop comes first so the corners are cut from the cropped image. The radius is
        // converted from dp, so 8 dp at density 3 is 24 px.
        manager.load(model)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(imageView.getContext(), radiusDp)))
                .into(imageView);
    }

    /**
     * The size of Glide's disk cache, e.g. "1.25MB".
     */
    public static String getCacheSize() {
        File dir = Glide.getPhotoCacheDir(App.context);
        // A null folder counts as 0; 1310720 bytes is 1.25 MB and prints as "1.25MB".
        double mb = (dir == null ? 0 : folderSize(dir)) / 1024.0 / 1024.0;
        return new DecimalFormat("0.00").format(mb) + "MB";
    }

    /**
     * Clears Glide's caches; the disk cache must be cleared off the main thread, so it waits for a
     * thread of its own.
     */
    public static boolean cleanCacheDisk() {
        Glide.get(App.context).clearMemory();
        Thread thread = new Thread(() -> Glide.get(App.context).clearDiskCache());
        thread.start();
        try {
            // join blocks the caller until the disk clear ends; an interrupt returns false.
            thread.join();
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for a folder that can't be read, and such a folder counts as
        // empty.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
