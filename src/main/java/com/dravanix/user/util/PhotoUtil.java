/*
 * Starts the system gallery picker or the camera for a result, from an activity or a fragment, and
 * onActivityResult must match the request code used. Before the camera starts, mCameraUri is set
 * to a new FileProvider Uri, and the caller reads it back after the result to find the photo. The
 * single shared instance holds that Uri, so a second camera call replaces it.
 */
package com.dravanix.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * 相册 (request code 1) 与相机 (request code 2)
 */
public class PhotoUtil {
    private static PhotoUtil photoUtil;
    /**
     * Where the camera writes its picture.
     */
    public Uri mCameraUri;

    public static PhotoUtil getInstance() {
        if (photoUtil == null) {
            photoUtil = new PhotoUtil();
        }
        return photoUtil;
    }

    public void getAlbum(Activity activity) {
        activity.startActivityForResult(albumIntent(), 1);
    }

    public void getAlbum(Fragment fragment) {
        // The fragment variant routes the result to the fragment's onActivityResult rather than
        // the activity's.
        fragment.startActivityForResult(albumIntent(), 1);
    }

    public void openCamera(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), 2);
    }

    public void openCamera(Fragment fragment) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext()), 2);
    }

    private Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK on the media store's external images lists gallery pictures; the chosen item
        // comes back as the result Intent's data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private Intent cameraIntent(Context context) {
        File file = new File(context.getExternalFilesDir(null), System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus .fileprovider, so a FileProvider must be declared
        // under exactly that authority or getUriForFile throws.
        mCameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        // The write grant lets the camera app store its output at the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
