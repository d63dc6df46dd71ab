// Stand-in for repackaged Gson in the Migu music SDK (com.rich.gson): hands on to com.google.gson.
package com.rich.gson.reflect;

public class TypeToken<T> extends com.google.gson.reflect.TypeToken<T> {
}
