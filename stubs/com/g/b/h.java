// Stand-in for the subscribe annotation of an obfuscated event-bus SDK (com.g.b), which no
// registry serves: a method marked @h on an object registered with b_2 receives every posted
// event whose type is the method's single parameter type (or a subtype of it).
package com.g.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface h {
}
