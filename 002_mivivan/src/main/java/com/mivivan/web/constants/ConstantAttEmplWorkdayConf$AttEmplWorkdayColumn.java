package com.mivivan.web.constants;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
	public class ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn{
		@Getter
		private final String property;
		@Getter
		private final String descr;
		@Getter
		private final ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn$AttEmplWorkdayColumnType type;
		@Getter
		private final boolean required;
	}
