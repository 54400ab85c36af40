// Stand-in for the xUtils 2 ViewUtils: fills the fields annotated with @ViewInject(viewId) of an
// object, from an Activity or from a root View, by reflection over the object's class and its
// superclasses. A field whose view is not found is left as it is.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    /** Injects the annotated fields of activity from its content view. */
    public static void inject(Activity activity) {
        if (activity == null) {
            return;
        }
        inject(activity, null, activity);
    }

    /** Injects the annotated fields of handler from the views under root. */
    public static void inject(Object handler, View root) {
        if (handler == null || root == null) {
            return;
        }
        inject(handler, root, null);
    }

    private static void inject(Object handler, View root, Activity activity) {
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            // Only @ViewInject is handled here; xUtils 2's ViewUtils also fills @ResInject fields
            // and binds event annotations such as @OnClick.
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewId = field.getAnnotation(ViewInject.class);
                if (viewId == null) {
                    continue;
                }
                try {
                    View view = activity != null ? activity.findViewById(viewId.value())
                            : root.findViewById(viewId.value());
                    if (view != null && field.getType().isInstance(view)) {
                        field.setAccessible(true);
                        field.set(handler, view);
                    }
                } catch (Exception ignored) {
                    // a field that can't be set stays as it is
                }
            }
        }
    }
}
