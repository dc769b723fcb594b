package commons.enums;

/**
 * 枚举转换接口 <br>
 * 结合CodeEnumUtil,可按code查找枚举.
 */
public interface CodeEnum {
    public String getCode();

    public String getDesc();
}
