/*
 * An editing screen that loads one picture, lets the user paint color over it in a BrushView, and
 * hands the result back to the screen that started it. onCreate decodes the image named by the
 * image_Uri extra and shrinks it to fit the display. It then passes the image, with an overlay
 * drawable, to the BrushView inside the paint container. The bottom buttons act as tabs: each
 * listener highlights its own icon and label, clears the others, and hides most of the other
 * panels. When ImageEdit.hairColorMode is false, a main color sets selectedColor and tints seven
 * sub-color buttons, and a sub-color then sends both indices with alphaValue to the view; when it
 * is true, fixed RGB values go straight to the view. Saving exports the view's bitmap as a PNG and
 * returns its file URI with result code 15.
 */
package com.valdevio.maker.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatActivity;

import com.valdevio.maker.R;
import com.valdevio.maker.data.ImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The activity is itself the click listener only for the draw and zoom buttons; every other button
 * gets its own inner listener class, and the color, skin and sub-color handlers are public methods
 * that take the tapped View.
 */
public class HaircolorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Decoded once in onCreate and never replaced; if it is still null after decoding, the
     * activity finishes at once. resizePaintContainer reads its unscaled size, not the size of the
     * copy handed to paintView.
     */
    private Bitmap originalBitmap;
    private Uri imageUri = null;
    /**
     * Written only by saveBitmapToFile and read by the delayed save task to decide between
     * returning a result and showing a failure toast.
     */
    Uri savedImageUri;
   private ImageButton colorButton;
   private ImageButton zoomButton;
   private ImageButton resetButton;
   private ImageButton brushButton;
    ImageButton helpButton;
   private ImageButton scrollCloseButton;
   private SeekBar brushSeekBar;
   private SeekBar alphaSeekBar;
   private ImageButton drawButton;
   /**
    * Static, so its value is shared by every instance and outlives this activity. onCreate sets it
    * to false once the image loads, the zoom button sets it to true, and the color button sets it
    * back to false.
    */
   public static boolean eraserMode = true;
    /**
     * Static like eraserMode. onCreate sets it to true, and the draw button turns it off.
     */
    public static boolean zoomLocked = true;
   private RelativeLayout paintContainer;
   LinearLayout subColorLayout;
   HorizontalScrollView hairColorScroll;
   HorizontalScrollView skinColorScroll;
   /**
    * Created in onCreate only after a bitmap is decoded; every slider, color and save handler
    * calls into it, so none of them may run before onCreate has finished.
    */
   private com.valdevio.maker.brush.BrushView paintView;
   /**
    * Stays 0 until the brush slider is moved: the setProgress(15) in onCreate runs before this
    * listener is attached, so it neither changes this field nor reaches paintView.
    */
   int brushSize;
   /**
    * Starts at 80 and is not tied to the alpha slider until the alpha panel has been opened once.
    * The color button forces it to 100 in skin mode, and the slider can set anything from 0 to
    * 255; nothing else bounds it.
    */
   int alphaValue = 80;
   TextView brushLabel;
   private TextView drawLabel;
   private TextView zoomLabel;
   TextView colorLabel;
   TextView resetLabel;
    /**
     * Stays 0 until ColorOnClick stores 1 to 19. A sub-color tapped before any main color
     * therefore sends 0 as the main index to setColorPreset.
     */
    private int selectedColor;
   /**
    * Holds 1 to 7 after a sub-color tap; an id outside the seven sub-color buttons leaves it
    * unchanged.
    */
   private int selectedSubColor;
   TextView titleText;
   RelativeLayout brushSizeLayout;
   RelativeLayout alphaLayout;
    /**
     * The value written under the key firstcheck in the Myhair preferences; once readFirstTimeFlag
     * returns this exact string, the help overlay is no longer shown.
     */
    private String firstTimeMarker = "FirsttimeEnteredhair";
   /**
    * Set when saveImage shows the dialog and dismissed by the delayed task on both its success and
    * failure paths.
    */
   ProgressDialog progressDialog;

    /**
     * Each apply*Palette method tints the same seven Subcolor buttons with MULTIPLY so they
     * preview the chosen family. The tints are never read back: the painted color comes from
     * setColorPreset using only the two indices, so editing these strings changes the preview
     * alone. This one serves selectedColor 14.
     */
    public void applyAmberPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#FFE082"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#FFD54F"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#FFCA28"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#FFC107"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#FFB300"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#FFA000"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#FF8F00"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 6; it rewrites all seven sub-color tints, so any earlier family's
     * tints are fully replaced.
     */
    public void applyBluePalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#90CAF9"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#64B5F6"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#42A5F5"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#2196F3"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#1E88E5"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#1976D2"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#1565C0"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 19, the last main color handled by ColorOnClick.
     */
    public void applyBlueGreyPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#B0BEC5"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#90A4AE"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#78909C"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#607D8B"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#546E7A"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#455A64"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#37474F"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 17.
     */
    public void applyBrownPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#BCAAA4"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#A1887F"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#8D6E63"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#795548"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#6D4C41"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#5D4037"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#4E342E"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 8.
     */
    public void applyCyanPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#80DEEA"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#4DD0E1"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#26C6DA"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#00BCD4"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#00ACC1"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#0097A7"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#00838F"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 16.
     */
    public void applyDeepOrangePalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#FFAB91"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#FF8A65"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#FF7043"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#FF5722"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#F4511E"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#E64A19"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#D84315"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 4.
     */
    public void applyDeepPurplePalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#B39DDB"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#9575CD"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#7E57C2"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#673AB7"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#5E35B1"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#512DA8"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#4527A0"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 18.
     */
    public void applyGreyPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#EEEEEE"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#E0E0E0"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#BDBDBD"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#9E9E9E"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#757575"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#616161"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#424242"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 10.
     */
    public void applyGreenPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#A5D6A7"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#81C784"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#66BB6A"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#4CAF50"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#43A047"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#388E3C"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#2E7D32"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 5.
     */
    public void applyIndigoPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#9FA8DA"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#7986CB"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#5C6BC0"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#3F51B5"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#3949AB"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#303F9F"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#283593"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 7.
     */
    public void applyLightBluePalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#81D4FA"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#4FC3F7"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#29B6F6"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#03A9F4"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#039BE5"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#0288D1"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#0277BD"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 11.
     */
    public void applyLightGreenPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#C5E1A5"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#AED581"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#9CCC65"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#8BC34A"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#7CB342"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#689F38"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#558B2F"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 12.
     */
    public void applyLimePalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#E6EE9C"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#DCE775"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#D4E157"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#CDDC39"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#C0CA33"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#AFB42B"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#9E9D24"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 15.
     */
    public void applyOrangePalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#FFCC80"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#FFB74D"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#FFA726"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#FF9800"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#FB8C00"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#F57C00"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#EF6C00"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 2.
     */
    public void applyPinkPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#F48FB1"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#F06292"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#EC407A"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#E91E63"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#D81B60"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#C2185B"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#AD1457"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 3.
     */
    public void applyPurplePalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#CE93D8"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#BA68C8"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#AB47BC"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#9C27B0"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#8E24AA"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#7B1FA2"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#6A1B9A"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 1, the first main color.
     */
    public void applyRedPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#ef9a9a"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#e57373"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#ef5350"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#f44336"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#e53935"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#d32f2f"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#c62828"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 9.
     */
    public void applyTealPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#80CBC4"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#4DB6AC"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#26A69A"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#009688"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#00897B"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#00796B"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#00695C"), Mode.MULTIPLY);
    }

    /**
     * Used for selectedColor 13.
     */
    public void applyYellowPalette() {
        ((ImageButton) findViewById(R.id.Subcolor1)).setColorFilter(Color.parseColor("#FFF59D"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor2)).setColorFilter(Color.parseColor("#FFF176"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor3)).setColorFilter(Color.parseColor("#FFEE58"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor4)).setColorFilter(Color.parseColor("#FFEB3B"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor5)).setColorFilter(Color.parseColor("#FDD835"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor6)).setColorFilter(Color.parseColor("#FBC02D"), Mode.MULTIPLY);
        ((ImageButton) findViewById(R.id.Subcolor7)).setColorFilter(Color.parseColor("#F9A825"), Mode.MULTIPLY);
    }

    /**
     * Maps the tapped main-color button to an index from 1 to 19 and retints the sub-color row to
     * match. For example, tapping color6 stores 6 and applies the blue tints, and a later
     * sub-color tap sends 6 with its own index. The index order here must match what
     * setColorPreset expects, because only the number is passed on.
     */
    public void ColorOnClick(View vwView) {
        switch (vwView.getId()) {
            case R.id.color1:
                this.selectedColor = 1;
                applyRedPalette();
                break;
            case R.id.color2:
                this.selectedColor = 2;
                applyPinkPalette();
                break;
            case R.id.color3:
                this.selectedColor = 3;
                applyPurplePalette();
                break;
            case R.id.color4:
                this.selectedColor = 4;
                applyDeepPurplePalette();
                break;
            case R.id.color5:
                this.selectedColor = 5;
                applyIndigoPalette();
                break;
            case R.id.color6:
                this.selectedColor = 6;
                applyBluePalette();
                break;
            case R.id.color7:
                this.selectedColor = 7;
                applyLightBluePalette();
                break;
            case R.id.color8:
                this.selectedColor = 8;
                applyCyanPalette();
                break;
            case R.id.color9:
                this.selectedColor = 9;
                applyTealPalette();
                break;
            case R.id.color10:
                this.selectedColor = 10;
                applyGreenPalette();
                break;
            case R.id.color11:
                this.selectedColor = 11;
                applyLightGreenPalette();
                break;
            case R.id.color12:
                this.selectedColor = 12;
                applyLimePalette();
                break;
            case R.id.color13:
                this.selectedColor = 13;
                applyYellowPalette();
                break;
            case R.id.color14:
                this.selectedColor = 14;
                applyAmberPalette();
                break;
            case R.id.color15:
                this.selectedColor = 15;
                applyOrangePalette();
                break;
            case R.id.color16:
                this.selectedColor = 16;
                applyDeepOrangePalette();
                break;
            case R.id.color17:
                this.selectedColor = 17;
                applyBrownPalette();
                break;
            case R.id.color18:
                this.selectedColor = 18;
                applyGreyPalette();
                break;
            case R.id.color19:
                this.selectedColor = 19;
                applyBlueGreyPalette();
                break;
            // An unknown view returns before the panels switch, so the main row stays open and
            // selectedColor keeps its old value.
            default:
                return;
        }
        // Swaps the main row for the sub-color row; ScrollCloseListener performs the reverse swap.
        this.hairColorScroll.setVisibility(View.INVISIBLE);
        this.subColorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the color tab. It locks zoom, turns eraser mode off, and toggles either the skin row
     * or the main hair-color row depending on ImageEdit.hairColorMode. It then clears the other
     * tab icons and hides the brush, alpha and sub-color panels.
     */
    class ColorButtonListener implements View.OnClickListener {
        ColorButtonListener() {
        }

        public void onClick(View paramView) {
            zoomLocked = true;
            eraserMode = false;
            // True selects the skin branch, whose title reads Skin Color, so the flag's name does
            // not match the branch it picks.
            if (ImageEdit.hairColorMode) {
                titleText.setText("Skin Color");
                helpButton.setVisibility(View.INVISIBLE);
                // Skin taps always use 100 from here on, overriding any alpha slider value until
                // the slider is moved again; the slider's thumb is not moved to match.
                alphaValue = 100;
                // Any state other than INVISIBLE, GONE included, counts as shown here and is
                // hidden. The hair branch below opens its row unless it is exactly VISIBLE.
                if (skinColorScroll.getVisibility() != View.INVISIBLE) {
                    skinColorScroll.setVisibility(View.INVISIBLE);
                    // A color of 0 is fully transparent, so this SRC_ATOP filter leaves the icon
                    // looking as drawn; this is how every tab drops its highlight.
                    colorButton.setColorFilter(0);
                } else {
                    skinColorScroll.setVisibility(View.VISIBLE);
                    colorButton.setColorFilter(Color.parseColor("#03c0fe"));
                    // Clears all five labels first so that only the color label keeps the
                    // highlight color.
                    resetTextColors();
                    colorLabel.setTextColor(Color.parseColor("#03c0fe"));
                }
            } else {
                titleText.setText("Hair Color");
                // The skin row is always hidden in the hair branch, so switching modes between
                // visits cannot leave both rows open.
                skinColorScroll.setVisibility(View.INVISIBLE);
                if (hairColorScroll.getVisibility() == View.VISIBLE) {
                    hairColorScroll.setVisibility(View.INVISIBLE);
                    colorButton.setColorFilter(0);
                } else {
                    hairColorScroll.setVisibility(View.VISIBLE);
                    colorButton.setColorFilter(Color.parseColor("#03c0fe"));
                    resetTextColors();
                    colorLabel.setTextColor(Color.parseColor("#03c0fe"));
                }
            }
            // These resets run on both branches and on open and close alike, so after any color
            // tap no other tab icon stays highlighted.
            zoomButton.setColorFilter(0);
            drawButton.setColorFilter(0);
            brushButton.setColorFilter(0);
            resetButton.setColorFilter(0);
            brushSizeLayout.setVisibility(View.INVISIBLE);
            alphaLayout.setVisibility(View.INVISIBLE);
            // Hidden on every tap, so reopening the hair row always starts from the main colors
            // even if the sub-color row was showing.
            subColorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns from the sub-color row to the main row; selectedColor is kept, so a sub-color picked
     * after reopening still uses the last main color.
     */
    class ScrollCloseListener implements View.OnClickListener {
        ScrollCloseListener() {
        }

        public void onClick(View paramView) {
            subColorLayout.setVisibility(View.INVISIBLE);
            hairColorScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens or closes the brush-size and alpha panels together and marks the brush tab, while
     * hiding all three color rows.
     */
    class BrushClickListener implements View.OnClickListener {
        BrushClickListener() {
        }

        public void onClick(View paramView) {
            // Each toggle flips its own panel independently, so they stay in step only because
            // every other tab hides both at once.
            toggleBrushSizePanel();
            toggleAlphaPanel();
            // Runs after toggleBrushSizePanel, whose MULTIPLY tint on the same icon this call
            // replaces. The icon therefore stays highlighted even when the panels were just
            // closed.
            brushButton.setColorFilter(Color.parseColor("#03c0fe"));
            resetTextColors();
            brushLabel.setTextColor(Color.parseColor("#03c0fe"));
            colorButton.setColorFilter(0);
            drawButton.setColorFilter(0);
            zoomButton.setColorFilter(0);
            resetButton.setColorFilter(0);
            skinColorScroll.setVisibility(View.INVISIBLE);
            hairColorScroll.setVisibility(View.INVISIBLE);
            subColorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks before clearing and marks the reset tab at once; the dialog does not block, so these
     * highlight steps run before the user answers.
     */
    class ResetClickListener implements View.OnClickListener {
        ResetClickListener() {
        }

        public void onClick(View paramView) {
            // Only the dialog's positive button clears the painting. Cancel leaves both the
            // painting and this highlight in place.
            showClearColorDialog();
            resetButton.setColorFilter(Color.parseColor("#03c0fe"));
            resetTextColors();
            resetLabel.setTextColor(Color.parseColor("#03c0fe"));
            colorButton.setColorFilter(0);
            drawButton.setColorFilter(0);
            zoomButton.setColorFilter(0);
            brushButton.setColorFilter(0);
            skinColorScroll.setVisibility(View.INVISIBLE);
            hairColorScroll.setVisibility(View.INVISIBLE);
            subColorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The help overlay hides itself on its first tap; onCreate decides whether it is shown at all.
     */
    class HideHelpListener implements View.OnClickListener {
        public void onClick(View v) {
            helpButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Positive button of the clear dialog. It wipes the painting through paintView and greys the
     * reset icon with a SRC_ATOP filter rather than clearing the filter with 0.
     */
    class ClearColorListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialogInterface, int i) {
            paintView.clear();
            resetTextColors();
            resetButton.setColorFilter(Color.parseColor("#303030"));
        }
    }

    /**
     * Does nothing itself; AlertDialog dismisses the dialog after any button click, so Cancel
     * still closes it.
     */
    class NoOpDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    /**
     * Used by the back-press dialog, which is not cancelable by touch or back, so this button is
     * one of only two ways out of it.
     */
    class CancelDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Leaves without calling setResult, so the caller receives RESULT_CANCELED and no image URI.
     */
    class LeaveConfirmListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            finish();
        }
    }

    /**
     * Records that the help overlay has been shown, so later visits in hair mode skip it.
     */
    public void saveFirstTimeFlag() {
        Editor mSharedPreferencesEditor = getSharedPreferences("Myhair", MODE_PRIVATE).edit();
        mSharedPreferencesEditor.putString("firstcheck", firstTimeMarker);
        System.out.println("+++++++++++++++++++  value name 1" + firstTimeMarker);
        // commit writes synchronously, so the flag is stored before onCreate continues.
        mSharedPreferencesEditor.commit();
    }

    /**
     * Returns null when the key has never been written; onCreate then treats the visit as the
     * first one.
     */
    public String readFirstTimeFlag() {
        SharedPreferences mMyPreference = getSharedPreferences("Myhair", MODE_PRIVATE);
        String mValue = mMyPreference.getString("firstcheck", null);
        System.out.println("+++++++++++++++++++  value name 2" + mValue);
        return mValue;
    }

    /**
     * Sizes the paint container to the unscaled original bitmap and centers it. It needs both
     * originalBitmap and paintContainer set, so onCreate calls it only after the decode has
     * succeeded and the container has been found.
     */
    public void resizePaintContainer() {
        System.out.print("I_width" + this.originalBitmap.getWidth() + "I_height" + this.originalBitmap.getHeight());
        // Uses the original size even when onCreate later shrinks the image for paintView, so the
        // container can be larger than the screen until the draw button resizes it.
        LayoutParams paramlayout = new LayoutParams(this.originalBitmap.getWidth(), this.originalBitmap.getHeight());
        paramlayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.paintContainer.setLayoutParams(paramlayout);
    }

    /**
     * Sets up the screen in a fixed order: find views and hide the panels, show the help overlay
     * once, attach listeners, decode the image or finish, then build the BrushView and set the
     * slider ranges. Nothing after the decode check may run without a bitmap, because paintView
     * would be missing.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_haircolor);
        this.helpButton = findViewById(R.id.helpscrn3);
        this.brushSizeLayout = findViewById(R.id.erasesize);
        this.alphaLayout = findViewById(R.id.coloralphasize);
        this.brushSizeLayout.setVisibility(View.INVISIBLE);
        this.alphaLayout.setVisibility(View.INVISIBLE);
        this.brushLabel = findViewById(R.id.txth1);
        this.drawLabel = findViewById(R.id.txth2);
        this.zoomLabel = findViewById(R.id.txth3);
        this.colorLabel = findViewById(R.id.txth4);
        this.resetLabel = findViewById(R.id.txth5);
        zoomLocked = true;
        this.brushSeekBar = findViewById(R.id.seek);
        this.alphaSeekBar = findViewById(R.id.seek_Alpha);
        this.brushSeekBar.setVisibility(View.INVISIBLE);
        this.alphaSeekBar.setVisibility(View.INVISIBLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.drawButton = findViewById(R.id.draw);
        this.zoomButton = findViewById(R.id.zoom);
        this.colorButton = findViewById(R.id.color);
        this.titleText = findViewById(R.id.hairtext);
        this.resetButton = findViewById(R.id.reset);
        this.brushButton = findViewById(R.id.brush);
        this.scrollCloseButton = findViewById(R.id.ScrollClose);
        this.hairColorScroll = findViewById(R.id.TransparentColors);
        this.skinColorScroll = findViewById(R.id.Skincolors);
        this.subColorLayout = findViewById(R.id.TransparentSubColors);
        this.hairColorScroll.setVisibility(View.INVISIBLE);
        this.subColorLayout.setVisibility(View.INVISIBLE);
        // Only the hair branch runs the first-visit check, so in skin mode the help overlay is
        // neither shown by this code nor recorded as seen.
        if (ImageEdit.hairColorMode) {
            this.titleText.setText("Skin Color");
        } else {
            this.titleText.setText("Hair Color");
            // The first visit finds no stored string, shows the overlay and saves the marker;
            // later visits match the marker and hide it with GONE.
            if (this.firstTimeMarker.equals(readFirstTimeFlag())) {
                helpButton.setVisibility(View.GONE);
            } else {
                helpButton.setVisibility(View.VISIBLE);
                saveFirstTimeFlag();
            }
        }
        this.colorButton.setOnClickListener(new ColorButtonListener());
        this.scrollCloseButton.setOnClickListener(new ScrollCloseListener());
        this.brushButton.setOnClickListener(new BrushClickListener());
        this.resetButton.setOnClickListener(new ResetClickListener());
        helpButton.setOnClickListener(new HideHelpListener());
        // Draw and zoom share the activity's onClick, which tells them apart by comparing the
        // view.
        this.drawButton.setOnClickListener(this);
        this.zoomButton.setOnClickListener(this);
        Intent startingIntent = this.getIntent();
        // The caller must supply image_Uri as a string, because it is parsed unconditionally.
        String imgUri = startingIntent.getStringExtra("image_Uri");
        // Only 0, which is also the default when the extra is absent, leads to decoding; any other
        // value leaves originalBitmap null, so the screen shows the error toast and closes.
        int isDefaultImage = startingIntent.getIntExtra("value", 0);
        this.imageUri = Uri.parse(imgUri);
        System.out.println("selectedImage --" + this.imageUri);
        InputStream imageStream = null;
        // A failed openInputStream is only logged, leaving the stream null; decodeStream then
        // returns null, and the check below handles it.
        if (isDefaultImage == 0) {
            try {
                imageStream = this.getContentResolver().openInputStream(this.imageUri);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.originalBitmap = BitmapFactory.decodeStream(imageStream);
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Covers a stream that could not be opened, data that could not be decoded, and a non-zero
        // value extra.
        if (this.originalBitmap == null) {
            Toast.makeText(this, "The picture could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        System.out.println("OriginalImages" + this.originalBitmap);
        this.paintContainer = this.findViewById(R.id.paintlayout);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        System.out.println("WIDTH -------" + this.getResources().getDisplayMetrics().widthPixels);
        // Must run after paintContainer is found, or the layout parameters would be set on a null
        // view.
        this.resizePaintContainer();
        // Painting starts with eraser mode off, whatever the static held from an earlier screen.
        eraserMode = false;
        Bitmap overlayBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.transparent2);
        Bitmap scaledImage = this.originalBitmap;
        int overlayWidth = overlayBitmap.getWidth();
        int overlayHeight = overlayBitmap.getHeight();
        int imageWidth = scaledImage.getWidth();
        int imageHeight = scaledImage.getHeight();
        DisplayMetrics screenMetrics = this.getResources().getDisplayMetrics();
        int maxWidth = screenMetrics.widthPixels;
        int maxHeight = screenMetrics.heightPixels;
        // The test uses >= while the loop uses >, so an image that exactly matches one screen edge
        // skips the loop but is still copied at its own size by createScaledBitmap. For example,
        // 1440x2560 on a 1080x1920 screen becomes 1296x2304, then 1166x2073, then 1049x1865, and
        // stops there.
        if (imageWidth >= maxWidth || imageHeight >= maxHeight) {
            // shrink by 10% per step until the image fits the screen
            while (imageWidth > maxWidth || imageHeight > maxHeight) {
                // The cast truncates on every step, so the aspect ratio drifts by up to a pixel
                // per step and the result can end up well below the screen size.
                imageWidth = (int) (imageWidth * 0.9D);
                imageHeight = (int) (imageHeight * 0.9D);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }

            // The false argument turns off filtering, so the shrunk copy is sampled without
            // smoothing.
            scaledImage = Bitmap.createScaledBitmap(scaledImage, imageWidth, imageHeight, false);
        }

        // overlayWidth and overlayHeight were read from this same bitmap, so both factors are 1
        // and the overlay is rescaled to its own size.
        int widthFactor = overlayBitmap.getWidth() / overlayWidth;
        int overlayTargetWidth = widthFactor * overlayWidth;
        int heightFactor = overlayBitmap.getHeight() / overlayHeight;
        int overlayTargetHeight = heightFactor * overlayHeight;
        System.out.println("b2width" + overlayTargetWidth + "beheight" + overlayTargetHeight);
        Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlayBitmap, overlayTargetWidth, overlayTargetHeight, false);
        System.out.println("bitmap2_w" + scaledOverlay.getWidth() + "Bitmap2_h" + scaledOverlay.getHeight());
        // The view receives the shrunk image, not originalBitmap, so exported pixels follow the
        // scaled size.
        this.paintView = new com.valdevio.maker.brush.BrushView(this, scaledImage, scaledOverlay);
        this.paintContainer.addView(this.paintView);
        // The brush slider runs from 0 to 25 and the alpha slider from 0 to 255. Their listeners
        // are attached only when the brush tab is first opened, so these starting positions are
        // not sent to paintView.
        this.brushSeekBar.setMax(25);
        this.brushSeekBar.setProgress(15);
        this.alphaSeekBar.setMax(255);
        this.alphaSeekBar.setProgress(255);
        // Draw starts highlighted with MULTIPLY, unlike the SRC_ATOP highlight the tabs apply
        // later, even though zoomLocked is still true at this point.
        this.drawButton.setColorFilter(Color.parseColor("#03A9F4"), Mode.MULTIPLY);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exports the painting, saves it, and returns its URI to the caller. The work runs on the main
     * thread after a 1000 ms delay, so the progress dialog has time to be drawn before the export
     * and PNG write block that thread.
     */
    public void saveImage(View vwView) {
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is getting processed");
        Handler handler = new Handler();
        // A Handler made here is bound to the main thread's looper, so the runnable may touch
        // views and call finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap exportedBitmap = paintView.exportBitmap();
                // saveBitmapToFile sets savedImageUri only when the PNG is written.
                saveBitmapToFile(exportedBitmap);
                // Without a file URI the screen stays open, and the user can try again.
                if (savedImageUri == null) {
                    progressDialog.dismiss();
                    Toast.makeText(HaircolorActivity.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent imageEditIntent = new Intent(HaircolorActivity.this,
                        ImageEdit.class);
                imageEditIntent.putExtra("imageToEdit-uri",
                        savedImageUri.toString());
                // The caller must check for result code 15 and read the URI from the
                // imageToEdit-uri extra.
                setResult(15, imageEditIntent);
                finish();
                // Runs after finish has been requested but before the dialog is dismissed; finish
                // does not stop the rest of this runnable.
                runGarbageCollection();
                progressDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Asks for pending finalizers and a collection; the runtime treats both as hints, so memory is
     * not guaranteed to be freed when this returns.
     */
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Toggles the brush-size panel and its slider together, hides the hair row, and tints the
     * brush icon. It reattaches the slider listener on every call, each new one replacing the
     * last.
     */
    public void toggleBrushSizePanel() {
        ImageButton brushIcon = findViewById(R.id.brush);
        this.hairColorScroll.setVisibility(View.INVISIBLE);
        String iconColor;
        // The panel's visibility decides the direction, so the slider is shown and hidden together
        // with it.
        if (this.brushSizeLayout.getVisibility() == View.VISIBLE) {
            this.brushSeekBar.setVisibility(View.INVISIBLE);
            this.brushSizeLayout.setVisibility(View.INVISIBLE);
            iconColor = "#FFFFFF";
        } else {
            this.brushSeekBar.setVisibility(View.VISIBLE);
            this.brushSizeLayout.setVisibility(View.VISIBLE);
            iconColor = "#03A9F4";
        }

        // BrushClickListener replaces this MULTIPLY tint immediately afterwards, so on that path
        // it never stays visible.
        brushIcon.setColorFilter(Color.parseColor(iconColor), Mode.MULTIPLY);
        this.brushSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move stores the raw progress and passes it on; 0 is sent as is, since the
                // slider minimum is 0.
                brushSize = progress;
                paintView.setBrushSize(brushSize);
                System.out.println(".....333......." + progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Flips the alpha panel and reattaches its slider listener on every call.
     */
    public void toggleAlphaPanel() {
        if (this.alphaLayout.getVisibility() == View.VISIBLE) {
            this.alphaLayout.setVisibility(View.INVISIBLE);
        } else {
            this.alphaLayout.setVisibility(View.VISIBLE);
        }

        // The slider is made visible on every call, even when the panel was just hidden, so its
        // visibility depends on the panel layout around it.
        this.alphaSeekBar.setVisibility(View.VISIBLE);
        this.alphaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            // From the first move, this overrides the fixed 100 set by the color button in skin
            // mode.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alphaValue = progress;
                paintView.setAlphaValue(alphaValue);
                System.out.println(".....333......." + progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Builds a two-button confirmation. Clearing happens only in ClearColorListener, and the
     * negative button only lets the dialog close.
     */
    public void showClearColorDialog() {
        Builder builder = new Builder(this);
        builder.setTitle("Clear Color");
        builder.setMessage("Do you really want to clear all colors ? ");
        builder.setPositiveButton("Clear", new ClearColorListener());
        builder.setNegativeButton("Cancel", new NoOpDialogListener());
        builder.show();
    }

    /**
     * Greys all five tab labels; each tab handler calls this and then highlights its own label, so
     * the order of the two steps matters.
     */
    public void resetTextColors() {
        this.brushLabel.setTextColor(Color.parseColor("#303030"));
        this.drawLabel.setTextColor(Color.parseColor("#303030"));
        this.zoomLabel.setTextColor(Color.parseColor("#303030"));
        this.colorLabel.setTextColor(Color.parseColor("#303030"));
        this.resetLabel.setTextColor(Color.parseColor("#303030"));
    }

    /**
     * Sends one fixed color to paintView for each of the nineteen skin buttons, with the current
     * alphaValue as the first argument. It uses no main or sub-color index, and an id outside the
     * list does nothing.
     */
    public void SkinColorOnClick(View vwView) {
        switch (vwView.getId()) {
            case R.id.col1:
                // alphaValue is read at tap time, so moving the alpha slider later does not
                // recolor an earlier choice unless the view applies it on its own.
                this.paintView.setColorRgb(this.alphaValue, 255, 223, 196);
                break;
            case R.id.col2:
                this.paintView.setColorRgb(this.alphaValue, 240, 213, 190);
                break;
            case R.id.col3:
                this.paintView.setColorRgb(this.alphaValue, 238, 206, 179);
                break;
            case R.id.col4:
                this.paintView.setColorRgb(this.alphaValue, 225, 184, 153);
                break;
            case R.id.col5:
                this.paintView.setColorRgb(this.alphaValue, 229, 194, 152);
                break;
            case R.id.col6:
                this.paintView.setColorRgb(this.alphaValue, 255, 220, 178);
                break;
            case R.id.col7:
                this.paintView.setColorRgb(this.alphaValue, 229, 184, 143);
                break;
            case R.id.col8:
                this.paintView.setColorRgb(this.alphaValue, 229, 160, 115);
                break;
            case R.id.col9:
                this.paintView.setColorRgb(this.alphaValue, 231, 158, 109);
                break;
            case R.id.col10:
                this.paintView.setColorRgb(this.alphaValue, 219, 144, 101);
                break;
            case R.id.col11:
                this.paintView.setColorRgb(this.alphaValue, 206, 150, 124);
                break;
            case R.id.col12:
                this.paintView.setColorRgb(this.alphaValue, 198, 120, 86);
                break;
            case R.id.col13:
                this.paintView.setColorRgb(this.alphaValue, 186, 108, 73);
                break;
            case R.id.col14:
                this.paintView.setColorRgb(this.alphaValue, 165, 114, 87);
                break;
            case R.id.col15:
                this.paintView.setColorRgb(this.alphaValue, 240, 200, 201);
                break;
            case R.id.col16:
                this.paintView.setColorRgb(this.alphaValue, 221, 168, 160);
                break;
            case R.id.col17:
                this.paintView.setColorRgb(this.alphaValue, 185, 124, 109);
                break;
            case R.id.col18:
                this.paintView.setColorRgb(this.alphaValue, 168, 117, 108);
                break;
            case R.id.col19:
                this.paintView.setColorRgb(this.alphaValue, 173, 100, 82);
        }

    }

    /**
     * Turns a sub-color tap into an index from 1 to 7 and passes it to paintView with the
     * remembered main index and alpha. For example, color6 followed by Subcolor3 sends 6, the
     * current alpha, and 3.
     */
    public void SubColorOnClick(View vwView) {
        int subColor;
        switch (vwView.getId()) {
            case R.id.Subcolor1:
                subColor = 1;
                break;
            case R.id.Subcolor2:
                subColor = 2;
                break;
            case R.id.Subcolor3:
                subColor = 3;
                break;
            case R.id.Subcolor4:
                subColor = 4;
                break;
            case R.id.Subcolor5:
                subColor = 5;
                break;
            case R.id.Subcolor6:
                subColor = 6;
                break;
            case R.id.Subcolor7:
                subColor = 7;
                break;
            // Any other view returns before the field or the view is touched.
            default:
                return;
        }

        this.selectedSubColor = subColor;
        // A sub-color tapped before any main color sends 0 as the main index.
        this.paintView.setColorPreset(this.selectedColor, this.alphaValue, this.selectedSubColor);
    }

    /**
     * Handles only the draw and zoom buttons. Draw enlarges the paint container to almost the full
     * screen; zoom changes only the flags and highlights and leaves the container at its current
     * size.
     */
    public void onClick(View vwView) {
        TextView tabLabel;
        // Draw unlocks zoom but leaves eraserMode as it is. Zoom sets both to true.
        if (this.drawButton.equals(vwView)) {
            zoomLocked = false;
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            // The height leaves 100 dp for the toolbar. For example, at density 2.0 on a 1080x1920
            // screen, the container becomes 1080x1720 pixels.
            LayoutParams containerParams = new LayoutParams(metrics.widthPixels, metrics.heightPixels - (int) (this.getResources().getDisplayMetrics().density * 100.0F));
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.paintContainer.setLayoutParams(containerParams);
            this.alphaLayout.setVisibility(View.INVISIBLE);
            this.brushSizeLayout.setVisibility(View.INVISIBLE);
            this.hairColorScroll.setVisibility(View.INVISIBLE);
            this.subColorLayout.setVisibility(View.INVISIBLE);
            this.zoomButton.setColorFilter(0);
            this.drawButton.setColorFilter(Color.parseColor("#03c0fe"));
            this.resetTextColors();
            tabLabel = this.drawLabel;
        } else {
            // Any other view ends here, so no highlight or panel changes.
            if (!this.zoomButton.equals(vwView)) {
                return;
            }

            zoomLocked = true;
            // The zoom tab sets eraserMode to true, while the color tab and onCreate set it back
            // to false.
            eraserMode = true;
            this.alphaLayout.setVisibility(View.INVISIBLE);
            this.brushSizeLayout.setVisibility(View.INVISIBLE);
            this.hairColorScroll.setVisibility(View.INVISIBLE);
            this.subColorLayout.setVisibility(View.INVISIBLE);
            this.drawButton.setColorFilter(0);
            this.zoomButton.setColorFilter(Color.parseColor("#03c0fe"));
            this.resetTextColors();
            tabLabel = this.zoomLabel;
        }

        // Highlights whichever label the branch picked, after resetTextColors has greyed all of
        // them.
        tabLabel.setTextColor(Color.parseColor("#03c0fe"));
        this.brushButton.setColorFilter(0);
        this.colorButton.setColorFilter(0);
        this.resetButton.setColorFilter(0);
    }

    /**
     * Replaces the default back behavior, so back never leaves without the prompt, and the prompt
     * returns no result.
     */
    public void onBackPressed() {
        Builder builder = new Builder(this);
        builder.setMessage("Do you want to leave this screen without saving changes ?");
        // Neither back nor a touch outside can close the dialog, so the user must pick a button.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new LeaveConfirmListener());
        builder.setNegativeButton("Cancel", new CancelDialogListener());
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons exist only after show(), so the colors must be set after it, or getButton
        // would return null.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Writes the bitmap as a PNG into Temp_images on external storage, stores it in ImageStore,
     * and sets savedImageUri. A null or recycled bitmap does nothing and leaves savedImageUri as
     * it was.
     */
    public void saveBitmapToFile(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File directory = new File(
                    Environment.getExternalStorageDirectory() + "/Temp_images");
            // The result of mkdirs is ignored; if the folder is missing, the FileOutputStream
            // below throws and the failure path runs.
            directory.mkdirs();
            String tmpAppName = "Image";
            // Always gives Image_1.png, so each save overwrites the file from the previous save.
            String name = String.format("%s_%d.png", tmpAppName, 1);
            File file = new File(directory, name);
            try {
                // The finally block closes the stream even when compress fails or throws.
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    // compress returns false when it could not write the PNG.
                    if (!bitmap.compress(CompressFormat.PNG, 100, stream)) {
                        throw new IOException("The PNG could not be written");
                    }
                    // The static store keeps this bitmap only when the PNG is written.
                    com.valdevio.maker.data.ImageStore.editedBitmap = bitmap;
                } finally {
                    stream.close();
                }
            } catch (Throwable ex) {
                // A failed write registers nothing and leaves savedImageUri null, which saveImage
                // reports.
                ex.printStackTrace();
                this.savedImageUri = null;
                return;
            }
            // This is a file URI for the path, not the URI of the media store row below.
            this.savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            // Only a written file is registered with the media store.
            ImageStore.putMediaRow(this.getContentResolver(), file, "Hair_Color");
        }
    }
}
