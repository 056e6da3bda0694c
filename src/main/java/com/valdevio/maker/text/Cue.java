package com.valdevio.maker.text;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * Contains information about a specific cue, including textual content and formatting data.
 */
public class Cue {

  /**
   * The cue text.
   */
  public CharSequence text;
  /**
   * The alignment of the cue text within the cue box.
   */
  public Layout.Alignment textAlignment;
  /**
   * The cue image.
   */
  public Bitmap bitmap;
  /**
   * The line position of the cue box.
   */
  public float line;
  /**
   * The type of the {@link #line} field.
   */
  public int lineType;
  /**
   * The cue box anchor positioned by {@link #line}.
   */
  public int lineAnchor;
  /**
   * The position of the cue box.
   */
  public float position;
  /**
   * The cue box anchor positioned by {@link #position}.
   */
  public int positionAnchor;
  /**
   * The size of the cue box.
   */
  public float size;
  /**
   * The bitmap height.
   */
  public float bitmapHeight;
  /**
   * Whether {@link #windowColorValue} is set.
   */
  public boolean windowColorSet;

  /**
   * The window color.
   */
  public int windowColorValue;

  /**
   * Determines how {@link #textSizeRatio} is interpreted.
   */
  public int textSizeType;

  /**
   * The size for cue text. Its meaning is determined by {@link #textSizeType}.
   */
  public float textSizeRatio;

}
