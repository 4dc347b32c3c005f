/*
 * Stand-in for the native library vchat_util that com.vivo.it.vchat.util.KeyUtil loads: each native
 * method returns the Java system property named after it (e.g. getAESKey -> "vchat_util.AESKey"),
 * the setting shared with the server stand-in; null when the property is not set.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name));
}

#define KEY(method, name) \
    JNIEXPORT jstring JNICALL Java_com_vivo_it_vchat_util_KeyUtil_##method(JNIEnv *env, jclass clazz) \
    { \
        return property(env, name); \
    }

KEY(getHttpsKey, "vchat_util.HttpsKey")
KEY(getAESKey, "vchat_util.AESKey")
KEY(getAESVector, "vchat_util.AESVector")
KEY(getRSAPublicKey, "vchat_util.RSAPublicKey")
KEY(getExternalAESKey, "vchat_util.ExternalAESKey")
KEY(getExternalAESVector, "vchat_util.ExternalAESVector")
KEY(getBpmRSAPublicKey, "vchat_util.BpmRSAPublicKey")
