/*
 * Computes message digests and renders them as lowercase hexadecimal text, two characters per
 * byte. Inputs can be a file read in chunks or a string. getMD5 takes any algorithm name that
 * MessageDigest accepts, while getFileMD5 and encode always use MD5. On failure, the getMD5
 * methods and getFileMD5 return null, but encode returns an empty string.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Builder {

    static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 对文件全文生成摘要
     *
     * @param file 要计算摘要的文件
     * @param type 摘要算法
     * @return 摘要码
     */
    public static String getMD5(File file, String type) {
        FileInputStream in = null;
        MessageDigest messageDigest;
        String md5Str = null;
        try {
            // An algorithm name that MessageDigest does not recognise throws here, and the catch
            // below turns that into a null result.
            messageDigest = MessageDigest.getInstance(type);
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024 * 2];
            int length = -1;
            // Feeds the digest only the bytes actually read in each pass, so a short final chunk
            // does not add stale buffer contents.
            while ((length = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            byte[] md = messageDigest.digest();
            md5Str = byteToHexStringSingle(md);
        } catch (Exception e) {
            e.printStackTrace();
            // md5Str is assigned only after a full digest, so any failure while opening, reading
            // or hashing yields null.
            return md5Str;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return md5Str;
    }

    /**
     * 对字符串生成摘要
     *
     * @param encryStr 要计算摘要的字符串
     * @param type 摘要算法
     * @return 摘要码
     */
    public static String getMD5(String encryStr, String type) {
        String md5Str = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            // Hashes the UTF-8 bytes. A null encryStr throws NullPointerException, which neither
            // catch clause handles, so it reaches the caller.
            byte[] byteArray = messageDigest.digest(encryStr.getBytes("UTF-8"));
            md5Str = byteToHexStringSingle(byteArray);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    /**
     * Masks each byte to 0–255 before converting it, so negative bytes print as two hex digits
     * rather than a sign-extended int. The output is twice the array length.
     */
    public static String byteToHexStringSingle(byte[] byteArray) {
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Single-digit values get a leading zero. Example: byte 10 gives "a", padded to "0a",
            // and byte -1 masks to 255, giving "ff".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    public static String getFileMD5(File file) {
        // Directories and paths that do not exist return null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 reads the digest as a positive number, and the hex text is zero padded
            // to 32 characters, so this result matches getMD5(file, "MD5").
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String encode(String s) {
        StringBuilder encryStr = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            // getBytes() without arguments uses the platform default charset, so the result can
            // differ from getMD5(s, "MD5") for non-ASCII text.
            byte[] digest = messageDigest.digest(s.getBytes());
            for (byte b : digest) {
                int i = b & 0xff;
                // 把10进制转成16进制的字符串
                String hexString = Integer.toHexString(i);
                // 在MD5加密中如果生成的16进制字符串长度为1  那么我们就在前面加零补位
                if (hexString.length() == 1) {
                    encryStr.append("0" + hexString);
                } else {
                    encryStr.append(hexString);
                }
            }
            return encryStr.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";

    }

}
