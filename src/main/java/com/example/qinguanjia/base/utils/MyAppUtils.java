package com.example.qinguanjia.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 条形码、二维码生成
 */
public class MyAppUtils {

    /**
     * CODE_128 条形码; with displayCode the contents are written under the bars. Returns null when
     * the contents cannot be encoded.
     */
    public static Bitmap creatBarcode(Context context, String contents, int width, int height, boolean displayCode) {
        Bitmap barcode = encode(contents, BarcodeFormat.CODE_128, width, height, null);
        if (barcode == null || !displayCode) {
            return barcode;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(height / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        int textHeight = (int) (paint.getFontSpacing() + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(barcode.getWidth(), barcode.getHeight() + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        canvas.drawText(contents, barcode.getWidth() / 2f, bitmap.getHeight() - paint.descent(), paint);
        return bitmap;
    }

    /**
     * 二维码, with the logo (may be null) drawn in the middle. Returns null when the content cannot
     * be encoded.
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // A logo covers part of the code, so the highest error correction is used then.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        Bitmap bitmap = encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        if (bitmap == null || logo == null) {
            return bitmap;
        }
        int logoSize = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 5;
        Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
        new Canvas(bitmap).drawBitmap(scaledLogo, (bitmap.getWidth() - logoSize) / 2f, (bitmap.getHeight() - logoSize) / 2f, null);
        return bitmap;
    }

    private static Bitmap encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, Object> hints) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // The matrix is never smaller than asked for, but may be wider when the code needs it.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
