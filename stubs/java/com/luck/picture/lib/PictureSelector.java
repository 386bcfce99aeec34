/*
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector 2.1-2.2): instead of the
 * library's own gallery, the chain started here opens the system's picker, and
 * obtainMultipleResult reads the chosen media back from the picker's result (see
 * PictureSelectionModel).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The media chosen, as the activity's onActivityResult got them; empty when none was. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return PictureSelectionModel.readResult(data);
    }
}
