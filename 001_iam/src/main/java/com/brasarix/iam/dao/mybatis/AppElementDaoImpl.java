package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AppElementDao;
import com.brasarix.iam.model.im.AppElement;

import org.springframework.stereotype.Repository;

/**
 * 资源元素
 */
@Repository
public class AppElementDaoImpl extends BaseDaoImpl<AppElement, Long> implements AppElementDao {

}
