// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.ViewTool: view helpers (soft
// keyboard, dp to px, screen size, title bar, list height, double-click guard, image compression).
package com.gogotown.app.sdk.tool;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewTool {

    /** Two clicks closer than this count as one. */
    private static final long DOUBLE_CLICK_MS = 800;
    private static long lastClickTime = -1;

    /** Hides the soft keyboard of the activity's focused view. */
    public static void onHideInputSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null && activity.getWindow() != null) {
            focus = activity.getWindow().getDecorView();
        }
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard of editText. */
    public static void onHideInputSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in px. */
    public static int getWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    /** Screen height in px. */
    public static int getHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        Resources res = activity != null ? activity.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    /**
     * Sets the title text of the title bar and the click of its left view: listener, or closing the
     * activity when listener is null.
     */
    public static void setTitileInfo(final Activity activity, String title, View.OnClickListener listener,
            int titleTextId, int leftViewId) {
        setTitileInfo(activity, title, titleTextId);
        View left = activity.findViewById(leftViewId);
        if (left != null) {
            if (listener != null) {
                left.setOnClickListener(listener);
            } else {
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        }
    }

    /** Sets the text of the activity's TextView textViewId. */
    public static void setTitileInfo(Activity activity, String text, int textViewId) {
        View view = activity.findViewById(textViewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** Makes listView as tall as all its rows and dividers, so it does not scroll itself. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        if (count > 1) {
            total += listView.getDividerHeight() * (count - 1);
        }
        total += listView.getPaddingTop() + listView.getPaddingBottom();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, total);
        } else {
            params.height = total;
        }
        listView.setLayoutParams(params);
    }

    /** True when the previous call was less than DOUBLE_CLICK_MS ago (a second tap of a double click). */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime >= 0 && now - lastClickTime < DOUBLE_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /**
     * Writes a JPEG copy of the image at srcPath, scaled down to at most maxWidth px wide, into
     * outDir and returns its path; srcPath when the image can't be read or written.
     */
    public static String imageCompressForBytes(String srcPath, String outDir, int maxWidth) {
        if (srcPath == null || outDir == null) {
            return srcPath;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return srcPath;
        }
        int sample = 1;
        if (maxWidth > 0) {
            while (bounds.outWidth / (sample * 2) >= maxWidth) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, Math.round(bitmap.getHeight() * (maxWidth / (float) bitmap.getWidth())));
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        File folder = new File(outDir);
        if (!folder.exists() && !folder.mkdirs()) {
            return srcPath;
        }
        File out = new File(folder, "compress_" + System.currentTimeMillis() + "_" + new File(srcPath).getName()
                .replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                return srcPath;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return srcPath;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
