package com.mivivan.web.constants;

/**
 * 员工奖惩
 *
 */
public class ConstantCode$EmplRewardPunish{
    public final static Integer REWARD      = 2100;
    public final static Integer PUNISH      = 2101;
}
