package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's 3x3 convolution filter (part of a GL renderer, which this host cannot
 * run): it holds the kernel that GPUImage applies in plain Java.
 */
public class GPUImage3x3ConvolutionFilter {

    float[] kernel = { 0, 0, 0, 0, 1, 0, 0, 0, 0 };

    public void setConvolutionKernel(float[] kernel) {
        this.kernel = kernel.clone();
    }

    /** The GL filter's texel step; the plain Java pass always steps one pixel. */
    public void setLineSize(float size) {
    }
}
