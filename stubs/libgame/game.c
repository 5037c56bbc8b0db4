/*
 * Stand-in for the native cocos2d-x game libgame.so, not the game: it prints each call it gets
 * through Java's System.out and answers nativeGetString with the pay codes "1".."5" at 0..4 and
 * the packs' prices at 5..9.
 */
#include <jni.h>
#include <stdio.h>

static const char *strings[] = {"1", "2", "3", "4", "5", "4", "6", "10", "15", "30"};

static void say(JNIEnv *env, const char *text) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_miterix_fish_fish_nativeAddCoin(JNIEnv *env, jclass cls, jint type) {
    char text[64];
    snprintf(text, sizeof text, "[game] nativeAddCoin(%d)", (int) type);
    say(env, text);
}

JNIEXPORT void JNICALL Java_com_miterix_fish_fish_nativeExit(JNIEnv *env, jclass cls) {
    say(env, "[game] nativeExit()");
}

JNIEXPORT jstring JNICALL Java_com_miterix_fish_fish_nativeGetString(JNIEnv *env, jclass cls, jint index) {
    const char *value = index >= 0 && index < 10 ? strings[index] : "";
    char text[64];
    snprintf(text, sizeof text, "[game] nativeGetString(%d) = \"%s\"", (int) index, value);
    say(env, text);
    return (*env)->NewStringUTF(env, value);
}
