// Stand-in for the struct annotation of an obfuscated struct-packing library (package d), which
// no registry serves: marks a class whose @i fields c_2 packs and unpacks.
package d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface f {
}
