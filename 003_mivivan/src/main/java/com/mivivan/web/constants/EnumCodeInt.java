/*
 * Extends CodeEnum with an accessor that returns the code as an Integer.
 */
package com.mivivan.web.constants;

import commons.enums.CodeEnum;

public interface EnumCodeInt extends CodeEnum{
	public Integer getCodeInt();
}
