/*
 * Looks up constants of enums that implement CodeEnum by their string code. The class-based find
 * gets every constant through list, which first requires the class to be a direct enum and then
 * calls its static values method by reflection. The array-based find then returns the first
 * constant whose code equals the given one, or null.
 */
package commons.enums;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 枚举转换接口的辅助工具
 * 
 */
public class CodeEnumUtil {

	private static Logger log = LoggerFactory.getLogger(CodeEnumUtil.class);
	
    /**
     * 获得枚举列表
     * @param codeEnumClazz CodeEnum的子类的class
     */
    public static <T extends CodeEnum> T[] list(Class<? extends CodeEnum> codeEnumClazz) {
        if (codeEnumClazz == null) {
            return null;
        }
        enumCheck(codeEnumClazz);
        try {
            // Calls the static values() with a null target. Any reflection failure is logged and
            // yields null, which the array find then turns into a null result.
            return (T[]) codeEnumClazz.getMethod("values").invoke(null);
        } catch (Exception e) {
        	log.error("", e);
            return null;
        }
    }

    /**
     * 根据Code 寻找枚举
     * @param codeEnumClazz
     * @param code
     */
    public static <T extends CodeEnum> T find(Class<? extends CodeEnum> codeEnumClazz, String code) {
        if (code == null || codeEnumClazz == null) {
            return null;
        }
        return find(list(codeEnumClazz), code);
    }

    /**
     * 根据Code 寻找枚举
     * @param codeEnums
     * @param code
     */
    public static <T extends CodeEnum> T find(CodeEnum[] codeEnums, String code) {
    	if (code == null || codeEnums == null) {
            return null;
        }
    	for (CodeEnum ce : codeEnums) {
    		if (code.equals(ce.getCode())) {
    			return (T) ce;
    		}
    	}
    	return null;
    }    

    public static boolean isEnum(Class<? extends Object> clazz) {
        // Only classes whose direct superclass is Enum pass. A constant with its own body has an
        // anonymous subclass, so passing that class fails.
        return Enum.class.equals(clazz.getSuperclass());
    }

    private static void enumCheck(Class<? extends Object> clazz) {
        if (!isEnum(clazz)) {
            throw new IllegalArgumentException(clazz + " is not a java enum.");
        }
    }
}
