/*
 * Covers the review list MyOpinionActivity in its two roles: my own reviews reached from the
 * profile's action, and a kitchen's reviews reached from its detail page. Orders are placed and
 * reviewed directly through the app's HTTP layer with reviewAll(), so only the reading side goes
 * through the screens. Paging is driven by calling onLoadMore() and reading the adapter. The photo
 * test first uploads real PNG files and passes their ids into the reviews.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadFileDomain;
import com.telvanex.domain.http.service.order.HttpResultMyOrderListDomain;
import com.telvanex.domain.http.service.order.HttpResultMyOrderMenuDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderDetailDomain;
import com.telvanex.domain.http.service.profile.HttpResultProfileDomain;
import com.telvanex.domain.order.OrderDomain;
import com.telvanex.ui.acitivty.base.photo.PreviewDialogActivity;
import com.telvanex.ui.acitivty.food.KitchenDetailActivity;
import com.telvanex.ui.widgets.MyViewPager;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class MyOpinionActivityTest extends OrderTestBase {

    /** Reviews every order waiting for one, one opinion per dish, through each order's "去点评" action. */
    void reviewAll() {
        reviewAll("");
    }

    /** As reviewAll(), each opinion with the uploaded files of these ids ("1,2") as its photos. */
    void reviewAll(String imgIds) {
        // The first entry of the order menu is the list holding every order; each order's
        // btn_action href is where its reviews are posted.
        HttpResultMyOrderMenuDomain menu = post(HttpResultMyOrderMenuDomain.class,
                href(ApiPaths.API_MY_ORDER_LIST), new HashMap<String, String>());
        HttpResultMyOrderListDomain all = post(HttpResultMyOrderListDomain.class, menu.data.menu.get(0).href,
                new HashMap<String, String>());
        // n runs across all orders and dishes, so the contents read 好吃0, 好吃1 and so on in the
        // order the server lists them, and the tests rely on these numbers.
        int n = 0;
        for (OrderDomain order : all.data.order_list) {
            StringBuilder data = new StringBuilder();
            for (int i = 0; i < order.food_list.size(); i++) {
                // For two dishes, with empty imgIds and n at 0, this builds
                // [{"foodId":A,"content":"好吃0","grade":4,"img_ids":""},{"foodId":B,"content":"好吃1","grade":4,"img_ids":""},
                // and the closing bracket is added below.
                data.append(i == 0 ? "[" : ",").append("{\"foodId\":").append(order.food_list.get(i).id)
                        .append(",\"content\":\"好吃").append(n++).append("\",\"grade\":4,\"img_ids\":\"")
                        .append(imgIds).append("\"}");
            }
            Map<String, String> p = new HashMap<String, String>();
            p.put("data", data.append("]").toString());
            HttpResultBaseUploadDomain done = post(HttpResultBaseUploadDomain.class, order.btn_action.href, p);
            // An api_status of 1 is success; info is the message shown if it is not.
            assertEquals(done.info, 1, done.api_status);
        }
    }

    @Test
    public void myOpinionsLoadPageByPage() throws Exception {
        // Four orders of three dishes each give twelve reviews, 好吃0 to 好吃11: a first page of ten,
        // then two more.
        for (int i = 0; i < 4; i++) {
            server.state().paidOutside(placeOrder(PICKUP, PAY_ALIPAY, 1, HONGSHAOROU, 1102, YUTOU));
        }
        reviewAll();

        HttpResultProfileDomain profile = post(HttpResultProfileDomain.class, href(ApiPaths.API_HOME_PROFILE),
                new HashMap<String, String>());
        MyOpinionActivity opinions = route(ApiPaths.findActionByRel(profile.data.actions, ApiPaths.API_USER_MY_OPINION),
                MyOpinionActivity.class);
        assertEquals("我的点评", text(opinions.findViewById(android.R.id.content), R.id.tv_title_info));
        // adapter stays null until the first answer arrives, hence the null check before counting.
        waitFor("the first page", () -> opinions.adapter != null && opinions.adapter.getCount() == 10);
        View first = opinions.adapter.getView(0, null, null);
        assertEquals("小吃货", text(first, R.id.tv_user_name));
        // The newest review is listed first, and with no img_ids its photo strip is hidden.
        assertEquals("好吃11", text(first, R.id.tv_opinion));
        assertEquals("剁椒鱼头", text(first, R.id.tv_food_name));
        assertEquals(View.GONE, first.findViewById(R.id.ll_image_list).getVisibility());

        opinions.onLoadMore();
        waitFor("the second page", () -> opinions.adapter.getCount() == 12);
        // After the second page, index 11 is the last of twelve rows and holds the oldest review,
        // 好吃0.
        assertEquals("好吃0", text(opinions.adapter.getView(11, null, null), R.id.tv_opinion));
    }

    /** Scrolling to the end of a page whose answer carries no next-page link ends the list there. */
    @Test
    public void aPageWithoutANextLinkIsTheLast() throws Exception {
        placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        reviewAll();
        HttpResultProfileDomain profile = post(HttpResultProfileDomain.class, href(ApiPaths.API_HOME_PROFILE),
                new HashMap<String, String>());
        MyOpinionActivity opinions = route(ApiPaths.findActionByRel(profile.data.actions, ApiPaths.API_USER_MY_OPINION),
                MyOpinionActivity.class);
        waitFor("my review", () -> opinions.adapter != null && opinions.adapter.getCount() == 1);
        // Removing the API_MOTION_UP action from the held result marks this page as the last, so
        // the following onLoadMore() must neither add rows nor close the screen.
        opinions.listResult.data.actions.removeIf(a -> ApiPaths.API_MOTION_UP.equals(a.rel));

        opinions.onLoadMore();
        assertEquals(1, opinions.adapter.getCount());
        assertTrue(!opinions.isFinishing());
    }

    /** A review's photo opens its photos full-screen, one page each; a tap closes them. */
    @Test
    public void aReviewsPhotosOpenFullScreen() throws Exception {
        placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        List<String> files = new ArrayList<String>();
        for (String name : new String[] { "a.png", "b.png" }) {
            File file = new File(app().getFilesDir(), name);
            // Two 8x8 PNG files in the app's files directory give uploadFiles real images to send.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            files.add(file.getAbsolutePath());
        }
        // A one-element array lets the callback lambda hand out the result, since a lambda can
        // only capture effectively final locals.
        HttpResultBaseUploadFileDomain[] uploaded = new HttpResultBaseUploadFileDomain[1];
        HttpApi.uploadFiles(HttpResultBaseUploadFileDomain.class, href(ApiPaths.API_UPLOAD_FILE), files,
                (status, id, result) -> uploaded[0] = (HttpResultBaseUploadFileDomain) result, 1);
        waitFor("the upload", () -> uploaded[0] != null);
        // The two returned file ids, joined as "id1,id2", become the img_ids of every dish's
        // review.
        reviewAll(uploaded[0].data.img_list.get(0).file_id + "," + uploaded[0].data.img_list.get(1).file_id);

        HttpResultProfileDomain profile = post(HttpResultProfileDomain.class, href(ApiPaths.API_HOME_PROFILE),
                new HashMap<String, String>());
        MyOpinionActivity opinions = route(ApiPaths.findActionByRel(profile.data.actions, ApiPaths.API_USER_MY_OPINION),
                MyOpinionActivity.class);
        waitFor("my review", () -> opinions.adapter != null && opinions.adapter.getCount() == 1);
        View review = opinions.adapter.getView(0, null, null);
        // With two photos the second image slot is shown, and tapping the first opens the preview
        // at index 0.
        assertEquals(View.VISIBLE, review.findViewById(R.id.iv_second).getVisibility());
        review.findViewById(R.id.iv_first).performClick();

        PreviewDialogActivity photos = next(opinions, PreviewDialogActivity.class);
        MyViewPager pager = (MyViewPager) photos.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertTrue(photos.isFinishing());
    }

    @Test
    public void chefReviewsOpenFromTheKitchenPage() throws Exception {
        placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        reviewAll();
        HttpResultMyOrderMenuDomain menu = post(HttpResultMyOrderMenuDomain.class,
                href(ApiPaths.API_MY_ORDER_LIST), new HashMap<String, String>());
        HttpResultMyOrderListDomain all = post(HttpResultMyOrderListDomain.class, menu.data.menu.get(0).href,
                new HashMap<String, String>());
        // The order detail is fetched only to get chef_info.action, the route to that order's
        // kitchen.
        HttpResultOrderDetailDomain order = post(HttpResultOrderDetailDomain.class,
                all.data.order_list.get(0).action.href, new HashMap<String, String>());

        KitchenDetailActivity kitchen = route(order.data.chef_info.action, KitchenDetailActivity.class);
        // The kitchen's comment count reads (1) once its data has loaded, and the reviews screen
        // opened from it is then titled 评价(1).
        waitFor("the kitchen", () -> "(1)".equals(text(kitchen.findViewById(android.R.id.content), R.id.tv_comment_num)));
        kitchen.findViewById(R.id.ll_comment).performClick();
        MyOpinionActivity opinions = next(kitchen, MyOpinionActivity.class);
        assertEquals("评价(1)", text(opinions.findViewById(android.R.id.content), R.id.tv_title_info));
        waitFor("the kitchen's reviews", () -> opinions.adapter != null && opinions.adapter.getCount() == 1);
        // The only review written is 好吃0, because n starts at 0 in reviewAll().
        assertEquals("好吃0", text(opinions.adapter.getView(0, null, null), R.id.tv_opinion));
    }
}
