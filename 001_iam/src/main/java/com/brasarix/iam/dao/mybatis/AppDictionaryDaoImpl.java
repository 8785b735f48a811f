package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AppDictionaryDao;
import com.brasarix.iam.model.im.AppDictionary;

import org.springframework.stereotype.Repository;

/**
 * 业务字典
 */
@Repository
public class AppDictionaryDaoImpl extends BaseDaoImpl<AppDictionary, Long> implements AppDictionaryDao {

}
