// Stands in for GPUImage's GPUImageBrightnessFilter
// (jp.co.cyberagent.android.gpuimage). Written from this app's calls only: it keeps the brightness
// it is given; GPUImage here does not draw it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness;

    public GPUImageBrightnessFilter() {
    }

    /** SettingsActivity passes progress / 156, ImageEdit 0.07 to 0.11. */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
