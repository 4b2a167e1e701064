// Stand-in for the uCrop library's crop screen: decodes the source image, cuts the centred region of the asked
// aspect ratio, scales it down to the maximum result size, writes it to the destination Uri and finishes with
// RESULT_OK and that Uri (or UCrop.RESULT_ERROR and the error).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub crops at once without showing an editor, unlike uCrop's interactive screen;
        // only the title and status bar colour are applied, while toolbar colour and hidden bottom
        // controls are ignored.
        Intent request = getIntent();
        String title = request.getStringExtra(UCrop.Options.EXTRA_TOOLBAR_TITLE);
        if (title != null) {
            setTitle(title);
        }
        if (request.hasExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(request.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, 0));
        }
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(source, destination,
                    request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // The result holds only the output Uri; uCrop also returns the crop's aspect ratio and
            // size, which are absent here.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxWidth, int maxHeight)
            throws IOException {
        if (source == null || destination == null) {
            throw new IOException("Missing source or destination Uri");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot decode image " + source);
        }
        // Decode at a reduced size while the crop region still covers the maximum result size.
        int[] region = centredRegion(options.outWidth, options.outHeight, ratioX, ratioY);
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && region[0] / (sample * 2) >= maxWidth && region[1] / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded;
        try (InputStream in = open(source)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode image " + source);
        }
        region = centredRegion(decoded.getWidth(), decoded.getHeight(), ratioX, ratioY);
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / region[0], (float) maxHeight / region[1]));
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap cropped = Bitmap.createBitmap(decoded,
                (decoded.getWidth() - region[0]) / 2, (decoded.getHeight() - region[1]) / 2,
                region[0], region[1], matrix, true);
        String path = destination.getPath() == null ? "" : destination.getPath().toLowerCase();
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = write(destination)) {
            if (!cropped.compress(format, 90, out)) {
                throw new IOException("Cannot write image " + destination);
            }
        }
    }

    /** Width and height of the largest region of ratioX:ratioY inside width x height (all of it when no ratio). */
    private static int[] centredRegion(int width, int height, float ratioX, float ratioY) {
        int w = width;
        int h = height;
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                w = Math.max(1, Math.round(height * ratioX / ratioY));
            } else {
                h = Math.max(1, Math.round(width * ratioY / ratioX));
            }
        }
        return new int[]{w, h};
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        return in;
    }

    private OutputStream write(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(new File(uri.getPath()));
        }
        OutputStream out = getContentResolver().openOutputStream(uri);
        if (out == null) throw new IOException("Cannot open " + uri);
        return out;
    }
}
