// Part of the stand-in for the RongCloud IM SDK (ImageMessage): written from how this app calls it; see the class comment.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Stand-in for RongCloud's image message: the image's address. */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri imageUri;

    public ImageMessage(byte[] data) {
        try {
            imageUri = Uri.parse(new JSONObject(new String(data, StandardCharsets.UTF_8)).getString("imageUri"));
        } catch (JSONException e) {
            // Throws here; RongCloud's class only logs bad JSON.
            throw new IllegalArgumentException(e);
        }
    }

    private ImageMessage(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public static ImageMessage obtain(Uri imageUri) {
        return new ImageMessage(imageUri);
    }

    public Uri getImageUri() {
        return imageUri;
    }
}
