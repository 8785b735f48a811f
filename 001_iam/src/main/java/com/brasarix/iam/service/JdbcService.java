/*
 * Runs SQL strings directly and returns maps, raw lists, affected-row counts or a PageList. The
 * query and execute methods come in overloads with and without varargs parameters.
 */
package com.brasarix.iam.service;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.PageList;

import java.util.List;
import java.util.Map;

public interface JdbcService {
    Map queryForMap(String sql);

    Map queryForMap(String sql, Object... params);

    List findList(String sql, Object... params);

    int executeSql(String sql, Object... params);

    List findList(String sql);

    int executeSql(String sql);

    PageList findPage(final String sql, final BaseModel model, Integer pageNum, Integer pageSize);
}
