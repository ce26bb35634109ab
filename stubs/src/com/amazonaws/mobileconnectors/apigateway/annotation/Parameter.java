// Stand-in for com.amazonaws.mobileconnectors.apigateway.annotation.Parameter (aws-android-sdk-apigateway-core).
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Binds a method argument to a path placeholder, a query parameter or a header. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {
    String name();

    /** "path", "query" or "header". */
    String location();
}
