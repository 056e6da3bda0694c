package com.valdevio.maker.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Helper for getting themed colors.
 */
public class ThemeColors {

  /**
   * Alpha comes first here but second in the delegated call.
   */
  public static int setAlpha(int alpha, int color) {
    return ColorUtils.setAlphaComponent(color, alpha);
  }

  /**
   * The color's own alpha is scaled and rounded first. For example, alpha 200 with scale 0.5
   * passes 100. The result then goes through setAlpha with the given alpha.
   */
  public static int scaleAlpha(int alpha, int color, float alphaScale) {
    return setAlpha(alpha, ColorUtils.compositeColors(color, Math.round(
            Color.alpha(color) * alphaScale)));
  }

  /** Resolves a color from an attrs, or uses the given default color. */
  public static int resolveColor(Context context, int attr, int defaultColor) {
    TypedValue value = MaterialAttributes.resolve(context, attr);
    // Null means the attr did not resolve in this theme. Otherwise data is returned without
    // checking its type.
    return value != null ? value.data : defaultColor;
  }

  /**
   * Resolves a color from an attr.
   */
  public static int resolveColorOrThrow(Context context, int attr, String name) {
    return MaterialAttributes.resolveOrThrow(context, attr, name);
  }

  /** Resolves a color from a View's attr. See {@link #resolveColor(Context, int, int)}. */
  public static int resolveViewAttr(View view, int attr) {
    return MaterialAttributes.resolveOrThrow(view, attr);
  }

  /**
   * Resolves a color from a View's attr, or uses the given default color. See {@link
   * #resolveColor(Context, int, int)}.
   */
  public static int resolveViewColor(
          View view, int attr, int defaultColor) {
    // Uses the view's context, so the theme the view was inflated with applies.
    return resolveColor(view.getContext(), attr, defaultColor);
  }
}
