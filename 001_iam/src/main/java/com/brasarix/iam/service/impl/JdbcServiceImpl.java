/*
 * Runs caller-supplied SQL through Spring's JdbcTemplate, logging the statement and its arguments
 * at info level first. Only paging goes to JdbcDao instead.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.PageList;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.service.JdbcService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * JdbcService实现类
 * 
 */
@Service("jdbcService")
public class JdbcServiceImpl implements JdbcService {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Resource
	JdbcDao jdbcDao;

	@Resource
	JdbcTemplate jdbcTemplate;

	@Override
	public Map queryForMap(String sql) {
		logger.info("queryForMap : [{}]", sql);
		// JdbcTemplate.queryForMap expects exactly one row. Zero or several rows raise a data
		// access exception.
		return jdbcTemplate.queryForMap(sql);
	}

	@Override
	public Map queryForMap(String sql, Object... objects) {
		logger.info("queryForMap : [{}] , args:[{}]", sql, objects);
		// The arguments bind in order to the ? placeholders in the SQL.
		return jdbcTemplate.queryForMap(sql, objects);
	}

	@Override
	public List findList(String sql, Object... objects) {
		logger.info("queryForList : [{}] , args:[{}]", sql, objects);
		// Returns one column-name-to-value map per row, and an empty list when nothing matches.
		return jdbcTemplate.queryForList(sql, objects);
	}

	@Override
	public List findList(String sql) {
		logger.info("queryForList : [{}]", sql);
		return jdbcTemplate.queryForList(sql);
	}

	@Override
	public int executeSql(String sql, Object... objects) {
		logger.info("update : [{}] , args:[{}]", sql, objects);
		// Returns the number of rows affected, with arguments bound in order to the ?
		// placeholders.
		return jdbcTemplate.update(sql, objects);
	}

	@Override
	public int executeSql(String sql) {
		logger.info("update : [{}]", sql);
		return jdbcTemplate.update(sql);
	}

	@Override
	public PageList findPage(final String sql, final BaseModel model,
			Integer curPage, Integer pageSize) {
		// Paging is handled entirely by JdbcDao with the given page number and size.
		return jdbcDao.findPage(sql, model, curPage, pageSize);
	}

}
