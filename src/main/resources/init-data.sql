-- mivivan: the first data, loaded by StartupInitializer when the database has no user.
-- Tables come from the entity annotations (hbm2ddl update). Ids below 10000 are fixed; the id generator starts at 10000.
-- Statements end with a semicolon at the end of a line.

-- code kinds and items of ConstantCode (item id / 100 = kind id, but the travel statuses 3020-3026 are kind 34); type 0 = system
insert into sys_code_kind (id, name, type) values (1, '员工状态', 0), (2, '用户状态', 0), (3, '工时类型', 0), (17, '扩展字段类型', 0), (18, '合同状态', 0), (20, '离职复职', 0), (21, '奖惩', 0), (22, '审批人类型', 0), (23, '时间单位', 0), (24, '是否', 0), (25, '日期类型', 0), (26, '跨天', 0), (27, '考勤申请类型', 0), (28, '审批标识', 0), (29, '请假申请状态', 0), (30, '加班申请状态', 0), (31, '打卡类型', 0), (32, '每日考勤类型', 0), (33, '薪资科目', 0), (34, '出差申请状态', 0), (35, '薪资尾数处理', 0), (36, '社保交款时间', 0), (37, '核算值计算方式', 0), (38, '社保人员变动类型', 0), (39, '月薪资表状态', 0), (40, '在职人员统计', 0), (41, '人员结构统计', 0), (42, '离职人员统计', 0), (43, '人员流动率', 0), (44, '年统计与月统计', 0), (45, '薪资设定统计', 0), (46, '考勤统计', 0), (47, '月考勤统计', 0), (48, '假期年份', 0), (49, '假期结果最小单位', 0), (50, '考勤异常类型', 0), (51, '考勤正常类型', 0), (52, '薪资计划状态', 0), (53, '月附加项汇总', 0);
insert into sys_code_item (id, code_name, kind_id, record_status) values
(2800, '通过', 28, 1),
(2801, '驳回', 28, 1),
(2700, '加班', 27, 1),
(2701, '请假', 27, 1),
(2702, '出差', 27, 1),
(2200, '自定义审批人', 22, 1),
(2201, '一级部门经理', 22, 1),
(2202, '二级部门经理', 22, 1),
(2203, '三级部门经理', 22, 1),
(2204, '四级部门经理', 22, 1),
(2205, '五级部门经理', 22, 1),
(2206, '六级部门经理', 22, 1),
(2207, '七级部门经理', 22, 1),
(2208, '八级部门经理', 22, 1),
(2209, '九级部门经理', 22, 1),
(2210, '十级部门经理', 22, 1),
(2250, '指定部门经理', 22, 1),
(3100, '导入', 31, 1),
(3101, '补卡', 31, 1),
(3102, '同步', 31, 1),
(3103, '网上打卡', 31, 1),
(5001, '迟到', 50, 1),
(5002, '早退', 50, 1),
(5003, '旷工', 50, 1),
(5004, '请假', 50, 1),
(5005, '加班', 50, 1),
(5006, '签到异常', 50, 1),
(5007, '系统旷工', 50, 1),
(5100, '正常', 51, 1),
(5101, '出差', 51, 1),
(3200, '正常', 32, 1),
(3201, '异常', 32, 1),
(2900, '未提交状态', 29, 1),
(2901, '审批中', 29, 1),
(2902, '审批通过', 29, 1),
(2903, '审批不通过', 29, 1),
(2904, '已记录', 29, 1),
(2905, '已作废', 29, 1),
(2906, '已销毁', 29, 1),
(4900, '全天', 49, 1),
(4901, '半天', 49, 1),
(4902, '小时', 49, 1),
(4800, '当年', 48, 1),
(4801, '跨年', 48, 1),
(3000, '未提交状态', 30, 1),
(3001, '审批中', 30, 1),
(3002, '审批通过', 30, 1),
(3003, '审批不通过', 30, 1),
(3004, '已记录', 30, 1),
(3005, '已确认', 30, 1),
(3006, '已销毁', 30, 1),
(3020, '未提交状态', 34, 1),
(3021, '审批中', 34, 1),
(3022, '审批通过', 34, 1),
(3023, '审批不通过', 34, 1),
(3024, '已记录', 34, 1),
(3025, '已作废', 34, 1),
(3026, '已销毁', 34, 1),
(300, '标准工时', 3, 1),
(301, '自定义', 3, 1),
(2500, '工作日', 25, 1),
(2501, '周末', 25, 1),
(2502, '节假日', 25, 1),
(1800, '有效', 18, 1),
(1801, '终止', 18, 1),
(1802, '解除', 18, 1),
(100, '在职', 1, 1),
(101, '离职', 1, 1),
(2000, '离职', 20, 1),
(2001, '复职', 20, 1),
(2100, '奖励', 21, 1),
(2101, '惩罚', 21, 1),
(1700, '文本', 17, 1),
(1701, '多行文本', 17, 1),
(1702, '日期', 17, 1),
(1703, '下拉选择', 17, 1),
(4700, '请假', 47, 1),
(4701, '加班', 47, 1),
(4702, '出差', 47, 1),
(4703, '旷工', 47, 1),
(4704, '迟到', 47, 1),
(4705, '早退', 47, 1),
(4706, '系统旷工', 47, 1),
(4600, '一级部门', 46, 1),
(4601, '全部部门', 46, 1),
(4602, '工作地区', 46, 1),
(4101, '工作地区', 41, 1),
(4102, '用工类型', 41, 1),
(4103, '职务', 41, 1),
(4104, '岗位', 41, 1),
(4105, '政治面貌', 41, 1),
(4106, '学历', 41, 1),
(4200, '一级部门', 42, 1),
(4201, '全部部门', 42, 1),
(4202, '工作地区', 42, 1),
(4203, '用工类型', 42, 1),
(4000, '一级部门', 40, 1),
(4001, '全部部门', 40, 1),
(4002, '工作地区', 40, 1),
(4003, '用工类型', 40, 1),
(4004, '职务', 40, 1),
(4005, '岗位', 40, 1),
(4006, '政治面貌', 40, 1),
(4007, '学历', 40, 1),
(4300, '期初人数', 43, 1),
(4301, '当月入职人数', 43, 1),
(4302, '当月离职人数', 43, 1),
(4303, '入职率', 43, 1),
(4304, '离职率', 43, 1),
(4305, '流失率', 43, 1),
(4500, '一级部门', 45, 1),
(4501, '全部部门', 45, 1),
(4502, '工作地区', 45, 1),
(4503, '用工类型', 45, 1),
(4400, '按月', 44, 1),
(4401, '按年', 44, 1),
(3700, '公式', 37, 1),
(3701, '固定值', 37, 1),
(3702, '浮动值', 37, 1),
(5200, '未应用', 52, 1),
(5201, '已应用', 52, 1),
(3600, '当月', 36, 1),
(3601, '上月', 36, 1),
(3800, '正常', 38, 1),
(3801, '补缴', 38, 1),
(3300, '基本科目', 33, 1),
(3301, '保险科目', 33, 1),
(3302, '个人保险', 33, 1),
(3303, '公司保险', 33, 1),
(3304, '自定义科目', 33, 1),
(3900, '未冻结', 39, 1),
(3901, '待审核', 39, 1),
(3902, '已冻结', 39, 1),
(5300, '一级部门', 53, 1),
(5301, '全部部门', 53, 1),
(5302, '按月', 53, 1),
(5303, '按员工', 53, 1),
(3500, '分尾数四舍五入', 35, 1),
(3501, '角尾数四舍五入', 35, 1),
(3502, '元尾数四舍五入', 35, 1),
(3503, '分尾数进位到角', 35, 1),
(3504, '角尾数进位到元', 35, 1),
(3505, '舍去分尾数', 35, 1),
(3506, '舍去角尾数', 35, 1),
(200, '有效', 2, 1),
(201, '停用', 2, 1),
(202, '锁定', 2, 1),
(2300, '天', 23, 1),
(2301, '小时', 23, 1),
(2600, '当天', 26, 1),
(2601, '跨天', 26, 1),
(2400, '是', 24, 1),
(2401, '否', 24, 1);

-- code kinds that users maintain (type 2 = writable), with their first items (id = kind * 100 + n)
insert into sys_code_kind (id, name, type) values
(1001, '性别', 2), (1002, '婚姻状况', 2), (1003, '政治面貌', 2), (1004, '学历', 2), (1005, '专业', 2), (1006, '工作地区', 2),
(1007, '籍贯', 2), (1008, '血型', 2), (1009, '民族', 2), (1010, '证件类型', 2), (1011, '即时通讯', 2), (1012, '用工类型', 2),
(1013, '职务', 2), (1014, '合同类型', 2), (1015, '离职类型', 2), (1016, '调动类型', 2), (1017, '奖励类型', 2), (1018, '惩罚类型', 2),
(1019, '出差地区', 2), (1020, '保险类型', 2), (1021, '岗位', 2);
insert into sys_code_item (id, code_name, kind_id, record_status) values
(100101, '男', 1001, 1), (100102, '女', 1001, 1), (100201, '未婚', 1002, 1), (100202, '已婚', 1002, 1),
(100301, '群众', 1003, 1), (100302, '党员', 1003, 1), (100401, '本科', 1004, 1), (100402, '硕士', 1004, 1),
(100501, '计算机', 1005, 1), (100601, '总部', 1006, 1), (100701, '北京', 1007, 1), (100801, 'A', 1008, 1), (100802, 'B', 1008, 1),
(100803, 'O', 1008, 1), (100804, 'AB', 1008, 1), (100901, '汉族', 1009, 1), (101001, '身份证', 1010, 1), (101101, 'QQ', 1011, 1),
(101201, '正式', 1012, 1), (101202, '临时', 1012, 1), (101301, '经理', 1013, 1), (101302, '职员', 1013, 1),
(101401, '固定期限', 1014, 1), (101402, '无固定期限', 1014, 1), (101501, '辞职', 1015, 1), (101502, '辞退', 1015, 1),
(101601, '调岗', 1016, 1), (101701, '表彰', 1017, 1), (101801, '警告', 1018, 1), (101901, '国内', 1019, 1),
(102001, '社会保险', 1020, 1), (102002, '住房公积金', 1020, 1), (102101, '行政', 1021, 1), (102102, '技术', 1021, 1);

-- organisation and the administrator (user 1, password 123456)
insert into empl_org (id, code, name, full_name, order_by) values (1, '01', '总公司', '总公司', 1);
insert into empl_info (id, empl_no, name, email, org_id, status) values (1, 1, '管理员', 'admin@localhost', 1, 100);
insert into sys_role (id, name, descr) values (1, '系统管理员', '拥有全部操作权限');
insert into sys_user (id, passwd, empl_id, status) values (1, 'E10ADC3949BA59ABBE56E057F20F883E', 1, 200);
insert into sys_user_role (user_id, role_id) values (1, 1);

-- operate groups: the licence's module ids
insert into sys_operate_group (id, name) values (1, '员工管理'), (2, '薪资管理'), (3, '考勤管理'), (80, '个人服务'), (90, '系统管理');

-- settings that SysConfigCache reads (ConstantSysConfig)
insert into sys_config (id, name, value, descr) values
(1, '合同到期提醒天数', '30', '员工设置'), (2, '试用期到期提醒天数', '15', '员工设置'), (3, '生日提醒天数', '7', '员工设置'), (4, '工龄按月计算的分界日', '15', '员工设置'),
(100, '考勤月为当月', '1', '考勤设置'), (101, '考勤月开始日', '1', '考勤设置'),
(102, '迟到1最小分钟', '1', '考勤设置'), (103, '迟到1最大分钟', '30', '考勤设置'), (104, '迟到2最小分钟', '31', '考勤设置'), (105, '迟到2最大分钟', '60', '考勤设置'),
(106, '迟到3最小分钟', '61', '考勤设置'), (107, '迟到3最大分钟', '120', '考勤设置'), (108, '早退1最小分钟', '1', '考勤设置'), (109, '早退1最大分钟', '30', '考勤设置'),
(110, '早退2最小分钟', '31', '考勤设置'), (111, '早退2最大分钟', '60', '考勤设置'), (112, '早退3最小分钟', '61', '考勤设置'), (113, '早退3最大分钟', '120', '考勤设置'),
(114, '旷工分钟', '120', '考勤设置'), (115, '上班前可打卡分钟', '120', '考勤设置'), (116, '下班后可打卡分钟', '240', '考勤设置'),
(117, '每天折算小时', '8', '考勤设置'), (118, '出差全天开始时间', '09:00', '考勤设置'), (119, '出差全天结束时间', '18:00', '考勤设置'),
(120, '迟到次数脚本', '', '考勤设置'), (121, '早退次数脚本', '', '考勤设置'), (122, '旷工次数脚本', '', '考勤设置'), (123, '缺卡旷工脚本', '', '考勤设置'),
(124, '打卡导入：工号列', '1', '考勤设置'), (125, '打卡导入：时间列', '2', '考勤设置'), (126, '打卡导入：机器列', '3', '考勤设置'), (127, '打卡导入：说明列', '4', '考勤设置'),
(128, '打卡导入：时间格式', 'yyyy-MM-dd HH:mm:ss', '考勤设置'), (129, '审批流程发送邮件', '0', '考勤设置'),
(200, 'SMTP服务器', 'localhost', '邮件设置'), (201, 'SMTP使用SSL', '0', '邮件设置'), (202, 'SMTP端口', '25', '邮件设置'), (203, '邮件用户', '', '邮件设置'),
(204, '邮件密码', '', '邮件设置'), (205, '发件人地址', 'mivivan@localhost', '邮件设置'), (206, '发件人名称', 'mivivan', '邮件设置'),
(207, '系统地址', 'http://localhost:8080/', '系统设置'), (208, '附件打开方式', 'attachment', '系统设置');

-- the licence row (no token: the licence stays empty until an administrator enters a valid one) and the backup settings
insert into sys_base_info (id, sys_token) values (1, null);
insert into sys_backup (id, backup_dir, auto_flag, cycle_days, backup_time, keep_count) values (1, '', 0, 1, '02:00', 7);

-- menus that every user sees
insert into sys_menu (id, name, url, order_by) values (1, '首页', '/security/home_fresh.html', 1), (2, '修改密码', '/security/login_passwd.html', 2), (3, '系统信息', '/security/login_console.html', 3);

-- system leave types (record type 0 = system; id 1 is the swap type, ConstantCode.ATT_LEAVE_TYPE_SWAP_ID); annual leave is calculated each year from the years of service
insert into att_leave_type (id, var_no, is_year_kind, record_type, name, year_expr, contain_holiday, descr, record_status, year_type, year_unit, need_check, year_auto, is_all) values
(1, 1, 2401, 0, '调休', null, 2401, '加班调休', 1, null, 2301, 2400, 0, 1),
(2, 2, 2400, 0, '年假', 'EMPL_COMP_YEARS >= 10 ? 10 : (EMPL_COMP_YEARS >= 1 ? 5 : 0)', 2401, '带薪年假，按司龄计算额度', 1, 4800, 2300, 2400, 1, 1),
(3, 3, 2401, 0, '事假', null, 2401, '事假', 1, null, 2300, 2401, 0, 1),
(4, 4, 2401, 0, '病假', null, 2401, '病假', 1, null, 2300, 2401, 0, 1);

-- == system module: operates and menus ==
-- the administrator's employee has number 10: the number that user deletion refuses (UserRoleService.deleteUser)
update empl_info set empl_no = 10 where id = 1;
insert into sys_operate (id, name, urls, group_id) values
(9000, '用户管理', '/system/sysUser_list.html,/system/sysUser_add.html,/system/sysUser_edit.html,/system/sysUser_repwd.html,/system/sysUser_del.html', 90),
(9001, '角色管理', '/system/sysRole_list.html,/system/sysRole_add.html,/system/sysRole_edit.html,/system/sysRole_delete.html', 90),
(9002, '代码管理', '/system/sysCode_list.html,/system/sysCode_add.html,/system/sysCode_edit.html,/system/sysCode_able.html', 90),
(9003, '操作日志', '/system/sysOperLog_list.html,/system/sysOperLog_query.html', 90),
(9004, '系统设置', '/system/sysConfig_empl.html,/system/sysConfig_att.html', 90),
(9005, '系统许可', '/system/sysBaseInfo_tokenUpdate.html', 90),
(9006, '数据备份', '/system/dbBackup_list.html,/system/dbBackup_download.html,/system/dbBackup_backup.html,/system/dbBackup_delete.html,/system/dbBackup_recovery.html,/system/dbBackup_edit.html', 90),
(9007, 'API接口', '/system/api_api.html', 90);
insert into sys_menu (id, name, url, order_by, oper_id) values
(900, '用户管理', '/system/sysUser_list.html', 900, 9000), (901, '角色管理', '/system/sysRole_list.html', 901, 9001),
(902, '代码管理', '/system/sysCode_list.html', 902, 9002), (903, '员工设置', '/system/sysConfig_empl.html', 903, 9004),
(904, '考勤设置', '/system/sysConfig_att.html', 904, 9004), (905, '操作日志', '/system/sysOperLog_query.html', 905, 9003),
(906, '系统许可', '/system/sysBaseInfo_tokenUpdate.html', 906, 9005), (907, '数据备份', '/system/dbBackup_list.html', 907, 9006),
(908, '公式变量', '/system/help_varList.html', 908, null);

-- == employee module: operates and menus ==
insert into sys_operate (id, name, urls, group_id) values
(100, '组织机构浏览', '/employe/emplOrg_init.html,/employe/emplOrg_tree.html,/employe/emplOrg_treeView.html,/employe/emplOrg_treeLimit.html,/employe/emplOrg_detail.html', 1),
(101, '组织机构管理', '/employe/emplOrg_add.html,/employe/emplOrg_edit.html,/employe/emplOrg_delete.html', 1),
(102, '在职员工管理', '/employe/emplInfo_listOn.html,/employe/emplInfo_listOnQuery.html,/employe/emplInfo_add.html,/employe/emplInfo_edit.html,/employe/emplInfo_detail.html,/employe/emplInfo_delete.html', 1),
(104, '离职员工管理', '/employe/emplInfo_listOff.html', 1),
(105, '员工导入', '/employe/emplInfo_emplImport.html', 1),
(106, '员工扩展信息和人事信息', '/employe/emplInfoExt_detail.html,/employe/emplInfoExt_edit.html,/employe/emplInfoHr_list.html', 1),
(107, '工号检查和组织经理查询', '/employe/emplInfo_emplNoExists.html,/employe/emplInfo_emplManager.html', 1),
(108, '员工扩展字段设置', '/employe/emplInfoExtconf_list.html,/employe/emplInfoExtconf_add.html,/employe/emplInfoExtconf_edit.html,/employe/emplInfoExtconf_delete.html', 1),
(109, '员工奖惩', '/employe/emplReward_list.html,/employe/emplReward_add.html,/employe/emplReward_edit.html,/employe/emplReward_delete.html', 1),
(110, '人事报表', '/employe/emplReport_total.html,/employe/emplReport_totalDept.html,/employe/emplReport_totalTrans.html,/employe/emplReport_totalLeave.html', 1);
insert into sys_menu (id, name, url, order_by, oper_id) values
(100, '组织机构', '/employe/emplOrg_init.html', 100, 100),
(101, '在职员工', '/employe/emplInfo_listOn.html', 101, 102),
(102, '离职员工', '/employe/emplInfo_listOff.html', 102, 104),
(103, '导入员工', '/employe/emplInfo_emplImport.html', 103, 105),
(104, '员工扩展字段', '/employe/emplInfoExtconf_list.html', 104, 108),
(105, '员工奖惩', '/employe/emplReward_list.html', 105, 109),
(106, '在职人员统计', '/employe/emplReport_total.html', 106, 110),
(107, '人员结构统计', '/employe/emplReport_totalDept.html', 107, 110),
(108, '人员流动率', '/employe/emplReport_totalTrans.html', 108, 110),
(109, '离职人员统计', '/employe/emplReport_totalLeave.html', 109, 110);

-- == attendance module: operates and menus ==
insert into sys_operate (id, name, urls, group_id) values
(300, '请假类型管理', '/att/attLeaveType_list.html,/att/attLeaveType_add.html,/att/attLeaveType_edit.html', 3),
(301, '审批设置', '/att/attApplyApproveConf_list.html,/att/attApplyApproveConf_add.html,/att/attApplyApproveConf_edit.html,/att/attApplyApproveConf_delete.html', 3),
(312, '加班审批', '/att/attOvertimeApply_approveList.html,/att/attOvertimeApply_approve.html', 3),
(313, '出差审批', '/att/attTravelApply_approveList.html,/att/attTravelApply_approve.html', 3),
(322, '加班管理', '/att/attOvertimeApply_hrList.html,/att/attOvertimeApply_record.html,/att/attOvertimeApply_confirm.html,/att/attOvertimeApply_destory.html', 3),
(323, '出差管理', '/att/attTravelApply_hrList.html,/att/attTravelApply_record.html,/att/attTravelApply_terminate.html,/att/attTravelApply_destory.html', 3),
(8022, '我的加班', '/att/attOvertimeApply_mineList.html,/att/attOvertimeApply_add.html,/att/attOvertimeApply_edit.html,/att/attOvertimeApply_submit.html,/att/attOvertimeApply_delete.html,/att/attOvertimeApply_calSwapHours.html', 80),
(8023, '我的出差', '/att/attTravelApply_mineList.html,/att/attTravelApply_add.html,/att/attTravelApply_edit.html,/att/attTravelApply_submit.html,/att/attTravelApply_delete.html', 80);
insert into sys_menu (id, name, url, order_by, oper_id) values
(300, '请假类型', '/att/attLeaveType_list.html', 300, 300),
(301, '审批设置', '/att/attApplyApproveConf_list.html', 301, 301),
(302, '加班审批', '/att/attOvertimeApply_approveList.html', 302, 312),
(303, '出差审批', '/att/attTravelApply_approveList.html', 303, 313),
(304, '加班管理', '/att/attOvertimeApply_hrList.html', 304, 322),
(305, '出差管理', '/att/attTravelApply_hrList.html', 305, 323),
(306, '我的加班', '/att/attOvertimeApply_mineList.html', 306, 8022),
(307, '我的出差', '/att/attTravelApply_mineList.html', 307, 8023);
insert into sys_operate (id, name, urls, group_id) values
(332, '考勤日历', '/att/attSpecCalendar_list.html,/att/attSpecCalendar_edit.html,/att/attSpecCalendar_listType.html,/att/attSpecCalendar_addType.html,/att/attSpecCalendar_editType.html,/att/attSpecCalendar_deleteType.html', 3),
(333, '排班管理', '/att/attEmplWorkdayConf_list.html,/att/attEmplWorkdayConf_editOne.html', 3),
(340, '考勤汇总查询', '/att/attTotal_listDay.html,/att/attTotal_listMonth.html', 3),
(341, '考勤汇总管理', '/att/attTotal_manageDay.html,/att/attTotal_manageMonth.html,/att/attTotal_initMonth.html,/att/attTotal_freezeMonth.html,/att/attTotal_unfreezeMonth.html,/att/attTotal_editMonth.html', 3),
(350, '考勤统计报表', '/att/attReport_leavetime.html,/att/attReport_overtime.html,/att/attReport_travel.html,/att/attReport_oneMonth.html', 3),
(8024, '我的排班', '/att/attEmplWorkdayConf_mine.html', 80),
(8025, '我的考勤', '/att/attTotal_listDayMine.html,/att/attTotal_listMonthMine.html', 80);
insert into sys_menu (id, name, url, order_by, oper_id) values
(308, '考勤日历', '/att/attSpecCalendar_list.html', 308, 332),
(309, '日历类型', '/att/attSpecCalendar_listType.html', 309, 332),
(310, '排班管理', '/att/attEmplWorkdayConf_list.html', 310, 333),
(311, '日汇总', '/att/attTotal_listDay.html', 311, 340),
(312, '月汇总', '/att/attTotal_listMonth.html', 312, 340),
(313, '日汇总管理', '/att/attTotal_manageDay.html', 313, 341),
(314, '月汇总管理', '/att/attTotal_manageMonth.html', 314, 341),
(315, '请假统计', '/att/attReport_leavetime.html', 315, 350),
(316, '加班统计', '/att/attReport_overtime.html', 316, 350),
(317, '出差统计', '/att/attReport_travel.html', 317, 350),
(318, '月度考勤统计', '/att/attReport_oneMonth.html', 318, 350),
(319, '我的排班', '/att/attEmplWorkdayConf_mine.html', 319, 8024),
(320, '我的日考勤', '/att/attTotal_listDayMine.html', 320, 8025),
(321, '我的月考勤', '/att/attTotal_listMonthMine.html', 321, 8025);
insert into att_spec_calendar_type (id, name, descr) values (1, '默认日历', '法定节假日与调休');

-- == salary module: operates and menus ==
insert into sys_operate (id, name, urls, group_id) values
(200, '薪资等级', '/salary/salaryLevel_list.html,/salary/salaryLevel_add.html,/salary/salaryLevel_edit.html,/salary/salaryLevel_delete.html', 2),
(201, '个人所得税税率', '/salary/salaryTaxRate_list.html,/salary/salaryTaxRate_add.html,/salary/salaryTaxRate_edit.html,/salary/salaryTaxRate_delete.html', 2),
(202, '员工薪资设定', null, 2);
insert into sys_menu (id, name, url, order_by, oper_id) values
(200, '薪资等级', '/salary/salaryLevel_list.html', 200, 200),
(201, '个人所得税税率', '/salary/salaryTaxRate_list.html', 201, 201);
-- the system items of the salary accounts (ids = ConstantCode.SalaryItemKindBase; kind 3300 base, tail 3500, shown, system)
insert into salary_account_item (id, name, kind_id, tail_process, is_show, is_system, descr) values
(1, '本月应发工资', 3300, 3500, 2400, 2400, '应发工资合计'),
(2, '税前工资', 3300, 3500, 2400, 2400, '计算个人所得税的工资'),
(3, '税后工资', 3300, 3500, 2400, 2400, '扣除个人所得税后的工资'),
(4, '实发工资', 3300, 3500, 2400, 2400, '实际发放的工资');
-- monthly payroll, freeze approval, totals, reports and my salary
insert into sys_operate (id, name, urls, group_id) values
(203, '月度薪资管理', '/salary/salaryMonth_manage.html,/salary/salaryMonth_list.html,/salary/salaryMonth_init.html,/salary/salaryMonth_detail.html,/salary/salaryMonth_calVars.html,/salary/salaryMonth_export.html', 2),
(204, '薪资冻结审核', '/salary/salaryMonth_freezeApprove.html,/salary/salaryMonth_unfreeze.html', 2),
(205, '薪资汇总', '/salary/salaryMonth_total.html,/salary/salaryMonth_totalExport.html', 2),
(206, '薪资报表', '/salary/salaryReport_totalConf.html,/salary/salaryReport_totalHistory.html,/salary/salaryReport_totalCost.html', 2),
(207, '薪资表修改与冻结申请', '/salary/salaryMonth_editCal.html,/salary/salaryMonth_edit.html,/salary/salaryMonth_freezeApply.html', 2),
(8030, '我的薪资', '/salary/salaryMine_list.html,/salary/salaryMine_no.html,/salary/salaryMine_monthDetail.html', 80);
insert into sys_menu (id, name, url, order_by, oper_id) values
(202, '月度薪资', '/salary/salaryMonth_manage.html', 202, 203),
(203, '薪资汇总', '/salary/salaryMonth_total.html', 203, 205),
(204, '薪资报表', '/salary/salaryReport_totalConf.html', 204, 206),
(205, '我的薪资', '/salary/salaryMine_list.html', 205, 8030);

-- == code library: menus ==

-- the administrator's role holds every operate (keep this statement last)
insert into sys_role_operate (role_id, oper_id) select 1, id from sys_operate;
