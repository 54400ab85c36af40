// Stand-in for the obfuscated xUtils 2 @ViewInject annotation (com.a.a.g.a.d): marks a field to be
// filled with the view of the given id by com.a.a.e_2 / com.a.a.e.
package com.a.a.g.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface d {
    /** The view id (an R.id value). */
    int value();
}
