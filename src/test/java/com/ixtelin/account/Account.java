package com.ixtelin.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.request.RegisterRequest;
import com.ixtelin.model.response.UserReturnResponse;
import com.ixtelin.ui.activity.ImageSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import server.ReplacementServer;

/** Set-up shared by the My-account tests: a freshly registered, logged-in user; reading back what the server stored. */
final class Account {

    private Account() {
    }

    /** The device's pictures, as the media store lists them (path, size). */
    public static class Gallery extends ContentProvider {
        static final java.util.List<File> pictures = new java.util.ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE});
            for (File f : pictures) c.addRow(new Object[]{f.getAbsolutePath(), 20_000L});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A device with mounted storage and one photo in its gallery, camera and storage permissions granted. */
    static void galleryWithOnePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File photo = new File(dir, "beach.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.pictures.clear();
        Gallery.pictures.add(photo);
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    /**
     * In the open picture sheet, takes "Local picture", picks the gallery's first photo in the
     * app's gallery screen, and hands the result back to the screen that opened the sheet.
     */
    static void pickFirstPhoto(FragmentActivity screen) {
        AppRun.idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        sheet.getView().findViewById(ViewIds.local_picture).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        ImageSelectorActivity gallery = AppRun.start(ImageSelectorActivity.class, request.intent);
        GridView grid = gallery.findViewById(ViewIds.id_gridView);
        if (!AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1 && grid.getChildCount() > 1)) {
            throw new AssertionError("the gallery shows no photo");
        }
        grid.getChildAt(1).findViewById(ViewIds.id_item_image).performClick(); // cell 0 is the camera tile
        shadow.receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        AppRun.idle();
    }
    /** Registers a user of the given gender the way RegisterActivity does, leaving the app logged in. */
    static void register(int gender) {
        String failed = AppRun.call(cb -> ApiClient.getInstance().register(new RegisterRequest(27, gender, null, ""),
                UserReturnResponse.class, cb));
        if (failed != null) {
            throw new AssertionError(failed);
        }
        if (!AppRun.waitFor(() -> BCApplication.getInstance().getCurrentUser() != null)) {
            throw new AssertionError("registration did not finish");
        }
    }

    /** Asks the server, as the logged-in user, for an endpoint's answer (params: name, value, ...). */
    static JsonObject ask(ReplacementServer server, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return TestStore.post(server, path, body.toString());
    }

    /** The logged-in user as the server stores it. */
    static JsonObject me(ReplacementServer server) throws Exception {
        return ask(server, "/space/myInfo").getAsJsonObject("user");
    }
}
