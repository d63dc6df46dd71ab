/*
 * Stand-in for the native library "shanpao" behind com.milelio.jni.des.DES (the original library
 * is not part of the project). It really encrypts and decrypts, with DES/ECB/PKCS5Padding through
 * the JVM's own javax.crypto.
 *
 * The key is a setting, never part of the code: for DES.abc(bytes, mode, type) it is read from the
 * Java system property  shanpao.des.key.<type>  (e.g. -Dshanpao.des.key.1=...) or, when that is
 * not set, from the environment variable  SHANPAO_DES_KEY_<type>  (e.g. SHANPAO_DES_KEY_1), as 16
 * hexadecimal digits (8 key bytes). Type 1 is used by DESUtils, type 2 by DESOldUtils. When the
 * setting is missing or malformed, abc throws IllegalStateException naming the setting.
 * mode: DES.ENCRYPT = 0, DES.DECRYPT = 1.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o libshanpao.so stubs/native/shanpao.c
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void throw_new(JNIEnv *env, const char *cls, const char *msg) {
    jclass c = (*env)->FindClass(env, cls);
    if (c != NULL) {
        (*env)->ThrowNew(env, c, msg);
    }
}

static int hex_value(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* Reads the key of this type into key[8]; returns 0, or -1 with a Java exception pending. */
static int read_key(JNIEnv *env, jint type, jbyte key[8]) {
    char property[64], variable[64], text[17], msg[256];
    const char *value = NULL;
    jstring jvalue = NULL;
    int i;

    snprintf(property, sizeof property, "shanpao.des.key.%d", (int) type);
    snprintf(variable, sizeof variable, "SHANPAO_DES_KEY_%d", (int) type);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) return -1;
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    if (getProperty == NULL) return -1;
    jstring jname = (*env)->NewStringUTF(env, property);
    if (jname == NULL) return -1;
    jvalue = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, jname);
    if ((*env)->ExceptionCheck(env)) return -1;

    text[0] = '\0';
    if (jvalue != NULL) {
        value = (*env)->GetStringUTFChars(env, jvalue, NULL);
        if (value == NULL) return -1;
        strncpy(text, value, 16);
        text[16] = '\0';
        i = (int) strlen(value);
        (*env)->ReleaseStringUTFChars(env, jvalue, value);
    } else if ((value = getenv(variable)) != NULL) {
        strncpy(text, value, 16);
        text[16] = '\0';
        i = (int) strlen(value);
    } else {
        snprintf(msg, sizeof msg, "DES key for type %d is not set: set the system property %s "
                 "or the environment variable %s (16 hex digits)", (int) type, property, variable);
        throw_new(env, "java/lang/IllegalStateException", msg);
        return -1;
    }
    if (i != 16) {
        snprintf(msg, sizeof msg, "DES key setting %s / %s must be 16 hex digits", property, variable);
        throw_new(env, "java/lang/IllegalStateException", msg);
        return -1;
    }
    for (i = 0; i < 8; i++) {
        int hi = hex_value(text[2 * i]), lo = hex_value(text[2 * i + 1]);
        if (hi < 0 || lo < 0) {
            snprintf(msg, sizeof msg, "DES key setting %s / %s must be 16 hex digits", property, variable);
            throw_new(env, "java/lang/IllegalStateException", msg);
            return -1;
        }
        key[i] = (jbyte) (hi * 16 + lo);
    }
    return 0;
}

/* The original library set itself up here; this replacement needs no setup. */
JNIEXPORT void JNICALL Java_com_milelio_jni_des_DES_init(JNIEnv *env, jclass cls, jobject context, jint type) {
    (void) env; (void) cls; (void) context; (void) type;
}

JNIEXPORT jbyteArray JNICALL Java_com_milelio_jni_des_DES_abc(JNIEnv *env, jclass cls, jbyteArray input,
                                                             jint mode, jint type) {
    jbyte key[8];
    (void) cls;
    if (input == NULL) {
        throw_new(env, "java/lang/NullPointerException", "input");
        return NULL;
    }
    if (mode != 0 && mode != 1) {
        throw_new(env, "java/lang/IllegalArgumentException", "mode must be DES.ENCRYPT (0) or DES.DECRYPT (1)");
        return NULL;
    }
    if (read_key(env, type, key) != 0) return NULL;

    jbyteArray jkey = (*env)->NewByteArray(env, 8);
    if (jkey == NULL) return NULL;
    (*env)->SetByteArrayRegion(env, jkey, 0, 8, key);

    jclass specClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    if (specClass == NULL) return NULL;
    jmethodID specInit = (*env)->GetMethodID(env, specClass, "<init>", "([BLjava/lang/String;)V");
    if (specInit == NULL) return NULL;
    jobject spec = (*env)->NewObject(env, specClass, specInit, jkey, (*env)->NewStringUTF(env, "DES"));
    if (spec == NULL) return NULL;

    jclass cipherClass = (*env)->FindClass(env, "javax/crypto/Cipher");
    if (cipherClass == NULL) return NULL;
    jmethodID getInstance = (*env)->GetStaticMethodID(env, cipherClass, "getInstance",
            "(Ljava/lang/String;)Ljavax/crypto/Cipher;");
    jmethodID cipherInit = (*env)->GetMethodID(env, cipherClass, "init", "(ILjava/security/Key;)V");
    jmethodID doFinal = (*env)->GetMethodID(env, cipherClass, "doFinal", "([B)[B");
    if (getInstance == NULL || cipherInit == NULL || doFinal == NULL) return NULL;

    jobject cipher = (*env)->CallStaticObjectMethod(env, cipherClass, getInstance,
            (*env)->NewStringUTF(env, "DES/ECB/PKCS5Padding"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    /* javax.crypto.Cipher.ENCRYPT_MODE = 1, DECRYPT_MODE = 2 */
    (*env)->CallVoidMethod(env, cipher, cipherInit, mode == 0 ? 1 : 2, spec);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (jbyteArray) (*env)->CallObjectMethod(env, cipher, doFinal, input);
}
