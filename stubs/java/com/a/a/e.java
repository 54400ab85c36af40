// Stand-in for the second obfuscated copy of xUtils 2 ViewUtils (com.a.a.e): the same injector
// as com.a.a.e_2.
package com.a.a;

import android.view.View;

public class e {

    /** Injects the annotated fields of handler from the views under root. */
    public static void a(Object handler, View root) {
        e_2.a(handler, root);
    }
}
