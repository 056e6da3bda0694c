// Stands in for GPUImage's GPUImageToonFilter
// (jp.co.cyberagent.android.gpuimage). Written from this app's calls only: it keeps the threshold
// it is given; GPUImage here does not draw it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageToonFilter extends GPUImageFilter {

    private float threshold;

    public GPUImageToonFilter() {
    }

    /** SettingsActivity passes progress / 100. */
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
