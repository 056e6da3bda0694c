package com.valdevio.maker.resources;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Resolves theme attributes for ThemeColors.
 */
public final class AttrResolver {

  private AttrResolver() {
  }

  /** The attr's value in the context's theme, or null when the theme does not set it. */
  public static TypedValue resolve(Context context, int attr) {
    TypedValue value = new TypedValue();
    return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
  }

  /** The attr's data; throws naming the component when the theme does not set it. */
  public static int resolveOrThrow(Context context, int attr, String componentName) {
    TypedValue value = resolve(context, attr);
    if (value == null) {
      throw new IllegalArgumentException(componentName + " requires a value for the "
          + context.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
    }
    return value.data;
  }

  /** The attr's data in the view's theme. */
  public static int resolveOrThrow(View view, int attr) {
    return resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
  }
}
