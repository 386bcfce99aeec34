/*
 * Converts between Bitmaps and Base64 text: encoding writes the bitmap as full-quality JPEG and
 * Base64-encodes those bytes, and decoding reverses the Base64 step and hands the bytes to
 * BitmapFactory.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Parse {
    /**
     * 将Bitmap转换成Base64字符串
     */
    public static String bitmapToBase64(Bitmap bit) {
        // Stays null when the bitmap is null or writing fails, so callers must expect null.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bit != null) {
                baos = new ByteArrayOutputStream();
                bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);//这里100表示不压缩

                baos.flush();
                baos.close();

                // Reading after close works because closing a ByteArrayOutputStream has no effect.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);//Base64是自带的一个辅助类
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 把Base64格式的字符串转化成图片
     */
    public static Bitmap base64ToBitmap(String base64String) {
        // Malformed Base64 makes decode throw IllegalArgumentException, and bytes that are not an
        // image make decodeByteArray return null.
        byte[] decode = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }
}
