package cn.zendarel.component.jni;

public final class R {
    private R() {
    }
}
