// Stands in for GPUImage's GPUImageSharpenFilter
// (jp.co.cyberagent.android.gpuimage). Written from this app's calls only: it keeps the sharpness
// it is given; GPUImage here does not draw it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness;

    public GPUImageSharpenFilter() {
    }

    /** SettingsActivity passes progress / 50. */
    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
