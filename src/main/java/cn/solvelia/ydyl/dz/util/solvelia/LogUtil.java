/*
 * Builds log tags by prefixing a class's simple name with "ylyjk_".
 */
package cn.solvelia.ydyl.dz.util.solvelia;

public class LogUtil {

    public static <T> String makeLogTag(Class<T> cls) {

        return "ylyjk_" + cls.getSimpleName();
    }

}
