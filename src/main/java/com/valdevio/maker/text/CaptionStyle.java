/*
 * Holds an immutable set of caption colors, edge settings and typeface, built directly or from the
 * platform CaptioningManager style. fromCaptionStyle chooses a converter by SDK level. On API 21
 * and later each unset property falls back to DEFAULT. Older levels copy the fields as they are
 * and use a transparent window color.
 */
package com.valdevio.maker.text;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.accessibility.CaptioningManager;

/**
 * Represents the style in which captions/subtitles should be displayed.
 */
public final class CaptionStyle {

  /**
   * The default style.
   */
  public static final CaptionStyle DEFAULT = new CaptionStyle(Color.WHITE, Color.BLACK,
      Color.TRANSPARENT, 0, Color.WHITE, null);

  /**
   * The caption's foreground color.
   */
  public final int foregroundColor;
  /**
   * The caption's background color.
   */
  public final int backgroundColor;
  /**
   * The caption's window color.
   */
  public final int windowColor;
  /**
   * The caption's edge type.
   */
  public final int edgeType;
  /**
   * The caption's edge color.
   */
  public final int edgeColor;
  /**
   * The caption's typeface.
   */
  public final Typeface typeface;

  /**
   * Creates an instance.
   */
  public CaptionStyle(int foregroundColor, int backgroundColor, int windowColor, int edgeType,
      int edgeColor, Typeface typeface) {
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.windowColor = windowColor;
    this.edgeType = edgeType;
    this.edgeColor = edgeColor;
    this.typeface = typeface;
  }

  /**
   * CaptioningManager.CaptionStyle exists from API 19, so callers need that level; the annotation
   * only quiets lint.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static CaptionStyle fromCaptionStyle(CaptioningManager.CaptionStyle captionStyle) {
    // On SDK 19 or 20 the legacy path runs; from 21 the has-checks are available and
    // fromApi21Style is used.
    return Build.VERSION.SDK_INT >= 21
        ? fromApi21Style(captionStyle) : fromLegacyStyle(captionStyle);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static CaptionStyle fromLegacyStyle(CaptioningManager.CaptionStyle captionStyle) {
    // The API 19 platform style has no window color, so transparent fills that slot.
    return new CaptionStyle(captionStyle.foregroundColor, captionStyle.backgroundColor,
        Color.TRANSPARENT, captionStyle.edgeType, captionStyle.edgeColor,
        captionStyle.getTypeface());
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private static CaptionStyle fromApi21Style(CaptioningManager.CaptionStyle captionStyle) {
    // A user style that sets only a yellow foreground gives yellow text, black background,
    // transparent window, edge type 0 and a white edge. The typeface is taken as returned, null
    // included.
    return new CaptionStyle(
        captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : DEFAULT.foregroundColor,
        captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : DEFAULT.backgroundColor,
        captionStyle.hasWindowColor() ? captionStyle.windowColor : DEFAULT.windowColor,
        captionStyle.hasEdgeType() ? captionStyle.edgeType : DEFAULT.edgeType,
        captionStyle.hasEdgeColor() ? captionStyle.edgeColor : DEFAULT.edgeColor,
        captionStyle.getTypeface());
  }

}
