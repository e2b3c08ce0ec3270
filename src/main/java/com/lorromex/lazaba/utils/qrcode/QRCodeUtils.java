package com.lorromex.lazaba.utils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Hashtable;

public class QRCodeUtils {
    private static int IMAGE_HALFWIDTH = 50; // 宽度值

    /**
     * 生成彩色二维码，非码点的像素取自logo图片，logo为空时为半透明白色
     *
     * @param url
     * @param width
     * @param color
     * @param logo
     * @return
     */
    public static Bitmap createColorQrCodeWithLogo(String url, int width, int color, Bitmap logo) {
        try {
            // Overwrites the shared static on every call with a tenth of the width, e.g. width
            // 500 gives 50.
            IMAGE_HALFWIDTH = width/10;
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 二维码文本内容编码
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 二维码容错率设置为H
            // The matrix is width by width, so it is read with the same x and y as the pixel
            // array.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, width, hints);
            int[] pixels = new int[width * width];  //通过像素数组生成bitmap
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)){
                        // Row-major index: with width 200, point (3, 2) lands at 403.
                        pixels[y * width + x] = color; //根据生成矩阵设置二维码每个像素点颜色值，自定义颜色
                    }else {
                        if (logo != null){
                            // The logo must be at least width pixels wide and high; getPixel throws
                            // outside its bounds, and only WriterException is caught here.
                            pixels[y * width + x] = logo.getPixel(x, y);
                        }else {
                            // Alpha 0x66 is 102 of 255, about 40% opaque.
                            pixels[y * width + x] = 0x66FFFFFF; //半透明白色
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Callers get null when encoding fails.
        return null;
    }

    public ByteMatrix getMatrix() {
        return null;
    }

}
