// Stand-in for IGAWorks' shaded Gson class com.igaworks.gson.reflect.TypeToken: captures the generic type given to an
// anonymous subclass (new TypeToken<Map<String, String>>() {}.getType()).
package com.igaworks.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public final Type getType() {
        return type;
    }
}
