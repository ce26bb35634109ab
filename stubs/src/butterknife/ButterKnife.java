// Stand-in for ButterKnife's butterknife.ButterKnife (bind, findById). It binds a class through its 8.0.1-style
// X$$ViewBinder (the served AAR's Finder and ViewBinder) or, failing that, through its 8.5-style X_ViewBinding(T, View)
// constructor, looking first at the class itself and then up its superclasses.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ButterKnife {
  /** How to bind one class: a $$ViewBinder, a _ViewBinding constructor, or nothing (null in both). */
  private static final class Binding {
    final ViewBinder<Object> viewBinder;
    final Constructor<? extends Unbinder> viewBinding;

    Binding(ViewBinder<Object> viewBinder, Constructor<? extends Unbinder> viewBinding) {
      this.viewBinder = viewBinder;
      this.viewBinding = viewBinding;
    }
  }

  private static final Binding NONE = new Binding(null, null);
  private static final Map<Class<?>, Binding> BINDINGS = new LinkedHashMap<>();

  private ButterKnife() {
  }

  public static Unbinder bind(Activity target) {
    return bind(target, target, Finder.ACTIVITY, target.getWindow().getDecorView());
  }

  public static Unbinder bind(View target) {
    return bind(target, target, Finder.VIEW, target);
  }

  public static Unbinder bind(Dialog target) {
    return bind(target, target, Finder.DIALOG, target.getWindow().getDecorView());
  }

  public static Unbinder bind(Object target, Activity source) {
    return bind(target, source, Finder.ACTIVITY, source.getWindow().getDecorView());
  }

  public static Unbinder bind(Object target, View source) {
    return bind(target, source, Finder.VIEW, source);
  }

  public static Unbinder bind(Object target, Dialog source) {
    return bind(target, source, Finder.DIALOG, source.getWindow().getDecorView());
  }

  private static Unbinder bind(Object target, Object source, Finder finder, View sourceView) {
    Class<?> targetClass = target.getClass();
    try {
      Binding binding = findBinding(targetClass);
      if (binding.viewBinder != null) {
        return binding.viewBinder.bind(finder, target, source);
      }
      if (binding.viewBinding != null) {
        return binding.viewBinding.newInstance(target, sourceView);
      }
      return Unbinder.EMPTY;
    } catch (java.lang.reflect.InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new RuntimeException("Unable to bind views for " + targetClass.getName(), cause);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Unable to bind views for " + targetClass.getName(), e);
    }
  }

  @SuppressWarnings("unchecked")
  private static synchronized Binding findBinding(Class<?> cls) throws ReflectiveOperationException {
    Binding binding = BINDINGS.get(cls);
    if (binding != null) {
      return binding;
    }
    String name = cls.getName();
    if (name.startsWith("android.") || name.startsWith("java.")) {
      return NONE;
    }
    ClassLoader loader = cls.getClassLoader();
    try {
      Class<?> binderClass = Class.forName(name + "$$ViewBinder", true, loader);
      binding = new Binding((ViewBinder<Object>) binderClass.getDeclaredConstructor().newInstance(), null);
    } catch (ClassNotFoundException noViewBinder) {
      try {
        Class<?> bindingClass = Class.forName(name + "_ViewBinding", true, loader);
        // A _ViewBinding class with no (target class, View) constructor makes getConstructor throw
        // NoSuchMethodException here, which bind then wraps as "Unable to bind views for …";
        // ButterKnife 8.5 instead throws a RuntimeException saying it cannot find the binding
        // constructor.
        binding = new Binding(null,
            (Constructor<? extends Unbinder>) bindingClass.getConstructor(cls, View.class));
      } catch (ClassNotFoundException noViewBinding) {
        binding = findBinding(cls.getSuperclass());
      }
    }
    BINDINGS.put(cls, binding);
    return binding;
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findById(View view, int id) {
    return (T) view.findViewById(id);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findById(Activity activity, int id) {
    return (T) activity.findViewById(id);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findById(Dialog dialog, int id) {
    return (T) dialog.findViewById(id);
  }
}
