// Stand-in for the maker's SDK class com.gogotown.app.sdk.business.banner.BannerSlider: an image
// carousel of banner slides put into a container; it turns to the next slide every few seconds,
// a sideways swipe turns it by hand, and a tap hands the slide's action to the listener.
package com.gogotown.app.sdk.business.banner;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.gogotown.app.sdk.business.action.listener.OnActionListener;
import com.gogotown.app.sdk.business.photo.CheckImageLoaderConfiguration;
import com.gogotown.app.sdk.domain.SlideDomain;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerSlider {

    private static final int FLIP_INTERVAL = 4000;

    private final Context context;
    private final List<SlideDomain> slides;
    private final OnActionListener listener;

    public BannerSlider(Context context, List<SlideDomain> slides, OnActionListener listener) {
        this.context = context;
        this.slides = slides;
        this.listener = listener;
    }

    /** Builds the carousel into container, filling it. */
    public void attach(ViewGroup container) {
        final ViewFlipper flipper = new ViewFlipper(context);
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(context);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View current = flipper.getCurrentView();
                if (current != null && listener != null) {
                    SlideDomain slide = (SlideDomain) current.getTag();
                    if (slide != null && slide.action != null) {
                        listener.onAction(slide.action);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (flipper.getChildCount() < 2 || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    flipper.showNext();
                } else {
                    flipper.showPrevious();
                }
                return true;
            }
        });
        View.OnTouchListener touch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        };

        if (slides != null) {
            for (SlideDomain slide : slides) {
                if (slide == null) {
                    continue;
                }
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setTag(slide);
                image.setOnTouchListener(touch);
                String src = slide.img != null && slide.img.src != null ? slide.img.src : slide.src;
                if (slide.title != null) {
                    image.setContentDescription(slide.title);
                }
                flipper.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ImageLoader.getInstance().displayImage(src, image, options);
            }
        }

        container.addView(flipper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (flipper.getChildCount() > 1) {
            flipper.setFlipInterval(FLIP_INTERVAL);
            flipper.setAutoStart(true);
            flipper.startFlipping();
        }
    }
}
