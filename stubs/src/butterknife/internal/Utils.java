// Stand-in for ButterKnife's butterknife.internal.Utils: the 8.0.1 members the $$ViewBinder files call (listOf, arrayOf)
// together with the 8.5 members the _ViewBinding files call (findRequiredView, findRequiredViewAsType, castView, ...).
package butterknife.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Utils {
  private Utils() {
  }

  /** The given views less the missing (null) ones. */
  @SafeVarargs
  public static <T> T[] arrayOf(T... views) {
    List<T> kept = new ArrayList<>(views.length);
    for (T view : views) {
      if (view != null) {
        kept.add(view);
      }
    }
    return kept.size() == views.length ? views : kept.toArray(Arrays.copyOf(views, 0));
  }

  /** The given views less the missing (null) ones, as a list that cannot be changed. */
  @SafeVarargs
  public static <T> List<T> listOf(T... views) {
    return Collections.unmodifiableList(Arrays.asList(arrayOf(views)));
  }

  public static View findRequiredView(View source, int id, String who) {
    View view = source.findViewById(id);
    if (view == null) {
      throw new IllegalStateException("Required view '" + entryName(source, id) + "' with ID " + id + " for " + who
          + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional' (methods) annotation.");
    }
    return view;
  }

  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    return castView(findRequiredView(source, id, who), id, who, cls);
  }

  public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
    View view = source.findViewById(id);
    return view == null ? null : castView(view, id, who, cls);
  }

  public static <T> T castView(View view, int id, String who, Class<T> cls) {
    try {
      return cls.cast(view);
    } catch (ClassCastException e) {
      throw new IllegalStateException("View '" + entryName(view, id) + "' with ID " + id + " for " + who
          + " was of the wrong type (" + view.getClass().getName() + ", not " + cls.getName() + ").", e);
    }
  }

  static String entryName(View view, int id) {
    if (view.isInEditMode()) {
      return "<unavailable while editing>";
    }
    try {
      return view.getContext().getResources().getResourceEntryName(id);
    } catch (RuntimeException e) {
      return String.valueOf(id);
    }
  }
}
