/*
 * Deletes account-user links whose VALID_TIME is earlier than the current time. The inherited
 * reload thread calls loadAll, so the deletion is repeated on every reload period.
 */
package com.brasarix.iam.cache;

import com.brasarix.core.util.TimeUtil;
import com.brasarix.iam.service.JdbcService;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 账号关联用户缓存
 * 定时删除已过有效期的账号关联用户
 *
 */
@Component("accountUserCache")
public class AccountUserCache extends SysCache {

	@Resource
	private JdbcService jdbcService;
	
	@Override
	public void loadAll() {
		log.info("执行任务-帐号关联用户检测有效期");
		jdbcService.executeSql("DELETE FROM IM_ACCOUNT_USER WHERE VALID_TIME<'"+TimeUtil.getHmsTime(new Date(System.currentTimeMillis()))+"'");
	}
}
