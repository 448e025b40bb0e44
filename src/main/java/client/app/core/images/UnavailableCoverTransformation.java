/*
 * Glide bitmap transformation that redraws a cover desaturated and at half brightness. It draws
 * into a pooled bitmap of the source's own size, ignoring outWidth and outHeight. equals, hashCode
 * and updateDiskCacheKey all rest on one fixed ID, so every instance counts as the same
 * transformation in Glide's memory and disk caches.
 */
package client.app.core.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Greys out and darkens the cover of a game that cannot be played now (coming soon, maintenance).
 */
public class UnavailableCoverTransformation extends BitmapTransformation {

    /**
     * This string feeds the disk cache key, so changing it makes earlier cached covers miss.
     */
    private static final String ID = "client.app.core.images.UnavailableCoverTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
    private static final float DARKEN = 0.5f;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns the image grey first. The second matrix then scales R, G and B by
        // DARKEN and keeps alpha, so a grey of 200 ends at 100.
        matrix.setSaturation(0f);
        matrix.postConcat(new ColorMatrix(new float[] {
                DARKEN, 0, 0, 0, 0,
                0, DARKEN, 0, 0, 0,
                0, 0, DARKEN, 0, 0,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnavailableCoverTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
