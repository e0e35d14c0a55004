package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage (a GL renderer, which this host cannot run): it applies the filter's 3x3
 * kernel to the image in plain Java, edges clamped. Like the GL read-back it replaces, the frame
 * comes back turned by 180 degrees; BlurMaskView turns it upright.
 */
public class GPUImage {

    private GPUImage3x3ConvolutionFilter filter;
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImage3x3ConvolutionFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        image.getPixels(in, 0, w, 0, 0, w, h);
        float[] k = filter.kernel;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int j = -1; j <= 1; j++) {
                    int yy = Math.min(h - 1, Math.max(0, y + j));
                    for (int i = -1; i <= 1; i++) {
                        int xx = Math.min(w - 1, Math.max(0, x + i));
                        int p = in[yy * w + xx];
                        float f = k[(j + 1) * 3 + (i + 1)];
                        r += ((p >> 16) & 0xff) * f;
                        g += ((p >> 8) & 0xff) * f;
                        b += (p & 0xff) * f;
                    }
                }
                // turned by 180 degrees, as the GL read-back
                out[(h - 1 - y) * w + (w - 1 - x)] = (in[y * w + x] & 0xff000000) | clamp(r) << 16 | clamp(g) << 8
                        | clamp(b);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }
}
