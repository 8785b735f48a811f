/*
 * Generic MyBatis DAO that each subclass binds to a model type T by extending it with concrete
 * type arguments. getClassName turns T's class name into a mapper namespace and findName appends a
 * statement id, so a subclass needs its statements (insert, update, findById, findList and others)
 * under that namespace. save and edit fill timestamps by reflection before writing. Id lookups
 * pass the current account's company sn, and each operation logs a runtime failure and rethrows
 * it.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.PageList;
import com.brasarix.core.util.PageModel;
import com.brasarix.iam.dao.BaseDao;
import com.brasarix.iam.dao.ImageDao;
import com.brasarix.iam.model.im.Image;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.support.SqlSessionDaoSupport;
import org.springframework.beans.factory.annotation.Autowired;

public class BaseDaoImpl<T extends BaseModel, PK extends Serializable> extends SqlSessionDaoSupport implements BaseDao<T, PK> {

    protected final Log log = LogFactory.getLog(getClass());

    /**
     * Hands the sqlSessionFactory bean to SqlSessionDaoSupport; getSqlSession cannot serve any
     * query here until this has run.
     */
    @Autowired(required = true)
    @Resource(name = "sqlSessionFactory")
    public void setSuperSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
        super.setSqlSessionFactory(sqlSessionFactory);
    }

    /**
     * Needs the runtime class to extend BaseDaoImpl directly with a type argument. Otherwise the
     * cast fails and the DAO's own class name is used, so
     * com.brasarix.iam.dao.mybatis.EmailDaoImpl would become
     * "combrasarixiamdaomybatisEmailDaoImpl", because the model prefix does not match.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected String getClassName() {
        try {
            Class clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            // For example com.brasarix.iam.model.im.AppFunc gives the namespace "imAppFunc".
            return clazz.getName().replace("com.brasarix.iam.model.","").replace(".", "");
        } catch (Exception e) {
            log.error("getClassName error",e);
            return this.getClass().getName().replace("com.brasarix.iam.model.","").replace(".", "");
        }
    }
    /**
     * Same type-argument lookup, but it keeps the full class name for findAll's reflective
     * instantiation; on failure it falls back to the DAO class name, which findAll would then
     * instantiate.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected String getClassFullName() {
        try {
            Class clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            return clazz.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.getClass().getName();
    }

    /**
     * Returns the result of getByUIMSEQ as text; a null result throws from toString.
     */
    @Override
    public String getSeqId() {
        try {
            return this.getSqlSession().selectOne("getByUIMSEQ").toString();
        } catch (RuntimeException e) {
            log.error("save data error",e);
            throw e;
        }
    }

    /**
     * Null when there is no current account, and that null is passed on into the query parameters.
     */
    protected String getCompanySn() {
        return CurrentAccount.getCurrentAccount() == null ? null
                : CurrentAccount.getCurrentAccount().getCompanySn();
    }

    /**
     * Fills createTime and updateTime only where they are still null, so values set by the caller
     * are kept.
     */
    @Override
    public void save(T entity) {
        try {
            setTime(entity, "createTime", "updateTime");
            getSqlSession().insert(findName("insert"), entity);
        } catch (RuntimeException re) {
            log.error("save " + entity + " error:", re);
            throw re;
        }
    }

    /**
     * A null id does nothing. The id goes in under both "value" and "id" so the statement can
     * refer to either name.
     */
    @Override
    public void removeById(final PK id) {
        if (id != null) {
            try {
                final String companySn = getCompanySn();
                HashMap map = new HashMap<String, Object>() {
                    {
                        put("value", id);
                        put("id", id);
                        put("companySn", companySn);
                    }
                };
                getSqlSession().delete(findName("removeById"), map);
            } catch (RuntimeException re) {
                log.error("remove " + id + " error:", re);
                throw re;
            }
        }
    }

    @Override
    public void edit(T entity) {
        try {
            setTime(entity, "updateTime");
            getSqlSession().update(findName("update"), entity);
        } catch (RuntimeException re) {
            log.error("edit " + entity + " error:", re);
            throw re;
        }
    }

    /**
     * A null id gives null without a query; when several rows match, the first is returned.
     */
    @Override
    public T findById(final Object id) {
        if (id == null)
            return null;
        try {
            final String companySn = getCompanySn();
            List<T> list = getSqlSession().selectList(findName("findById"), new HashMap<String, Object>() {
                {
                    put("value", id);
                    put("id", id);
                    put("companySn", companySn);
                }
            });
            if (list == null || list.size() == 0) {
                return null;
            }
            return list.get(0);
        } catch (RuntimeException e) {
            log.error("findById data error",e);
            throw e;
        }
    }

    /**
     * Reuses the findList statement with the entity as filter and returns the first row, logging a
     * warning when more than one matches.
     */
    @Override
    public T findByObject(T entity) {
        try {
            List<T> list = getSqlSession().selectList(findName("findList"), entity);
            if (list == null || list.size() == 0) {
                return null;
            }
            if (list.size() > 1) {
                log.warn("record > 1");
            }
            return list.get(0);
        } catch (RuntimeException e) {
            log.error("findByObject data error",e);
            throw e;
        }
    }

    @Override
    public List<T> findList(T entity) {
        try {
            return getSqlSession().selectList(findName("findList"), entity);
        } catch (RuntimeException e) {
            log.error("findList data error",e);
            throw e;
        }
    }

    /**
     * Overwrites the companySn on the caller's entity with the current account's value before
     * running the named statement.
     */
    @Override
    public List<T> findList(T entity, String mappingName) {
        try {
            entity.setCompanySn(CurrentAccount.getCurrentAccount() == null ? null
                    : CurrentAccount.getCurrentAccount().getCompanySn());
            return getSqlSession().selectList(findName(mappingName), entity);
        } catch (RuntimeException e) {
            log.error("findList data error",e);
            throw e;
        }
    }

    @Override
    public List<T> findAll() {
        try {
            List<T> list=null;
            try {
                // Queries with a blank entity built by reflection. A failure to build it, like a
                // failing query, reaches the caller instead of an empty list.
                list =getSqlSession().selectList(findName("findList"),Class.forName(getClassFullName()).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // A null result from the query becomes an empty list.
            if(list!=null){
                return  list;
            }
            return  new ArrayList<T>();
        } catch (RuntimeException e) {
            log.error("findAll data error",e);
            throw e;
        }
    }

    /**
     * The count runs first, and the page query runs only when the count is above zero, so an empty
     * result leaves dataList at PageList's default. The count is parsed from toString, so any
     * numeric type the statement returns works; for example, a Long 42 becomes 42.
     */
    @Override
    public PageList<T> findPage(T entity, Integer curPage, Integer pageSize) {
        try {
            PageModel model = new PageModel(entity, curPage, pageSize);
            Integer totalcount = Integer.valueOf(getSqlSession().selectOne(findName("findCount"), model).toString());

            PageList<T> pageList = new PageList<T>();
            pageList.setTotalcount(totalcount);
            pageList.setPageSize(pageSize);
            pageList.setCurrentPage(curPage);

            if (totalcount > 0) {
                List<T> list = getSqlSession().selectList(findName("findPage"), model);
                pageList.setDataList(list);
            }
            return pageList;
        } catch (RuntimeException e) {
            log.error("save data error", e);
            throw e;
        }
    }

    /**
     * For example, on AppFuncDaoImpl, findName("insert") gives "imAppFunc.insert".
     */
    protected String findName(String methodName) {
        return getClassName() + "." + methodName;
    }

    /**
     * Sets each named field to now only when it is null. Only fields declared on the entity's own
     * runtime class are found; an inherited or missing field, or any access failure, leaves that
     * name untouched without error.
     */
    private void setTime(Object obj, String... names) {
        if (names != null) {
            for (String name : names) {
                try {
                    Field field = obj.getClass().getDeclaredField(name);
                    field.setAccessible(true);
                    if (field.get(obj) == null) {
                        field.set(obj, new Date());
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Keeps one image per oid. When one exists, its row is removed and the same object, still
     * carrying its id, is saved again with the new content and type. Otherwise the given image is
     * saved under oid. A null image does nothing.
     */
    public void saveImage(Long oid, Image image, ImageDao imageDao) {
        if (image == null) {
            return;
        }
        Image queryImage = new Image();
        queryImage.setOid(oid);
        Image editImage = imageDao.findByObject(queryImage);
        if (editImage != null) {
            editImage.setOid(oid);
            editImage.setContentByte(image.getContent());
            editImage.setContentType(image.getContentType());
            imageDao.removeById(editImage.getId());
            imageDao.save(editImage);
        } else {
            image.setOid(oid);
            imageDao.save(image);
        }
    }



}
