/*
 * Immutable descriptor of one employee-information column, holding a code used for lookup, a
 * description, a column type, a required flag and an optional sysCodeKindId. The five constructors
 * differ only in which of type, required and sysCodeKindId they accept. An omitted type becomes
 * Text, an omitted required flag becomes false and an omitted sysCodeKindId becomes null.
 * ConstantEmplInfo collects instances of this class and matches them by code.
 */
package com.mivivan.web.constants;

@SuppressWarnings("UnusedDeclaration")
public class ConstantEmplInfo$EmplInfoColumn {

    private final String code;
    private final String descr;
    private final ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type;
    private final boolean required;
    /**
     * Null unless one of the two constructors that take a sysCodeKindId is used.
     */
    private final Integer sysCodeKindId;

    /**
     * Shortest form: an optional Text column with no sysCodeKindId.
     */
    public ConstantEmplInfo$EmplInfoColumn(String code, String descr){
        this.code = code;
        this.descr = descr;
        this.type = ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.Text;
        this.required = false;        //非必填项
        this.sysCodeKindId = null;
    }

    public ConstantEmplInfo$EmplInfoColumn(String code, String descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type){
        this.code = code;
        this.descr = descr;
        this.type = type;
        this.required = false;        //非必填项
        this.sysCodeKindId = null;
    }

    public ConstantEmplInfo$EmplInfoColumn(String code, String descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type, Integer sysCodeKindId){
        this.code = code;
        this.descr = descr;
        this.type = type;
        this.required = false;        //非必填项
        this.sysCodeKindId = sysCodeKindId;
    }

    /**
     * Only the constructors with a boolean parameter can mark a column required, and
     * ConstantEmplInfo.checkRequiredExist reads that flag.
     */
    public ConstantEmplInfo$EmplInfoColumn(String code, String descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type, boolean required){
        this.code = code;
        this.descr = descr;
        this.type = type;
        this.required = required;
        this.sysCodeKindId = null;
    }

    public ConstantEmplInfo$EmplInfoColumn(String code, String descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type, boolean required, Integer sysCodeKindId){
        this.code = code;
        this.descr = descr;
        this.type = type;
        this.required = required;
        this.sysCodeKindId = sysCodeKindId;
    }

    /**
     * findForCode and checkRequiredExist call equals on this value, so it must not be null for
     * those lookups to work.
     */
    public String getCode() {
        return code;
    }

    public String getDescr() {
        return descr;
    }

    public ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public Integer getSysCodeKindId() {
        return sysCodeKindId;
    }
}
