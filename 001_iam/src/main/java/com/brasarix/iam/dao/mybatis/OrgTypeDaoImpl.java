/*
 * Persists organization types and seeds five basic field definitions (SN, NAME, PARENT_SN,
 * SORT_NUM, STATUS) after each type is saved, writing them through SysFieldDao. Each field row
 * points back at the type through objId. The rows therefore depend on the id the entity carries
 * once the inherited save has run.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.OrgTypeDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.model.im.OrgType;
import com.brasarix.iam.model.sys.Field;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class OrgTypeDaoImpl extends BaseDaoImpl<OrgType, Long> implements OrgTypeDao {
	/**
	 * Injected lazily: Spring supplies a proxy that resolves the SysFieldDao bean on first use
	 * rather than when this repository is built.
	 */
	@Resource
	@Lazy
	private SysFieldDao sysFieldDao;

	@Override
	public void save(OrgType entity) {
		// Must run before the field rows are built, because each of them copies entity.getId() as
		// its objId; the id read below is whatever the entity holds after this save.
		super.save(entity);
		Field orgField = new Field();
		orgField.setObjId(entity.getId());
		orgField.setName("SN");
		orgField.setRemark("组织编号");
		orgField.setIsBasic(Field.BASIC_FIELD_YES);
		orgField.setLen(20);
		// Sort numbers 1 to 5 fix the order of the five fields. Each field is saved in its own
		// call, so a failure part way leaves the earlier rows already sent.
		orgField.setSortNum(1);
		orgField.setIsPortalEdit(1);
		orgField.setIsRequired(2);
		orgField.setIsUnique(2);
		orgField.setInputType("text");
		orgField.setType("String");
		sysFieldDao.save(orgField);

		orgField = new Field();
		orgField.setObjId(entity.getId());
		orgField.setName("NAME");
		orgField.setRemark("组织名称");
		orgField.setInputType("text");
		orgField.setIsBasic(Field.BASIC_FIELD_YES);
		orgField.setLen(20);
		orgField.setSortNum(2);
		orgField.setIsPortalEdit(1);
		orgField.setIsRequired(2);
		orgField.setIsUnique(2);
		orgField.setType("String");
		sysFieldDao.save(orgField);

		orgField = new Field();
		orgField.setObjId(entity.getId());
		orgField.setInputType("text");
		orgField.setName("PARENT_SN");
		orgField.setRemark("上级编码");
		orgField.setIsBasic(Field.BASIC_FIELD_YES);
		orgField.setLen(20);
		orgField.setSortNum(3);
		orgField.setIsPortalEdit(1);
		orgField.setIsRequired(2);
		orgField.setIsUnique(2);
		orgField.setType("String");
		sysFieldDao.save(orgField);

		orgField = new Field();
		orgField.setObjId(entity.getId());
		orgField.setInputType("text");
		orgField.setName("SORT_NUM");
		orgField.setRemark("排序号");
		orgField.setIsBasic(Field.BASIC_FIELD_YES);
		orgField.setLen(20);
		orgField.setSortNum(4);
		orgField.setIsPortalEdit(1);
		orgField.setIsRequired(2);
		orgField.setIsUnique(2);
		orgField.setType("String");
		sysFieldDao.save(orgField);

		orgField = new Field();
		orgField.setObjId(entity.getId());
		orgField.setInputType("text");
		orgField.setName("STATUS");
		orgField.setRemark("状态");
		orgField.setIsBasic(Field.BASIC_FIELD_YES);
		// STATUS is the one field that differs: length 3 instead of 20, and a default value of
		// "1". Its required, unique and portal-edit flags match the four fields above.
		orgField.setLen(3);
		orgField.setSortNum(5);
		orgField.setType("String");
		orgField.setDefaultValue("1");
		orgField.setIsPortalEdit(1);
		orgField.setIsRequired(2);
		orgField.setIsUnique(2);
		sysFieldDao.save(orgField);
	}
}
