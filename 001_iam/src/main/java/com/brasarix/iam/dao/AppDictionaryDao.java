package com.brasarix.iam.dao;

import com.brasarix.iam.model.im.AppDictionary;

/**
 * 应用字典Dao
 */
public interface AppDictionaryDao extends BaseDao<AppDictionary, Long> {

}
