package com.mivivan.web.constants;

/** 考勤设置字段数组类 */
public class ConstantEmplInfo$AttConfColumnArray {
	public static ConstantEmplInfo$EmplInfoColumn ATT_TYPE;
	public static ConstantEmplInfo$EmplInfoColumn ATT_CALENDAR;
	public static ConstantEmplInfo$EmplInfoColumn ATT_WORKTIME;
	public static ConstantEmplInfo$EmplInfoColumn ATT_NEEDSIGN;
	public static ConstantEmplInfo$EmplInfoColumn ATT_SIGNIP;

    private static final String[] encodedStrings = decode(new String[] {
            "", "", "", "", "", "", "", "", "", ""
    });

	static {
		ATT_TYPE = new ConstantEmplInfo$EmplInfoColumn(ConstantEmplInfo$EmplInfoColumn$EntityType.AttEmplConf,
				encodedStrings[1], encodedStrings[1], encodedStrings[3],
				ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.SysCodeItem, false, ConstantCode$CodeKind.ATT_WORKTIME_TYPE);

		ATT_CALENDAR = new ConstantEmplInfo$EmplInfoColumn(ConstantEmplInfo$EmplInfoColumn$EntityType.AttEmplConf,
				encodedStrings[9], encodedStrings[9], encodedStrings[7],
				ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.AttSpecCalendarType, false, null);

		ATT_WORKTIME = new ConstantEmplInfo$EmplInfoColumn(ConstantEmplInfo$EmplInfoColumn$EntityType.AttEmplConf,
				encodedStrings[6], encodedStrings[6], encodedStrings[5],
				ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.AttWorktimeConf, false, null);

		ATT_NEEDSIGN = new ConstantEmplInfo$EmplInfoColumn(ConstantEmplInfo$EmplInfoColumn$EntityType.AttEmplConf,
				encodedStrings[8], encodedStrings[8], encodedStrings[2],
				ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.SysCodeItem, false, ConstantCode$CodeKind.YES_NO);

		ATT_SIGNIP = new ConstantEmplInfo$EmplInfoColumn(ConstantEmplInfo$EmplInfoColumn$EntityType.AttEmplConf,
				encodedStrings[0], encodedStrings[0], encodedStrings[4],
				ConstantEmplInfo$EmplInfoColumn$EmplInfoColumnType.Text, false, null);
	}

    /** 按位异或解码字符串表 */
    private static String[] decode(String[] arr) {
        String[] result = new String[arr.length];
        for (int i = 0; i < arr.length; i++) {
            char[] ch = arr[i].toCharArray();
            for (int k = 0; k < ch.length; k++) {
                int key;
                switch (k % 5) {
                    case 0: key = 26;
                        break;
                    case 1: key = 41;
                        break;
                    case 2: key = 113;
                        break;
                    case 3: key = 117;
                        break;
                    default: key = 35;
                }
                ch[k] = (char) (ch[k] ^ key);
            }
            result[i] = (new String(ch)).intern();
        }
        return result;
    }
}
