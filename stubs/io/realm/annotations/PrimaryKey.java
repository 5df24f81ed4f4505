// Stand-in for Realm's pre-2.0 Java API: marks the field that copyToRealmOrUpdate and insertOrUpdate
// match stored objects by. Kept at run time, as the stand-in store reads it by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
