package com.brasarix.iam.dao;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.PageList;

import java.util.List;

/**
 * 简单jdbc 支持sql接口
 */
public interface JdbcDao {

	/**
	 * Runs raw SQL as given, so the caller must build the SQL string.
	 */
	public List findList(String sql);

	/**
	 * Executes raw SQL with no result; the caller controls its content.
	 */
	public void executeSql(String sql);
	
	/**
	 * Paged query over raw SQL, with the model supplying only the sort order.
	 */
	public PageList findPage(final String sql, final BaseModel model, Integer pageNumber, Integer pageSize);
}
