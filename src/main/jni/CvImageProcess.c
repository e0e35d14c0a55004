/*
 * libCvImageProcess: the editor's adjust ("beauty") pass and its base filter library.
 * Built with gcc for the JVM host (pom.xml) or with the NDK for a device, from the same source.
 */
#include "pixels.h"

static Image beauty_src;
static int beauty_x, beauty_y;
static Image filter_src;

/* ---- adjust: smooth, brightness, contrast, tone; each 0..100, 50 leaves the photo as it is ---- */

JNIEXPORT void JNICALL Java_com_solririo_photo_process_ImageProcess_nStartBeauty(
        JNIEnv *env, jclass cls, jobject in, jobject out, jint x, jint y, jint width, jint height) {
    beauty_x = x;
    beauty_y = y;
    image_read(env, in, x, y, width, height, &beauty_src);
    image_write(env, out, x, y, &beauty_src);
}

JNIEXPORT void JNICALL Java_com_solririo_photo_process_ImageProcess_nBeauty(
        JNIEnv *env, jclass cls, jobject in, jobject out, jint smooth, jint brightness, jint contrastLevel, jint tone) {
    if (beauty_src.px == NULL) return;
    int n = beauty_src.w * beauty_src.h;
    Image res = { beauty_src.w, beauty_src.h, malloc(sizeof(jint) * n) };
    jint *blurred = malloc(sizeof(jint) * n);
    box_blur(&beauty_src, blurred);
    /* smooth above 50 blends towards the blurred photo, below 50 sharpens away from it */
    float s = (smooth - 50) / 50.0f;
    int bright = (brightness - 50) * 2;
    float c = contrastLevel >= 50 ? 1.0f + (contrastLevel - 50) / 50.0f : contrastLevel / 50.0f;
    int warm = (tone - 50);
    for (int i = 0; i < n; i++) {
        jint p = beauty_src.px[i], q = blurred[i];
        int r = (int) (R(p) + (R(q) - R(p)) * s), g = (int) (G(p) + (G(q) - G(p)) * s), b = (int) (B(p) + (B(q) - B(p)) * s);
        p = argb(A(p), r + bright + warm, g + bright, b + bright - warm);
        res.px[i] = contrast(p, c);
    }
    image_write(env, out, beauty_x, beauty_y, &res);
    free(blurred);
    image_free(&res);
}

JNIEXPORT void JNICALL Java_com_solririo_photo_process_ImageProcess_nEndBeauty(JNIEnv *env, jclass cls) {
    image_free(&beauty_src);
}

/* ---- base filters: 0 origin ... 15 colorful, in the order of the filter ids 0, 1001..1015 ---- */

static jint hue_color(float t) {
    float h = t * 6.0f;
    int i = (int) h % 6;
    float f = h - (int) h;
    int up = (int) (255 * f), down = (int) (255 * (1 - f));
    switch (i) {
        case 0: return argb(255, 255, up, 0);
        case 1: return argb(255, down, 255, 0);
        case 2: return argb(255, 0, 255, up);
        case 3: return argb(255, 0, down, 255);
        case 4: return argb(255, up, 0, 255);
        default: return argb(255, 255, 0, down);
    }
}

static void base_filter(const Image *src, jint *dst, int index) {
    int w = src->w, h = src->h;
    jint *blurred = NULL;
    if (index == 5) {
        blurred = malloc(sizeof(jint) * w * h);
        box_blur(src, blurred);
    }
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            jint p = src->px[y * w + x], o = p;
            int a = A(p), l = luma(p);
            switch (index) {
                case 1: /* black and white */
                    o = argb(a, l, l, l);
                    break;
                case 2: /* lomo: strong colours, dark corners */
                    o = vignette(contrast(saturate(p, 1.3f), 1.3f), x, y, w, h, 0.9f);
                    break;
                case 3: /* halo: a glow of light in the middle */
                    o = blend(p, 255, 250, 235, 0.5f * (1 - corner_distance(x, y, w, h)));
                    break;
                case 4: { /* bubble: light discs on a grid */
                    int cell = (w < h ? w : h) / 6 + 1;
                    int cx = x % cell - cell / 2, cy = y % cell - cell / 2;
                    o = cx * cx + cy * cy < cell * cell / 9 ? blend(p, 255, 255, 255, 0.45f) : p;
                    break;
                }
                case 5: { /* neon: glowing edges on black */
                    jint q = blurred[y * w + x];
                    int e = clamp255(abs(l - luma(q)) * 8);
                    o = argb(a, e * R(p) / 255 + e / 3, e, e * B(p) / 255 + e / 2);
                    break;
                }
                case 6: /* abao: flat poster colours */
                    o = argb(a, (R(p) / 64) * 85, (G(p) / 64) * 85, (B(p) / 64) * 85);
                    break;
                case 7: /* warm */
                    o = argb(a, R(p) + 40, G(p) + 10, B(p) - 40);
                    break;
                case 8: /* cool */
                    o = argb(a, R(p) - 40, G(p) + 5, B(p) + 40);
                    break;
                case 9: /* pink */
                    o = blend(p, 255, 150, 190, 0.35f);
                    break;
                case 10: /* retro: sepia */
                    o = sepia(p);
                    break;
                case 11: /* soft light: brighter, gentler contrast */
                    o = contrast(blend(p, 255, 255, 255, 0.2f), 0.8f);
                    break;
                case 12: { /* sunset: orange sky fading to purple */
                    float t = (float) y / (h > 1 ? h - 1 : 1);
                    o = blend(p, 255 - (int) (100 * t), 120 - (int) (60 * t), 40 + (int) (100 * t), 0.4f);
                    break;
                }
                case 13: /* bar: dark vertical bars */
                    o = (x / 8) % 2 ? argb(a, R(p) / 2, G(p) / 2, B(p) / 2) : p;
                    break;
                case 14: { /* rainbow: hues across the height */
                    jint c = hue_color((float) y / (h > 0 ? h : 1));
                    o = blend(p, R(c), G(c), B(c), 0.35f);
                    break;
                }
                case 15: /* colorful: stronger colours */
                    o = saturate(p, 1.8f);
                    break;
                default: /* origin */
                    break;
            }
            dst[y * w + x] = o;
        }
    }
    free(blurred);
}

JNIEXPORT void JNICALL Java_com_solririo_photo_process_ImageProcess_nStartImgFilter(
        JNIEnv *env, jclass cls, jobject in, jobject out, jint width, jint height) {
    image_read(env, in, 0, 0, width, height, &filter_src);
    image_write(env, out, 0, 0, &filter_src);
}

JNIEXPORT void JNICALL Java_com_solririo_photo_process_ImageProcess_nImgFilter(
        JNIEnv *env, jclass cls, jobject out, jint index, jobject assets) {
    if (filter_src.px == NULL) return;
    Image res = { filter_src.w, filter_src.h, malloc(sizeof(jint) * filter_src.w * filter_src.h) };
    base_filter(&filter_src, res.px, index);
    image_write(env, out, 0, 0, &res);
    image_free(&res);
}

JNIEXPORT void JNICALL Java_com_solririo_photo_process_ImageProcess_nEndImgFilter(JNIEnv *env, jclass cls) {
    image_free(&filter_src);
}
