/*
 * Manages application records. Creating an app writes its row, stores its image, binds it to the
 * current account and seeds five basic custom fields; editing only rewrites the row and the image.
 * The other methods are a paged query of apps bound to an organisation, which counts before it
 * reads rows, and two list queries that log and rethrow failures.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.AppDao;
import com.brasarix.iam.dao.ImageDao;
import com.brasarix.iam.dao.SysAcctDao;
import com.brasarix.iam.dao.SysFieldDao;
import com.brasarix.iam.model.im.App;
import com.brasarix.iam.model.sys.Field;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 业务系统
 */
@Repository
public class AppDaoImpl extends BaseDaoImpl<App, Long> implements AppDao {
    @Resource
    @Lazy
    private SysFieldDao sysFieldDao;//自定义字段
    @Resource
    @Lazy
    private SysAcctDao sysAcctDao;//管理员帐户

    @Resource
    @Lazy
    private ImageDao imageDao;
    /**
     * 保存
     */
    @Override
    public void save(App entity) {
        // The row is saved first, since the image, the account binding and every seeded field
        // below take entity.getId() after this call.
        super.save(entity);
        super.saveImage(entity.getId(), entity.getImage(), imageDao);
        sysAcctDao.bindApp(entity.getId(), entity.getCurrentAccountId());

        //初始化字段
        Field appField = null;
        // Each field is a new Field object tied to the app by objId; sortNum runs from 1 to 5 in
        // the order written here.
        appField = new Field();
        appField.setObjId(entity.getId());
        appField.setName("LOGIN_NAME");
        appField.setRemark("登录账号");
        appField.setIsBasic(Field.BASIC_FIELD_YES);
        appField.setLen(20);
        appField.setSortNum(1);
        appField.setType("String");
        appField.setDefaultValue("${user.sn}");
        appField.setInputType("text");
        sysFieldDao.save(appField);

        appField = new Field();
        appField.setObjId(entity.getId());
        appField.setName("LOGIN_PWD");
        appField.setRemark("登录密码");
        appField.setIsBasic(Field.BASIC_FIELD_YES);
        // The password field allows 512 characters where the other four fields allow 20.
        appField.setLen(512);
        appField.setSortNum(2);
        appField.setType("String");
        appField.setDefaultValue("Password@1");
        appField.setInputType("password");
        sysFieldDao.save(appField);

        appField = new Field();
        appField.setObjId(entity.getId());
        appField.setName("USER_SN");
        appField.setRemark("归属用户");
        appField.setIsBasic(Field.BASIC_FIELD_YES);
        appField.setLen(20);
        appField.setSortNum(3);
        appField.setType("String");
        appField.setDefaultValue("${user.sn}");
        appField.setInputType("text");
        sysFieldDao.save(appField);

        appField = new Field();
        appField.setObjId(entity.getId());
        appField.setName("STATUS");
        appField.setRemark("状态");
        appField.setIsBasic(Field.BASIC_FIELD_YES);
        appField.setLen(20);
        appField.setSortNum(4);
        appField.setType("String");
        appField.setDefaultValue("1");
        appField.setInputType("text");
        sysFieldDao.save(appField);

        appField = new Field();
        appField.setObjId(entity.getId());
        appField.setName("ACCT_TYPE");
        appField.setRemark("账号类型");
        appField.setIsBasic(Field.BASIC_FIELD_YES);
        appField.setLen(20);
        appField.setSortNum(5);
        appField.setType("String");
        appField.setDefaultValue("1");
        appField.setInputType("text");
        sysFieldDao.save(appField);

    }

    @Override
    public void edit(App entity) {
        // Editing rewrites only the row and the image; account binding and field seeding happen
        // once, in save.
        super.edit(entity);
        super.saveImage(entity.getId(), entity.getImage(), imageDao);
    }

    /**
     * 根据组织查询已经绑定应用分页列表
     *
     * @param entity
     * @param curPage
     * @param pageSize
     * @return
     */
    @Override
    public PageList<App> findOrgBinAppPage(App entity, Integer curPage, Integer pageSize) {
        // Count before rows, as in the other paged queries: with a zero count the row statement is
        // not run and the page carries only its totals.
        PageModel model = new PageModel(entity, curPage, pageSize);
        Integer totalcount = Integer.valueOf(getSqlSession().selectOne(super.findName("findOrgBinAppPageCount"), model)
                .toString());
        PageList pageList = new PageList();
        pageList.setTotalcount(totalcount);
        pageList.setPageSize(pageSize);
        pageList.setCurrentPage(curPage);

        if (totalcount > 0) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            List list = getSqlSession().selectList(super.findName("findOrgBinAppPage"), model);
            pageList.setDataList(list);
        }

        return pageList;
    }
/*
* 按照sn字段递增查询应用*/
    @Override
    public List<App> findListOrderBySn(App entity) {
        try {
            // A RuntimeException is logged and rethrown unchanged, so callers see the same
            // failure.
            return getSqlSession().selectList(super.findName("findListOrderBySn"), entity);
        } catch (RuntimeException e) {
            log.error("findListOderBySn data error", e);
            throw e;
        }

	}
	/*
	 * 查询与账户主体信息相关的应用信息
	 */

	@Override
	public List<App> findAppList(App app) {
		try {
			// Same log-and-rethrow handling as findListOrderBySn.
			return getSqlSession().selectList(super.findName("findAppList"), app);
		} catch (RuntimeException e) {
			log.error("findApp data error", e);
			throw e;
		}
	}
}
