/*
 * libCvImageProcessExtend: the editor's portrait filter library, 1 hudson ... 10 penciling, in
 * the order of the filter ids 2001..2010.
 * Built with gcc for the JVM host (pom.xml) or with the NDK for a device, from the same source.
 */
#include "pixels.h"

static Image src;

static void extend_filter(const Image *in, jint *dst, int index) {
    int w = in->w, h = in->h;
    jint *blurred = NULL;
    if (index == 10) {
        blurred = malloc(sizeof(jint) * w * h);
        box_blur(in, blurred);
    }
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            jint p = in->px[y * w + x], o = p;
            int a = A(p), l = luma(p);
            switch (index) {
                case 1: /* hudson: cool and bright, light corners */
                    o = blend(argb(a, R(p) - 10, G(p) + 10, B(p) + 35), 255, 255, 255, 0.25f * corner_distance(x, y, w, h) + 0.1f);
                    break;
                case 2: /* xp: cross-processed, punchy reds and yellowed shadows */
                    o = argb(a, (int) ((R(p) - 128) * 1.5f + 128), G(p) + 15, (int) (B(p) * 0.6f + 40));
                    break;
                case 3: /* lofi: saturated and contrasty */
                    o = contrast(saturate(p, 1.5f), 1.5f);
                    break;
                case 4: /* amaro: lifted shadows, light centre, a cyan cast */
                    o = blend(argb(a, R(p) * 85 / 100 + 30, G(p) * 85 / 100 + 40, B(p) * 85 / 100 + 45), 255, 255, 255,
                              0.2f * (1 - corner_distance(x, y, w, h)));
                    break;
                case 5: /* rise: warm glow, soft contrast */
                    o = contrast(blend(p, 255, 200, 140, 0.25f), 0.85f);
                    break;
                case 6: /* sierra: faded blacks, muted colours */
                    o = saturate(argb(a, 50 + R(p) * 75 / 100, 50 + G(p) * 75 / 100, 45 + B(p) * 75 / 100), 0.7f);
                    break;
                case 7: /* earlybird: warm sepia with dark corners */
                    o = vignette(blend(p, R(sepia(p)), G(sepia(p)), B(sepia(p)), 0.6f), x, y, w, h, 0.7f);
                    break;
                case 8: /* sutro: dark, muted, a purple-brown cast */
                    o = vignette(saturate(argb(a, R(p) * 9 / 10 + 10, G(p) * 8 / 10, B(p) * 9 / 10 + 10), 0.6f), x, y, w, h, 1.0f);
                    break;
                case 9: /* inkwell: hard black and white */
                    l = clamp255((l - 128) * 3 / 2 + 128);
                    o = argb(a, l, l, l);
                    break;
                case 10: { /* penciling: dark lines on white paper */
                    int e = clamp255(abs(l - luma(blurred[y * w + x])) * 10);
                    int v = 255 - e;
                    o = argb(a, v, v, v);
                    break;
                }
                default:
                    break;
            }
            dst[y * w + x] = o;
        }
    }
    free(blurred);
}

JNIEXPORT void JNICALL Java_com_solririo_photo_process_ImageProcessExtend_nStartImgFilter(
        JNIEnv *env, jclass cls, jobject in, jint width, jint height) {
    image_read(env, in, 0, 0, width, height, &src);
}

JNIEXPORT void JNICALL Java_com_solririo_photo_process_ImageProcessExtend_nImgFilter(
        JNIEnv *env, jclass cls, jobject out, jint index, jobject assets) {
    if (src.px == NULL) return;
    Image res = { src.w, src.h, malloc(sizeof(jint) * src.w * src.h) };
    extend_filter(&src, res.px, index);
    image_write(env, out, 0, 0, &res);
    image_free(&res);
}

JNIEXPORT void JNICALL Java_com_solririo_photo_process_ImageProcessExtend_nEndImgFilter(JNIEnv *env, jclass cls) {
    image_free(&src);
}
