package com.elviro;

public final class R {
    private R() {
    }
}
