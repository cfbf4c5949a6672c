/*
 * Tests AlbumActivity and GalleryActivity with pictures written to the cache directory and a
 * ContentProvider registered under the media store authority, so the album's query lists those
 * files. Picks are shared through the static Bimp.tempSelectBitmap list, which is cleared before
 * and after each test because it outlives the activities. The album is started with position 4,
 * items are picked by clicking grid views, and album_ok returns RESULT_OK with the picks appended
 * to Bimp; the gallery then opens on those picks. A second test fills Bimp with eight earlier
 * items to reach the limit of nine.
 */
package com.tortenia.iboss.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.photo.AlbumActivity;
import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Pictures: the album picks from the phone's gallery and hands the picks back through Bimp. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /** The phone's media store, holding the pictures the test put on the phone. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static so the test can fill it before the provider answers; cleared before each test so
         * paths do not pile up.
         */
        static final List<String> PATHS = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query, whatever the uri, selection or order, with one row per stored
            // path under the caller's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG, matching the files the test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives no uri, and delete and update report no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void putPicturesOnThePhone() throws Exception {
        Bimp.tempSelectBitmap.clear();
        MediaStoreStandIn.PATHS.clear();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // A real 40 by 30 bitmap is compressed to PNG, so each listed path points at a
            // decodable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            MediaStoreStandIn.PATHS.add(file.getAbsolutePath());
        }
        ProviderInfo info = new ProviderInfo();
        // Registering under MediaStore.AUTHORITY routes the album's media store queries to
        // MediaStoreStandIn.
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(info);
    }

    @After
    public void clearPicks() {
        Bimp.tempSelectBitmap.clear();
    }

    @Test
    public void pickedPicturesGoBackThroughBimpAndShowInTheGallery() {
        AlbumActivity album = startAlbum();
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        assertEquals(3, grid.getAdapter().getCount());
        pick(grid, 0);
        pick(grid, 2);
        album.findViewById(R.id.album_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(2, Bimp.tempSelectBitmap.size());
        // Picks are appended in click order, positions 0 and then 2.
        assertEquals(MediaStoreStandIn.PATHS.get(0), Bimp.tempSelectBitmap.get(0).getImagePath());
        assertEquals(MediaStoreStandIn.PATHS.get(2), Bimp.tempSelectBitmap.get(1).getImagePath());
        // Picks taken from the phone carry the flag "local".
        assertEquals("local", Bimp.tempSelectBitmap.get(1).getFlag());

        // Position 4 matches the album's start, and ID 1 selects the second pick, so the pager
        // opens on item 1 and the counter reads 2/2.
        Intent look = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("position", 4).putExtra("ID", 1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, look).setup().get();
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.gallery_pager)).getCurrentItem());
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.gallery_index)).getText().toString());
    }

    @Test
    public void noMoreThanNinePicturesInAll() {
        // Eight earlier items leave room for one more pick out of nine.
        for (int i = 0; i < 8; i++) {
            ImageItem item = new ImageItem();
            item.setImagePath("/sdcard/earlier" + i + ".jpg");
            Bimp.tempSelectBitmap.add(item);
        }
        AlbumActivity album = startAlbum();
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        pick(grid, 0);
        pick(grid, 1);
        // The second pick would make ten, so it is refused with a toast.
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        // Clicking a picked item again unpicks it: after position 0 is dropped, position 1 fills
        // the ninth place, which is why index 8 holds its path.
        pick(grid, 0);
        pick(grid, 1);
        album.findViewById(R.id.album_ok).performClick();
        assertEquals(9, Bimp.tempSelectBitmap.size());
        assertEquals(MediaStoreStandIn.PATHS.get(1), Bimp.tempSelectBitmap.get(8).getImagePath());
    }

    private static AlbumActivity startAlbum() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("position", 4);
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    private static void pick(GridView grid, int position) {
        // Passes the rendered item view so the click handler finds the item's own views in it.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
