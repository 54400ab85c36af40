package com.telvanex.ui.acitivty.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telvanex.R;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderDetailDomain;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.ui.acitivty.base.photo.SelectPhotoActivity;
import com.telvanex.ui.acitivty.profile.MyOrderActivity;
import com.telvanex.ui.acitivty.profile.OrderTestBase;
import com.telvanex.ui.acitivty.profile.fragment.MyOrderListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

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
        File file = new File(app().getFilesDir(), "dish.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        PhotoInfo photo = new PhotoInfo();
        photo.image_id = 1;
        photo.path_absolute = file.getAbsolutePath();
        photo.path_file = "file://" + file.getAbsolutePath();
        return photo;
    }

    @Test
    public void reviewWithStarsTextAndPhotoIsStored() throws Exception {
        String no = placeOrder(PICKUP, PAY_BALANCE, 1, HONGSHAOROU, YUTOU);

        OrderEditOpinionActivity edit = openEditor(2);
        assertEquals("订单号: " + no, edit.orderNoView.getText().toString());
        View first = edit.opinionListView.getChildAt(0);
        first.findViewById(R.id.cb_opinion_third).performClick();
        ((EditText) first.findViewById(R.id.et_other)).setText("肥而不腻");
        first.findViewById(R.id.iv_add_image2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent album = shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), album.getComponent().getClassName());
        Intent picked = new Intent().putExtra("photos", new ArrayList<PhotoInfo>(Arrays.asList(photo())));
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, picked);
        waitFor("the thumbnail", () -> edit.opinionListView.getChildAt(0)
                .findViewById(R.id.iv_opinion_first).getVisibility() == View.VISIBLE);

        edit.submitButton.performClick();
        waitFor("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "点评成功!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("3 肥而不腻 1"), server.state().opinionsOn(HONGSHAOROU));
        assertEquals(Arrays.asList("5 味道怎么样？说说吧 0"), server.state().opinionsOn(YUTOU));
        assertEquals(2, server.state().orderStatus(no));
    }

    @Test
    public void reviewOfAnOrderCancelledMeanwhileIsRefused() throws Exception {
        String no = placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        OrderEditOpinionActivity edit = openEditor(1);
        HttpResultOrderDetailDomain order = post(HttpResultOrderDetailDomain.class, edit.order.action.href,
                new HashMap<String, String>());
        post(HttpResultBaseUploadDomain.class, order.data.cancel_action.href, new HashMap<String, String>());

        edit.submitButton.performClick();
        waitFor("the refusal", () -> "该订单不能点评".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.submitButton.isEnabled());
        assertTrue(!edit.isFinishing());
        assertEquals(3, server.state().orderStatus(no));
    }
}
