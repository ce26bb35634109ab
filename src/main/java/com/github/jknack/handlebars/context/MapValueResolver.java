/*
 * Resolves template variable names against java.util.Map contexts by looking the name up as a key.
 * For an EnumMap whose string lookup finds nothing, it retries with the enum constant of that
 * name. A non-map context, an unknown constant or a null result all give UNRESOLVED, so a key
 * mapped to null looks the same as a missing key.
 */
package com.github.jknack.handlebars.context;

import com.github.jknack.handlebars.ValueResolver;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * A <code>java.util.Map</code> {@link ValueResolver}.
 */
public enum MapValueResolver implements ValueResolver {
  /**
   * The singleton instance.
   */
  INSTANCE;

  @Override
  public Object resolve(final Object context, final String name) {
    Object value = null;
    if (context instanceof Map<?, ?>) {
      Map<?, ?> map = (Map<?, ?>) context;
      value = map.get(name);
      if (value == null && context instanceof EnumMap) {
        EnumMap enumMap = (EnumMap) context;
        // An empty EnumMap has no key from which to learn the enum type, so the fallback is
        // skipped and the name stays unresolved.
        if (enumMap.size() > 0) {
          Object key = enumMap.keySet().iterator().next();
          Class enumType = ((Enum) key).getClass();
          try {
            @SuppressWarnings("unchecked")
            Enum enumInstance = Enum.valueOf(enumType, name);
            value = enumMap.get(enumInstance);
          } catch (IllegalArgumentException ex) {
            // not a constant of the enum type, so it stays unresolved
          }
        }
      }
    }
    return value == null ? UNRESOLVED : value;
  }

  @Override
  public Object resolve(final Object context) {
    return ! (context instanceof Map<?, ?>) ? UNRESOLVED : context;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Set<Entry<String, Object>> propertySet(final Object context) {
    // Non-map contexts get an empty set rather than null, so callers can always iterate the
    // result.
    return context instanceof Map<?, ?> ?
        (Set<Entry<String, Object>>) (Set) ((Map<?, ?>) context).entrySet() : Collections.<Entry<String, Object>>emptySet();
  }
}
