// Stand-in for the lifecycle library's OnLifecycleEvent annotation (obfuscated as w0.q_2): the event an observer method handles.
package w0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface q_2 {
    e_2.a value();
}
