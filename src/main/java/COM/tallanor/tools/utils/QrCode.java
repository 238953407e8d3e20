package com.tallanor.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes of the pay links, with a logo in the middle where one is given, as pictures or saved to
 * files, and the pictures that stand in for them (a Base64 picture, a picture file).
 */
public class QrCode {

    private static final int DEFAULT_SIZE = 300;

    /** The QR code of the text, width by height pixels, black on white; null for empty text. */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return logo == null ? bitmap : addLogo(bitmap, logo);
        } catch (WriterException e) {
            return null;
        }
    }

    /** The QR code of the text at the usual size, with the logo in the middle. */
    public static Bitmap getQrCodeBitmap(String content, Bitmap logo) {
        return createQRImage(content, DEFAULT_SIZE, DEFAULT_SIZE, logo);
    }

    /** Saves the QR code of the text (with the logo, if any) to the file as PNG; false when it cannot. */
    public static boolean createQRImage(String content, String filePath, int width, int height, Bitmap logo) {
        Bitmap bitmap = createQRImage(content, width, height, logo);
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the QR code of the text, width by height with the logo in the middle, to the file as PNG. */
    public static boolean getQrCodeBitmap(String content, String filePath, Bitmap logo, int width, int height) {
        return createQRImage(content, filePath, width, height, logo);
    }

    /** The logo drawn over the middle fifth of the code. */
    private static Bitmap addLogo(Bitmap code, Bitmap logo) {
        int codeWidth = code.getWidth();
        int codeHeight = code.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (logoWidth == 0 || logoHeight == 0) {
            return code;
        }
        float scale = codeWidth / 5f / logoWidth;
        Bitmap result = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(code, 0, 0, null);
        canvas.scale(scale, scale, codeWidth / 2f, codeHeight / 2f);
        canvas.drawBitmap(logo, (codeWidth - logoWidth) / 2f, (codeHeight - logoHeight) / 2f, null);
        return result;
    }

    /** A picture sent as Base64 (a "data:...;base64," prefix allowed), scaled to width by height; null when it is none. */
    public static Bitmap base64ToBitmap(String base64, int width, int height) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return scale(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), width, height);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The picture file scaled to width by height, or null when it cannot be read. */
    public static Bitmap getBitmapFromFilePath(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return scale(BitmapFactory.decodeFile(path), width, height);
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
