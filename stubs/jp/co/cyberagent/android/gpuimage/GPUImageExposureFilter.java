// Stands in for GPUImage's GPUImageExposureFilter
// (jp.co.cyberagent.android.gpuimage). Written from this app's calls only: it keeps the exposure
// it is given; GPUImage here does not draw it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {

    private float exposure;

    public GPUImageExposureFilter() {
    }

    /** SettingsActivity passes progress / 50. */
    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}
