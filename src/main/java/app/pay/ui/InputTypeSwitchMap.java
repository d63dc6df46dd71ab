/*
 * Maps each InputType ordinal to a switch case number: TEXT to 1, TEXTVISIBLE to 2 and TEXTWEB to
 * 3, while NUMBER keeps the array default of 0. Each entry is set in its own try, so a
 * NoSuchFieldError for one constant leaves the others filled.
 */
package app.pay.ui;

/**
 * InputType 的 switch 映射表
 *
 */
public final class InputTypeSwitchMap {
    public static final int[] $SwitchMap$app$pay$ui$InputType = new int[InputType.values().length];

    static {
        try {
            $SwitchMap$app$pay$ui$InputType[InputType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // ignore
        }
        try {
            $SwitchMap$app$pay$ui$InputType[InputType.TEXTVISIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // ignore
        }
        try {
            $SwitchMap$app$pay$ui$InputType[InputType.TEXTWEB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // ignore
        }
    }
}
