/*
 * Configures a single-choice image picker from the Album library, with three columns and a camera
 * entry, and returns it without launching it.
 */
package com.sydelio.sydelio.utils.img;

import android.app.Activity;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.ImageSingleWrapper;

/**
 * 相册选图
 */
public class AlbumUtils {

    /**
     * 单选一张图片（可拍照），调用方设置 onResult 后 start()
     */
    public static ImageSingleWrapper imgSinglePick(Activity activity) {
        return Album.image(activity)
                .singleChoice()
                .camera(true)
                .columnCount(3);
    }
}
