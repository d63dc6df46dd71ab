// Stand-in for the Gson copy repackaged in the Migu music SDK (com.rich.gson): hands on to com.google.gson.
package com.rich.gson;

public class JsonSyntaxException extends com.google.gson.JsonParseException {
    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
