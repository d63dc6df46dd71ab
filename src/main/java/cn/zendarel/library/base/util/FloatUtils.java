package cn.zendarel.library.base.util;

/**
 * 浮点变量比较大小
 */
public class FloatUtils {
    
    private FloatUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    /**
     * The tolerance is absolute, not relative. Float neighbours at 16 and above are at least
     * 1.9e-6 apart, so only identical values compare equal there.
     */
    private static final double ERROR = 1E-6;
    
    /**
     * Float equals boolean.
     *
     * @param f1 the f 1
     * @param f2 the f 2
     * @return the boolean
     */
    public static boolean isEquals(float f1, float f2) {
        // NaN never counts as equal, even to itself.
        return (Math.abs(f1 - f2) < ERROR);
    }
    
    /**
     * Float equals boolean.
     *
     * @param f1 the f 1
     * @param f2 the f 2
     * @return the boolean
     */
    public static boolean isEquals(double f1, double f2) {
        return (Math.abs(f1 - f2) < ERROR);
    }
    
    /**
     * Is zero boolean.
     *
     * @param f the f
     * @return the boolean
     */
    public static boolean isZero(float f) {
        return (Math.abs(f) < ERROR);
    }
    
    /**
     * Is zero boolean.
     *
     * @param f the f
     * @return the boolean
     */
    public static boolean isZero(double f) {
        return (Math.abs(f) < ERROR);
    }
}
