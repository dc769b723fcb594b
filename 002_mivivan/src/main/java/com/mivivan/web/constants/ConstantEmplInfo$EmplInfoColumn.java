package com.mivivan.web.constants;

/** 人员档案信息配置值字段类 */
public class ConstantEmplInfo$EmplInfoColumn {
	/** 信息所在对象类型 */
	private final ConstantEmplInfo$EmplInfoColumn$EntityType entityType;
	/** 对应的类属性名称 */
	private final String property;
	/** 配置代码 */
	private final String code;
	/** 描述 */
	private final String descr;

	/** 类型 */
	private final ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type;

	/** 是否必填 */
	private final boolean required;

	/** 业务性代码的sys_code_kind_id */
	private final Integer sysCodeKindId;

	public ConstantEmplInfo$EmplInfoColumn(ConstantEmplInfo$EmplInfoColumn$EntityType entityType, String property, String code,
                                           String descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type, boolean required, Integer sysCodeKindId) {
        this.entityType = entityType;
        this.property = property;
		this.code = code;
		this.descr = descr;
		this.type = type;
		this.required = required;
		this.sysCodeKindId = sysCodeKindId;
	}

	public ConstantEmplInfo$EmplInfoColumn(String code, String descr) {
		this(ConstantEmplInfo$EmplInfoColumn$EntityType.EmplInfo, code, code, descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.Text, false, null);
	}

	public ConstantEmplInfo$EmplInfoColumn(String code, String descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type) {
        this(ConstantEmplInfo$EmplInfoColumn$EntityType.EmplInfo, code, code, descr, type, false, null);
    }

	public ConstantEmplInfo$EmplInfoColumn(String property, String code, String descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type) {
		this(ConstantEmplInfo$EmplInfoColumn$EntityType.EmplInfo, property, code, descr, type, false, null);
	}

	public ConstantEmplInfo$EmplInfoColumn(String code, String descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type, Integer sysCodeKindId) {
		this(ConstantEmplInfo$EmplInfoColumn$EntityType.EmplInfo, code, code, descr, type, false, sysCodeKindId);
	}

	public ConstantEmplInfo$EmplInfoColumn(String code, String descr, ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType type, boolean required) {
		this(ConstantEmplInfo$EmplInfoColumn$EntityType.EmplInfo, code, code, descr, type, required, null);
	}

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

	public String getProperty() {
		return property;
	}

	public ConstantEmplInfo$EmplInfoColumn$EntityType getEntityType() {
		return entityType;
	}
}
