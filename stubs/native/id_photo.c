/*
 * Stand-in for the native face library "Id_photo" that com.braviro.FaceModule loads, not available here.
 * Plain stand-in in plain JNI (no jnigraphics, no liblog), built by the build with gcc for the host:
 *  - LQ_Init gives a non-zero handle, LQ_Uninit releases nothing;
 *  - LQ_GetFaceNumber finds no face (0) in a bitmap of one solid colour and one face (1) in any other bitmap;
 *    the pixels are read through the Java Bitmap methods getWidth, getHeight and getPixels;
 *  - LQ_GetEnvironment gives seven readings, each under the limit CameraPresenter.isQualify checks
 *    (face posture < 30, eye view < 40, eye level < 100, shoulder level < 20, enough light < 60,
 *    uniform light < 60, clothing < 101).
 */
#include <jni.h>

#define STANDIN_HANDLE 1

JNIEXPORT jlong JNICALL
Java_com_braviro_FaceModule_LQ_1Init(JNIEnv *env, jobject thiz, jobject context)
{
    return STANDIN_HANDLE;
}

JNIEXPORT void JNICALL
Java_com_braviro_FaceModule_LQ_1Uninit(JNIEnv *env, jobject thiz, jlong handle)
{
}

JNIEXPORT jint JNICALL
Java_com_braviro_FaceModule_LQ_1GetFaceNumber(JNIEnv *env, jobject thiz, jlong handle, jobject bitmap)
{
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getWidth = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    jmethodID getPixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    if (getWidth == NULL || getHeight == NULL || getPixels == NULL)
        return 0;
    jint width = (*env)->CallIntMethod(env, bitmap, getWidth);
    jint height = (*env)->CallIntMethod(env, bitmap, getHeight);
    if (width <= 0 || height <= 0)
        return 0;

    /* One row at a time; the first pixel differing from the top-left one means the picture has detail. */
    jintArray row = (*env)->NewIntArray(env, width);
    if (row == NULL)
        return 0;
    jint first = 0;
    jint faces = 0;
    for (jint y = 0; y < height && !faces; y++) {
        (*env)->CallVoidMethod(env, bitmap, getPixels, row, 0, width, 0, y, width, 1);
        if ((*env)->ExceptionCheck(env))
            break;
        jint *pixels = (*env)->GetIntArrayElements(env, row, NULL);
        if (pixels == NULL)
            break;
        if (y == 0)
            first = pixels[0];
        for (jint x = 0; x < width; x++) {
            if (pixels[x] != first) {
                faces = 1;
                break;
            }
        }
        (*env)->ReleaseIntArrayElements(env, row, pixels, JNI_ABORT);
    }
    (*env)->DeleteLocalRef(env, row);
    return faces;
}

JNIEXPORT jintArray JNICALL
Java_com_braviro_FaceModule_LQ_1GetEnvironment(JNIEnv *env, jobject thiz, jlong handle)
{
    /* Order as CameraPresenter.isQualify and EnvironmentVerifyPresenter1 read it. */
    const jint readings[7] = { 10, 15, 30, 5, 20, 20, 50 };
    jintArray result = (*env)->NewIntArray(env, 7);
    if (result != NULL)
        (*env)->SetIntArrayRegion(env, result, 0, 7, readings);
    return result;
}
