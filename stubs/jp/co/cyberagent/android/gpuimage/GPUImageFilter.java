// Stands in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage), the base of its
// filters. Written from this app's calls only: the app never calls it directly, it is the type
// that GPUImage.setFilter takes.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
