// Part of the stand-in for the RongCloud IM SDK (FileMessage): written from how this app calls it; see the class comment.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Stand-in for RongCloud's file message: the file's name and address. */
@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
    private String name;
    private Uri fileUri;

    public FileMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            name = o.optString("name");
            fileUri = Uri.parse(o.getString("fileUrl"));
        } catch (JSONException e) {
            // Throws here; RongCloud's class only logs bad JSON.
            throw new IllegalArgumentException(e);
        }
    }

    private FileMessage(String name, Uri fileUri) {
        this.name = name;
        this.fileUri = fileUri;
    }

    public static FileMessage obtain(Uri fileUri) {
        return new FileMessage(fileUri.getLastPathSegment(), fileUri);
    }

    public String getName() {
        return name;
    }

    public Uri getFileUri() {
        return fileUri;
    }
}
