// Stands in for GPUImage's GPUImageContrastFilter
// (jp.co.cyberagent.android.gpuimage). Written from this app's calls only: it keeps the contrast
// it is given; GPUImage here does not draw it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter() {
    }

    /** SettingsActivity passes progress / 60, ImageEdit 0.97 to 1.15. */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
