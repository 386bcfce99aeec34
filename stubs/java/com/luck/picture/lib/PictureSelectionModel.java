/*
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector 2.1-2.2): the options of one
 * pick. forResult(requestCode) starts the system's picker (ACTION_GET_CONTENT of the image or video
 * type, several at once when the selection mode is MULTIPLE and more than one more may be chosen)
 * with startActivityForResult. readResult then copies each chosen item (the result's ClipData, else
 * its data Uri) into the app's cache, as the library hands back file paths, after the media given
 * to selectionMedia and up to maxSelectNum in all. With compress(true), an image larger than
 * minimumCompressSize KB is scaled down and saved again as JPEG, a smaller one is kept as it is,
 * and both count as compressed, as in the library. Taken and dropped, as the system's picker has
 * none of them: the camera entry, previews, zoom, grid span, video duration and quality limits, and
 * cropping (so no media is cut).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private static final int COMPRESSED_MAX_SIDE = 1280;
    private static final int COMPRESSED_JPEG_QUALITY = 60;

    /** The pick whose result the activity is waiting for. */
    private static PictureSelectionModel pending;
    private static int fileCount;

    private Activity activity;
    private final Context context;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private int minimumCompressSize = 100;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kilobytes) {
        this.minimumCompressSize = kilobytes;
        return this;
    }

    /** The media already chosen: the result starts with them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = new ArrayList<>(selectionMedia);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum - selectionMedia.size() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        pending = this;
        activity.startActivityForResult(intent, requestCode);
        activity = null;
    }

    static List<LocalMedia> readResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = pending;
        if (data == null || model == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        result.addAll(model.selectionMedia);
        for (Uri uri : uris) {
            if (result.size() >= model.maxSelectNum) break;
            String path = model.localPath(uri);
            if (path == null) continue;
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            if (model.compress && model.mimeType == PictureMimeType.ofImage()) model.compress(media);
            result.add(media);
        }
        return result;
    }

    /** The file path of a file Uri; the path of a copy in the cache of any other. Null if unreadable. */
    private String localPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (extension == null) extension = mimeType == PictureMimeType.ofVideo() ? "mp4" : "jpg";
        File file = newCacheFile("." + extension);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new FileNotFoundException(uri.toString());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file.getPath();
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    private void compress(LocalMedia media) {
        String path = media.getPath();
        if (new File(path).length() > minimumCompressSize * 1024L) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESSED_MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(path, options);
            if (bitmap == null) return;
            File file = newCacheFile(".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSED_JPEG_QUALITY, out)) return;
            } catch (IOException e) {
                return;
            } finally {
                bitmap.recycle();
            }
            path = file.getPath();
        }
        media.setCompressPath(path);
        media.setCompressed(true);
    }

    /** Reads through a stream of its own (BitmapFactory.decodeFile's fails under Robolectric on Java 17). */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private File newCacheFile(String suffix) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + fileCount++ + suffix);
    }
}
