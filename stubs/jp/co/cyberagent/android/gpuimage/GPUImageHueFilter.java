// Stands in for GPUImage's GPUImageHueFilter
// (jp.co.cyberagent.android.gpuimage). Written from this app's calls only: it keeps the hue
// it is given; GPUImage here does not draw it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {

    private float hue;

    public GPUImageHueFilter() {
    }

    /** SettingsActivity passes progress + 2. */
    public void setHue(float hue) {
        this.hue = hue;
    }
}
