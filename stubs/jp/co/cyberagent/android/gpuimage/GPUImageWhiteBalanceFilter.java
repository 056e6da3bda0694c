// Stands in for GPUImage's GPUImageWhiteBalanceFilter
// (jp.co.cyberagent.android.gpuimage). Written from this app's calls only: it keeps the tint
// it is given; GPUImage here does not draw it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    private float tint;

    public GPUImageWhiteBalanceFilter() {
    }

    /** SettingsActivity passes progress + 2, ImageEdit 13 to 36. */
    public void setTint(float tint) {
        this.tint = tint;
    }
}
