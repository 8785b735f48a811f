/*
 * Saves user types and registers a fixed set of default fields for each new type through
 * sysFieldDao. When asked, it first creates a per-type table that holds only an ID column. The
 * base save runs first, so the type's id is available for the fields. The table is created before
 * the fields are added, and the same isCreateTable flag is passed to every field save. Table names
 * are checked against a plain-identifier rule before any DDL runs.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.dao.UserTypeDao;
import com.brasarix.iam.model.im.UserType;
import com.brasarix.iam.model.sys.Field;

import java.sql.Connection;
import java.sql.Statement;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Repository;

/**
 * description: 用户类型DaoImpl
 */

@Repository
public class UserTypeDaoImpl extends BaseDaoImpl<UserType, Long> implements UserTypeDao {

	/**
	 * Injected lazily and used only to save the default fields.
	 */
	@Resource
	@Lazy
	private SysFieldDao sysFieldDao;

	@Override
	public void save(UserType entity) {
		// The single-argument save always creates the table.
		save(entity,true);
	}

	
	@Override
	public void save(UserType entity, boolean isCreateTable) {
		super.save(entity);
		if (isCreateTable) {
			createTable(entity.getTableName());
		}
		// Runs whether or not a table was created; the flag is passed through so each field save
		// can act on it.
		addDefaultField(entity.getId(),isCreateTable);
	}


	/**
	 * Adds eight default fields in order: SN, NAME, SEX, TELEPHONE, EMAIL, STATUS, ORG_SN and
	 * SUSPEND_TIME.
	 */
	private void addDefaultField(Long userTypeId,boolean isCreateTable) {
		Field userField = new Field();
		// A single Field instance is mutated and passed to each save, so any property not reset
		// carries over. Sort number 1, basic status and the SEX default "1" stay in place until
		// changed; SUSPEND_TIME alone sets sort 0 and a non-basic flag.
		userField.setIsBasic(Field.BASIC_FIELD_YES);

		userField.setObjId(userTypeId);
		userField.setSortNum(1);
		userField.setName("SN");
		userField.setRemark("工号");
		userField.setLen(60);
		userField.setInputType("text");
		userField.setIsPortalEdit(1);
		userField.setIsRequired(2);
		userField.setIsUnique(2);
		userField.setType(String.class.getSimpleName());
		sysFieldDao.save(userField,isCreateTable);

		userField.setRemark("姓名");
		userField.setInputType("text");
		userField.setName("NAME");
		userField.setLen(60);
		userField.setIsPortalEdit(1);
		userField.setIsRequired(2);
		userField.setIsUnique(2);
		userField.setType(String.class.getSimpleName());
		sysFieldDao.save(userField,isCreateTable);

		userField.setRemark("性别");
		userField.setName("SEX");
		userField.setInputType("text");
		userField.setLen(0);
		userField.setType(Integer.class.getSimpleName());
		userField.setDefaultValue("1");
		userField.setIsPortalEdit(1);
		userField.setIsRequired(2);
		userField.setIsUnique(2);
		sysFieldDao.save(userField,isCreateTable);

		userField.setRemark("联系电话");
		userField.setInputType("text");
		userField.setName("TELEPHONE");
		userField.setLen(32);
		userField.setType(String.class.getSimpleName());
		userField.setDefaultValue("");
		userField.setIsPortalEdit(1);
		userField.setIsRequired(2);
		userField.setIsUnique(2);
		sysFieldDao.save(userField,isCreateTable);

		userField.setInputType("text");
		userField.setRemark("电子邮件");
		userField.setName("EMAIL");
		userField.setLen(60);
		userField.setType(String.class.getSimpleName());
		userField.setDefaultValue("");
		userField.setIsPortalEdit(1);
		userField.setIsRequired(2);
		userField.setIsUnique(2);
		sysFieldDao.save(userField,isCreateTable);

		userField.setInputType("text");
		userField.setRemark("状态");
		userField.setName("STATUS");
		userField.setLen(0);
		userField.setType(Integer.class.getSimpleName());
		userField.setDefaultValue("1");
		userField.setIsPortalEdit(1);
		userField.setIsRequired(2);
		userField.setIsUnique(2);
		sysFieldDao.save(userField,isCreateTable);

		userField.setInputType("text");
		userField.setRemark("归属组织");
		userField.setName("ORG_SN");
		userField.setLen(60);
		userField.setType(String.class.getSimpleName());
		userField.setDefaultValue("");
		userField.setIsPortalEdit(1);
		userField.setIsRequired(2);
		userField.setIsUnique(2);
		sysFieldDao.save(userField,isCreateTable);

		userField.setInputType("text");
		userField.setRemark("离职时间");
		userField.setName("SUSPEND_TIME");
		userField.setSortNum(0);
		userField.setIsBasic(Field.BASIC_FIELD_NO);
		userField.setLen(60);
		userField.setType(String.class.getSimpleName());
		userField.setDefaultValue("");
		userField.setIsPortalEdit(1);
		userField.setIsRequired(2);
		userField.setIsUnique(2);
		sysFieldDao.save(userField,isCreateTable);
	}

	private void createTable(String tableName) {
		// Only the statement is closed in the finally block; the connection taken from the session
		// is not closed here.
		Connection con = super.getSqlSession().getConnection();
		Statement st = null;
		try {
			// The driver's extra name characters widen the allowed set, and a name that fails the
			// check is rejected before any DDL is built.
			if (!isPlainIdentifier(tableName, con.getMetaData().getExtraNameCharacters())) {
				throw new IllegalArgumentException("Invalid table name: " + tableName);
			}
			st = con.createStatement();
			st.execute("create table " + tableName + "(ID INT primary key)");
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, including the invalid-name error, is printed and rethrown wrapped
			// in a RuntimeException, so the caller sees a failed save.
			throw new RuntimeException(e);
		} finally {
			JdbcUtils.closeStatement(st);
		}
	}

	/**
	 * Accepts a name that starts with a letter or underscore, followed by letters, digits,
	 * underscores or the driver's extra characters. USER_EXT1 passes, while 1abc and "a b" fail
	 * unless a space is among the extras. Character.isLetter also accepts non-ASCII letters.
	 */
	private static boolean isPlainIdentifier(String name, String extraChars) {
		if (name == null || name.isEmpty()) {
			return false;
		}
		char first = name.charAt(0);
		if (!Character.isLetter(first) && first != '_') {
			return false;
		}
		// A null extra set from the driver is treated as no extra characters.
		String extra = extraChars == null ? "" : extraChars;
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && extra.indexOf(c) < 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void removeById(Long id) {
		// Only the base record is removed; this method neither drops the type's table nor deletes
		// its fields.
		super.removeById(id);
	}
}
