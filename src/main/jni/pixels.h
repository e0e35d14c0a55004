/*
 * Shared by the editor's two image libraries: a bitmap's pixels as ARGB ints, reached through
 * Bitmap.getPixels/setPixels (so the same code runs on the JVM host and on a device).
 */
#ifndef PIXELS_H
#define PIXELS_H

#include <jni.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int w, h;
    jint *px;
} Image;

static inline int clamp255(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }
static inline int A(jint p) { return (p >> 24) & 0xff; }
static inline int R(jint p) { return (p >> 16) & 0xff; }
static inline int G(jint p) { return (p >> 8) & 0xff; }
static inline int B(jint p) { return p & 0xff; }
static inline jint argb(int a, int r, int g, int b) {
    return (jint) (((unsigned) a << 24) | (clamp255(r) << 16) | (clamp255(g) << 8) | clamp255(b));
}

static void image_free(Image *img) {
    free(img->px);
    img->px = NULL;
    img->w = img->h = 0;
}

/* Copies width x height pixels of bitmap from (x, y) into img. Returns 0 on failure. */
static int image_read(JNIEnv *env, jobject bitmap, int x, int y, int width, int height, Image *img) {
    image_free(img);
    if (bitmap == NULL || width <= 0 || height <= 0) return 0;
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID get = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    jintArray arr = (*env)->NewIntArray(env, width * height);
    if (arr == NULL) return 0;
    (*env)->CallVoidMethod(env, bitmap, get, arr, 0, width, x, y, width, height);
    if ((*env)->ExceptionCheck(env)) { (*env)->DeleteLocalRef(env, arr); return 0; }
    img->px = malloc(sizeof(jint) * width * height);
    (*env)->GetIntArrayRegion(env, arr, 0, width * height, img->px);
    (*env)->DeleteLocalRef(env, arr);
    img->w = width;
    img->h = height;
    return 1;
}

static int bitmap_size(JNIEnv *env, jobject bitmap, int *w, int *h) {
    if (bitmap == NULL) return 0;
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    *w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    return 1;
}

/* Writes img into bitmap at (x, y), clipped to the bitmap. */
static void image_write(JNIEnv *env, jobject bitmap, int x, int y, const Image *img) {
    int bw, bh;
    if (img->px == NULL || !bitmap_size(env, bitmap, &bw, &bh)) return;
    int w = img->w < bw - x ? img->w : bw - x;
    int h = img->h < bh - y ? img->h : bh - y;
    if (w <= 0 || h <= 0) return;
    jintArray arr = (*env)->NewIntArray(env, img->w * h);
    (*env)->SetIntArrayRegion(env, arr, 0, img->w * h, img->px);
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID set = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bitmap, set, arr, 0, img->w, x, y, w, h);
    (*env)->DeleteLocalRef(env, arr);
}

static int luma(jint p) { return (R(p) * 77 + G(p) * 150 + B(p) * 29) >> 8; }

/* 3x3 box blur of src into dst (same size), edges clamped. */
static void box_blur(const Image *src, jint *dst) {
    for (int y = 0; y < src->h; y++) {
        for (int x = 0; x < src->w; x++) {
            int r = 0, g = 0, b = 0, n = 0;
            for (int j = -1; j <= 1; j++) {
                int yy = y + j;
                if (yy < 0 || yy >= src->h) continue;
                for (int i = -1; i <= 1; i++) {
                    int xx = x + i;
                    if (xx < 0 || xx >= src->w) continue;
                    jint p = src->px[yy * src->w + xx];
                    r += R(p); g += G(p); b += B(p); n++;
                }
            }
            dst[y * src->w + x] = argb(A(src->px[y * src->w + x]), r / n, g / n, b / n);
        }
    }
}

/* 0 at the centre, 1 at the corners. */
static float corner_distance(int x, int y, int w, int h) {
    float dx = (x - w / 2.0f) / (w / 2.0f), dy = (y - h / 2.0f) / (h / 2.0f);
    return (dx * dx + dy * dy) / 2.0f;
}

static jint sepia(jint p) {
    int r = R(p), g = G(p), b = B(p);
    return argb(A(p), (r * 393 + g * 769 + b * 189) / 1000, (r * 349 + g * 686 + b * 168) / 1000,
                (r * 272 + g * 534 + b * 131) / 1000);
}

static jint saturate(jint p, float s) {
    int l = luma(p);
    return argb(A(p), (int) (l + (R(p) - l) * s), (int) (l + (G(p) - l) * s), (int) (l + (B(p) - l) * s));
}

static jint contrast(jint p, float c) {
    return argb(A(p), (int) ((R(p) - 128) * c + 128), (int) ((G(p) - 128) * c + 128), (int) ((B(p) - 128) * c + 128));
}

static jint blend(jint p, int r, int g, int b, float t) {
    return argb(A(p), (int) (R(p) + (r - R(p)) * t), (int) (G(p) + (g - G(p)) * t), (int) (B(p) + (b - B(p)) * t));
}

static jint vignette(jint p, int x, int y, int w, int h, float strength) {
    float f = 1.0f - strength * corner_distance(x, y, w, h);
    return argb(A(p), (int) (R(p) * f), (int) (G(p) * f), (int) (B(p) * f));
}

#endif
