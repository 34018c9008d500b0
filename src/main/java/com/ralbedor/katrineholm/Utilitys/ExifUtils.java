/*
 * Reads a photo file's EXIF orientation with ExifInterface and maps each of the seven turned or
 * mirrored values to a Matrix of rotations and mirror scales. The bitmap is then redrawn through
 * that matrix. When a new bitmap is made, the one passed in is recycled, so the caller must use
 * only the returned bitmap from then on.
 */
package com.ralbedor.katrineholm.Utilitys;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a photo upright as its EXIF orientation says.
 */
public class ExifUtils {

    /**
     * Returns the bitmap rotated or flipped as the file's EXIF orientation says, or the bitmap
     * itself when the file has none or cannot be read.
     */
    public static Bitmap rotateBitmap(String path, Bitmap bitmap) {
        int orientation;
        try {
            // A missing tag falls back to ORIENTATION_NORMAL, which ends in the default branch and
            // returns the bitmap untouched.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // An unreadable file gives back the bitmap as it was, instead of passing the exception
            // to the caller.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // A half turn followed by a horizontal mirror gives a vertical flip: scale (-1,-1)
                // then (-1,1) leaves (1,-1), which inverts only the rows.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // A quarter turn and then a horizontal mirror swaps x and y, which reflects the
                // image across its main diagonal.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // A quarter turn the other way, then a mirror, reflects across the other diagonal.
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        // The null check comes after the switch, so a null bitmap with no rotation, or from an
        // unreadable file, also comes back as null through the early returns.
        if (bitmap == null) {
            return null;
        }
        // Filtering smooths the resampled pixels, and quarter turns swap the size: a 300x200
        // bitmap comes back 200x300.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, so only a different result may recycle the
        // input; recycling the returned bitmap would break it.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
