package com.mivivan.web.constants;

/** 系统用户管理字段值字段数组类 */
public class ConstantEmplInfo$SysUserColumnArray {
	// --- 系统用户管理字段 ------------------------------------
	public static ConstantEmplInfo$EmplInfoColumn SYS_USER_ROLE;
	public static ConstantEmplInfo$EmplInfoColumn SYS_USER_LIMIT_ORG;
	public static ConstantEmplInfo$EmplInfoColumn SYS_USER_PASSWD;

	private static final String[] encodedStrings = decode(new String[] {
		"", "", "", "", "", ""
	});

	static {
		SYS_USER_ROLE = new ConstantEmplInfo$EmplInfoColumn(ConstantEmplInfo$EmplInfoColumn$EntityType.SysUser, encodedStrings[0], encodedStrings[0],
				encodedStrings[1], ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.SysRoleSet, false, null);
		SYS_USER_LIMIT_ORG = new ConstantEmplInfo$EmplInfoColumn(ConstantEmplInfo$EmplInfoColumn$EntityType.SysUser, encodedStrings[5], encodedStrings[5],
				encodedStrings[2], ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.EmplOrg, false, null);
		SYS_USER_PASSWD = new ConstantEmplInfo$EmplInfoColumn(ConstantEmplInfo$EmplInfoColumn$EntityType.SysUser, encodedStrings[3], encodedStrings[3],
				encodedStrings[4], ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.Text, false, null);
	}

	/** 按位异或解码字符串表 */
	private static String[] decode(String[] arr) {
		String[] result = new String[arr.length];
		for (int i = 0; i < arr.length; i++) {
			char[] ch = arr[i].toCharArray();
			for (int k = 0; k < ch.length; k++) {
				int key;
				switch (k % 5) {
					case 0: key = 55;
						break;
					case 1: key = 10;
						break;
					case 2: key = 30;
						break;
					case 3: key = 50;
						break;
					default: key = 17;
				}
				ch[k] = (char) (ch[k] ^ key);
			}
			result[i] = (new String(ch)).intern();
		}
		return result;
	}
}
