/*
 * Drives the dish review editor reached from the review button in my orders, and the photo flow it
 * uses: the album picker, its preview, the camera and the thumbnail preview with delete. Photos
 * are real small images written to the app's files dir. mediaRows registers a provider under the
 * media store authority so the picker lists them. Each test takes the intent a screen started,
 * runs the next screen itself and passes its result back to the editor with receiveResult.
 * Submitted reviews are read back from the server state as "stars text photoCount" strings.
 */
package com.telvanex.ui.acitivty.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.telvanex.R;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderDetailDomain;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.ui.acitivty.base.photo.PicPreviewActivity;
import com.telvanex.ui.acitivty.base.photo.PreviewActivity;
import com.telvanex.ui.acitivty.base.photo.SelectPhotoActivity;
import com.telvanex.ui.acitivty.profile.MyOrderActivity;
import com.telvanex.ui.acitivty.profile.OrderTestBase;
import com.telvanex.ui.acitivty.profile.fragment.MyOrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

public class OrderEditOpinionActivityTest extends OrderTestBase {

    /** Taps "去点评" on the only order of my orders and waits for the editor's rows. */
    OrderEditOpinionActivity openEditor(int dishes) {
        MyOrderActivity orders = openMyOrders();
        MyOrderListFragment all = tab(orders, 0);
        waitForRows(all, 1);
        View button = row(all, 0).findViewById(R.id.btn_tag_second);
        assertEquals("去点评", text(row(all, 0), R.id.btn_tag_second));
        button.performClick();
        OrderEditOpinionActivity edit = next(orders, OrderEditOpinionActivity.class);
        waitFor("the dish rows", () -> edit.opinionListView.getChildCount() == dishes);
        return edit;
    }

    /** A small picture written into the app's files dir, as the album hands it back. */
    PhotoInfo photo() throws Exception {
        return photo(1, "dish.png");
    }

    PhotoInfo photo(int id, String name) throws Exception {
        File file = new File(app().getFilesDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        PhotoInfo photo = new PhotoInfo();
        photo.image_id = id;
        photo.path_absolute = file.getAbsolutePath();
        photo.path_file = "file://" + file.getAbsolutePath();
        return photo;
    }

    /** Taps the row's "add photo" and chooses the dialog's item: 0 the album, 1 the camera; the screen it starts. */
    static Intent addPhoto(OrderEditOpinionActivity edit, int item) {
        // Child 0 is the first dish row. The chosen item's screen is taken off the
        // started-activity queue, so later calls see only newer starts.
        edit.opinionListView.getChildAt(0).findViewById(R.id.iv_add_image2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(edit).getNextStartedActivity();
    }

    static void waitForThumbnail(OrderEditOpinionActivity edit, boolean shown) {
        // With shown true this waits for the first thumbnail to become visible; with false, for it
        // to be hidden.
        waitFor("the thumbnail", () -> shown == (edit.opinionListView.getChildAt(0)
                .findViewById(R.id.iv_opinion_first).getVisibility() == View.VISIBLE));
    }

    /** The picker on the album of the given row, with its photo grid laid out. */
    static GridView openAlbum(SelectPhotoActivity picker, int row) {
        ListView albums = (ListView) picker.findViewById(R.id.listView);
        waitFor("the albums", () -> albums.getAdapter() != null);
        // The album click is made without a row view; idling the main looper runs what it posts
        // before the grid is read.
        albums.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) picker.findViewById(R.id.gridview);
        // Waits until every photo has its child view, since tick clicks getChildAt(i).
        waitFor("the photo grid", () -> grid.getChildCount() == grid.getAdapter().getCount());
        return grid;
    }

    static void tick(GridView grid, int i) {
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    /** The cursors the media store below has handed out. */
    static final List<Cursor> cursors = new ArrayList<Cursor>();

    /** The phone's media store, answering its image rows (id, file, album) and no thumbnails. */
    static void mediaRows(Object[]... rows) {
        cursors.clear();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Only the external images URI gets the three columns and the given rows. Any
                // other URI, such as thumbnails, gets an empty cursor with the caller's
                // projection, so no thumbnails are found.
                MatrixCursor media = new MatrixCursor(Media.EXTERNAL_CONTENT_URI.equals(uri)
                        ? new String[] { Media._ID, Media.DATA, Media.BUCKET_DISPLAY_NAME } : projection);
                for (Object[] row : Media.EXTERNAL_CONTENT_URI.equals(uri) ? rows : new Object[0][]) {
                    media.addRow(row);
                }
                // Every cursor handed out is kept so a test can check that the picker closed it.
                cursors.add(media);
                return media;
            }

            @Override
            public boolean onCreate() {
                // Returning true reports the provider as ready; the write operations below answer
                // nothing.
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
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
        });
    }

    /** "从相册选择" lists the phone's albums; the ticked photos can be previewed and go back to the dish in one go. */
    @Test
    public void photosTickedInAnAlbumAreAttachedToTheDish() throws Exception {
        placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        OrderEditOpinionActivity edit = openEditor(1);
        // Three photos in two albums: Camera with ids 7 and 8, and Screenshots with 9. The picker
        // therefore lists two albums, with counts 2 and 1.
        mediaRows(new Object[] { 7, photo(7, "a.png").path_absolute, "Camera" },
                new Object[] { 8, photo(8, "b.png").path_absolute, "Camera" },
                new Object[] { 9, photo(9, "c.png").path_absolute, "Screenshots" });
        Intent album = addPhoto(edit, 0);
        // With no photo on the dish all 4 slots are free, and the picker receives 4 as count.
        assertEquals(4, album.getIntExtra("count", 0));
        SelectPhotoActivity picker = open(album, SelectPhotoActivity.class);
        ListView albums = (ListView) picker.findViewById(R.id.listView);
        waitFor("the albums", () -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2);
        assertEquals("Camera", text(row(albums, 0), R.id.info));
        assertEquals("(2张)", text(row(albums, 0), R.id.num));
        assertEquals("(1张)", text(row(albums, 1), R.id.num));

        GridView grid = openAlbum(picker, 0);
        // Ticking a photo twice unticks it, so the count goes 1, 0, then 1, with id 8 as the only
        // one ticked.
        tick(grid, 0);
        assertEquals("预览(1)", text(picker, R.id.iv_bottom_left));
        tick(grid, 0);
        assertEquals("预览", text(picker, R.id.iv_bottom_left));
        tick(grid, 1);
        assertEquals("预览(1)", text(picker, R.id.iv_bottom_left));
        picker.findViewById(R.id.iv_bottom_left).performClick();
        PreviewActivity preview = next(picker, PreviewActivity.class);
        assertEquals("1/1", text(preview, R.id.tv_title_info));

        // Done finishes the picker with the ticked photos as its result, which is then passed to
        // the editor.
        picker.findViewById(R.id.iv_bottom_right).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitForThumbnail(edit, true);
        // Only id 8 arrives, because id 7 was unticked before done.
        assertEquals(Arrays.asList(8), ids(edit));
    }

    /** Each album load closes the media store's cursors; a preview of ticked photos outlives its screen being recreated. */
    @Test
    public void theAlbumsCloseTheirCursorsAndThePreviewSurvivesARecreate() throws Exception {
        mediaRows(new Object[] { 7, photo(7, "a.png").path_absolute, "Camera" });
        SelectPhotoActivity picker = open(new Intent(app(), SelectPhotoActivity.class).putExtra("count", 4),
                SelectPhotoActivity.class);
        tick(openAlbum(picker, 0), 0);
        // Two queries reach the provider while the album loads, and both cursors must be closed by
        // the time the grid is shown.
        assertEquals(2, cursors.size());
        assertTrue(cursors.get(0).isClosed() && cursors.get(1).isClosed());

        picker.findViewById(R.id.iv_bottom_left).performClick();
        // The preview is built from the intent the preview button started, then recreated, to
        // check that the ticked photo still loads afterwards.
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup();
        preview.recreate();
        waitFor("the photo", () -> ((ImageView) preview.get().findViewById(R.id.iv_photo)).getDrawable() instanceof BitmapDrawable);
    }

    /** The picker's limits: no more than the free slots, and "完成" needs a ticked photo. */
    @Test
    public void thePickerTakesNoMoreThanTheFreeSlotsAndAtLeastOne() throws Exception {
        placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        OrderEditOpinionActivity edit = openEditor(1);
        mediaRows(new Object[] { 7, photo(7, "a.png").path_absolute, "Camera" },
                new Object[] { 8, photo(8, "b.png").path_absolute, "Camera" });
        // Three photos are attached first through an album result built by the test. That leaves 4
        // − 3 = 1 free slot, which the next album call passes as count.
        shadowOf(edit).receiveResult(addPhoto(edit, 0), Activity.RESULT_OK, new Intent().putExtra("photos",
                new ArrayList<PhotoInfo>(Arrays.asList(photo(1, "x.png"), photo(2, "y.png"), photo(3, "z.png")))));
        waitForThumbnail(edit, true);
        Intent album = addPhoto(edit, 0);
        assertEquals(1, album.getIntExtra("count", 0));
        SelectPhotoActivity picker = open(album, SelectPhotoActivity.class);
        GridView grid = openAlbum(picker, 0);

        // Done with nothing ticked is refused with a toast.
        picker.findViewById(R.id.iv_bottom_right).performClick();
        assertEquals("至少选择一张图片", lastToast());
        tick(grid, 0);
        // A second tick past the one free slot is refused: the toast names the limit and the
        // preview count stays at 1.
        tick(grid, 1);
        assertEquals("最多选择1张图片！", lastToast());
        assertEquals("预览(1)", text(picker, R.id.iv_bottom_left));
        assertTrue(!picker.isFinishing());
    }

    /** "拍照" hands the camera a file to write into; the photo it took is attached to the dish. */
    @Test
    public void aPhotoTakenWithTheCameraIsAttachedToTheDish() throws Exception {
        placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        OrderEditOpinionActivity edit = openEditor(1);
        Intent camera = addPhoto(edit, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to this file URI. The test writes a JPEG there itself and
        // returns no data intent, so the editor must pick the photo up by that path.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        waitForThumbnail(edit, true);
        PhotoInfo taken = edit.opinions.get(0).hasPhotos.get(0);
        // The taken photo is kept under AppStorage.imageDir, and the file exists there.
        assertTrue(taken.path_absolute.startsWith(AppStorage.imageDir));
        assertTrue(new File(taken.path_absolute).isFile());

        edit.submitButton.performClick();
        waitFor("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "点评成功!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Only the photo was changed, so the stored review carries the default 5 stars, the
        // default text and 1 photo.
        assertEquals(Arrays.asList("5 味道怎么样？说说吧 1"), server.state().opinionsOn(HONGSHAOROU));
    }

    /** A tapped thumbnail opens the preview; each delete is confirmed, and the dish keeps what is left. */
    @Test
    public void deletingPreviewedPhotosTakesThemOffTheDish() throws Exception {
        placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        OrderEditOpinionActivity edit = openEditor(1);
        shadowOf(edit).receiveResult(addPhoto(edit, 0), Activity.RESULT_OK, new Intent().putExtra("photos",
                new ArrayList<PhotoInfo>(Arrays.asList(photo(1, "x.png"), photo(2, "y.png")))));
        waitForThumbnail(edit, true);

        // left is how many photos remain after this pass's delete. With two photos, the first pass
        // shows 1/2, deletes, shows 1/1 and is closed. The second pass shows 1/1 and deletes the
        // last photo, and the preview finishes on its own.
        for (int left = 1; left >= 0; left--) {
            edit.opinionListView.getChildAt(0).findViewById(R.id.iv_opinion_first).performClick();
            Intent shown = shadowOf(edit).getNextStartedActivity();
            PicPreviewActivity preview = open(shown, PicPreviewActivity.class);
            assertEquals("1/" + (left + 1), text(preview, R.id.tv_index));
            preview.findViewById(R.id.iv_delete).performClick();
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (left > 0) {
                assertEquals("1/" + left, text(preview, R.id.tv_index));
                preview.findViewById(R.id.iv_close).performClick();
            }
            assertTrue(preview.isFinishing());
            // The preview's result is passed back by hand, and idling lets the editor apply it
            // before the count is checked.
            shadowOf(edit).receiveResult(shown, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left, edit.opinions.get(0).hasPhotos.size());
        }
        waitForThumbnail(edit, false);
    }

    /**
     * The image ids on the first dish, in the order they were attached.
     */
    static List<Integer> ids(OrderEditOpinionActivity edit) {
        List<Integer> ids = new ArrayList<Integer>();
        for (PhotoInfo photo : edit.opinions.get(0).hasPhotos) {
            ids.add(photo.image_id);
        }
        return ids;
    }

    @Test
    public void reviewWithStarsTextAndPhotoIsStored() throws Exception {
        // Two dishes on one order, so the editor shows two rows.
        String no = placeOrder(PICKUP, PAY_BALANCE, 1, HONGSHAOROU, YUTOU);

        OrderEditOpinionActivity edit = openEditor(2);
        assertEquals("订单号: " + no, edit.orderNoView.getText().toString());
        View first = edit.opinionListView.getChildAt(0);
        // The third star box gives this dish 3 stars, as the stored review shows.
        first.findViewById(R.id.cb_opinion_third).performClick();
        ((EditText) first.findViewById(R.id.et_other)).setText("肥而不腻");
        Intent album = addPhoto(edit, 0);
        assertEquals(SelectPhotoActivity.class.getName(), album.getComponent().getClassName());
        Intent picked = new Intent().putExtra("photos", new ArrayList<PhotoInfo>(Arrays.asList(photo())));
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, picked);
        waitForThumbnail(edit, true);

        edit.submitButton.performClick();
        waitFor("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "点评成功!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog closes the editor. The untouched second dish still gets the
        // default review, and the order moves to status 2.
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("3 肥而不腻 1"), server.state().opinionsOn(HONGSHAOROU));
        assertEquals(Arrays.asList("5 味道怎么样？说说吧 0"), server.state().opinionsOn(YUTOU));
        assertEquals(2, server.state().orderStatus(no));
    }

    /** More dishes than the screen shows: the text typed for the first stays with it when the list scrolls, and is sent. */
    @Test
    public void reviewTypedBeforeScrollingStaysWithItsDish() throws Exception {
        // Two more dishes make four, more than the two rows laid out on screen.
        int greens = server.state().addTodayDish(1, "白灼菜心", 12.0);
        int tofu = server.state().addTodayDish(1, "麻婆豆腐", 16.0);
        placeOrder(PICKUP, PAY_BALANCE, 1, HONGSHAOROU, YUTOU, greens, tofu);
        OrderEditOpinionActivity edit = openEditor(2);
        ListView list = edit.opinionListView;
        ((EditText) list.getChildAt(0).findViewById(R.id.et_other)).setText("肥而不腻");

        // Scrolling to the last dish recycles row views, and none of the rows now shown may carry
        // the first dish's text.
        list.setSelection(3);
        waitFor("the last dish", () -> list.getLastVisiblePosition() == 3 && list.getFirstVisiblePosition() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("", text(list.getChildAt(i), R.id.et_other));
        }
        edit.submitButton.performClick();
        waitFor("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "点评成功!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The text typed before scrolling is sent with its own dish, and the last dish gets the
        // default.
        assertEquals(Arrays.asList("5 肥而不腻 0"), server.state().opinionsOn(HONGSHAOROU));
        assertEquals(Arrays.asList("5 味道怎么样？说说吧 0"), server.state().opinionsOn(tofu));
    }

    @Test
    public void reviewOfAnOrderCancelledMeanwhileIsRefused() throws Exception {
        String no = placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        OrderEditOpinionActivity edit = openEditor(1);
        // The order is fetched and cancelled directly on the server while the editor is open, so
        // the submit meets an order that can no longer be reviewed.
        HttpResultOrderDetailDomain order = post(HttpResultOrderDetailDomain.class, edit.order.action.href,
                new HashMap<String, String>());
        post(HttpResultBaseUploadDomain.class, order.data.cancel_action.href, new HashMap<String, String>());

        edit.submitButton.performClick();
        waitFor("the refusal", () -> "该订单不能点评".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the submit button is usable again, the editor stays open and the order
        // stays cancelled.
        assertTrue(edit.submitButton.isEnabled());
        assertTrue(!edit.isFinishing());
        assertEquals(3, server.state().orderStatus(no));
    }
}
