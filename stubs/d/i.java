// Stand-in for the field annotation of an obfuscated struct-packing library (package d), which
// no registry serves: apM is the field's place (0 first) in the packed bytes.
package d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface i {
    int apM();
}
