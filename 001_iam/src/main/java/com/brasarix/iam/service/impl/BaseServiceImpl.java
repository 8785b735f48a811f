/*
 * A generic CRUD service in which each method hands off to baseDao, which a subclass sets in its
 * DAO setter. save, edit and removeByIds also call writerLog. writerLog builds an audit Log entry
 * from the current account and hands it to the queue sender, but only when SysEventCache holds a
 * key for the class name plus the method name. restSync and updateSync re-send "save" and "edit"
 * events for stored records without writing anything.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.queue.QueueSender;
import com.brasarix.core.util.CurrentAccount;
import com.brasarix.core.util.GenericsUtil;
import com.brasarix.core.util.PageList;
import com.brasarix.iam.cache.SysEventCache;
import com.brasarix.iam.cam.ResultCode;
import com.brasarix.iam.dao.BaseDao;
import com.brasarix.iam.service.BaseService;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * baseService
 */
public class BaseServiceImpl<T extends BaseModel, PK extends Serializable>
		implements BaseService<T, PK> {
	
	protected Log log = LogFactory.getLog(getClass());
	/**
	 * Null until a subclass setter assigns it, so any method called before then throws
	 * NullPointerException.
	 */
	protected BaseDao<T, PK> baseDao;

	@Resource
	protected QueueSender queueSender;

	@Override
	public ResultCode save(T entity) {
		baseDao.save(entity);
		// Logged after the DAO call, using the id as it stands on the entity at that point.
		writerLog("save", GenericsUtil.getId(entity), entity, null);
		return new ResultCode(100000001);
	}

	public ResultCode removeByIds(PK[] ids) {
		for (PK id : ids) {
			// Only ids made only of digits are logged, because writerLog takes a Long. An id like
			// "a1" is still removed but leaves no event. The record is read before removal so the
			// event carries the deleted data.
			if (id.toString().matches("[0-9]+")) {
				writerLog("removeByIds", Long.valueOf(id.toString()),
						findById(id), null);
			}
			baseDao.removeById(id);
		}
		return new ResultCode(100000001);
	}

	@Override
	public ResultCode edit(T entity) {
		// The stored row is fetched before the update so it can serve as the old object and as the
		// base for the change map.
		T dbEntity = baseDao.findById(GenericsUtil.getId(entity));
		if (dbEntity == null)
			return new ResultCode(100000005);
		baseDao.edit(entity);
		entity.setOldObj(dbEntity);
		// If mager returns an empty map, writerLog drops the event, so an edit that changed
		// nothing queues nothing.
		writerLog("edit", GenericsUtil.getId(entity), entity,
				entity.mager(dbEntity));
		return new ResultCode(100000001);
	}

	@Override
	public T findById(PK id) {
		return baseDao.findById(id);
	}

	@Override
	public T findByObject(T entity) {
		return baseDao.findByObject(entity);
	}

	@Override
	public List<T> findList(T entity) {
		return baseDao.findList(entity);
	}

	@Override
	public List<T> findAll() {
		return baseDao.findAll();
	}

	@Override
	public PageList<T> findPage(T entity, Integer curPage, Integer pageSize) {
		return baseDao.findPage(entity, curPage, pageSize);
	}

	public void writerLog(String method, Long oid, Serializable srcObj,
			Map<String, Object> changeAttr) {
		writerLog(method, oid, srcObj, changeAttr, null);
	}

	/**
	 * A null changeAttr is logged, but an empty one is skipped. The event key is the runtime class
	 * name plus "_" plus the method. For example, a save in AppTypeServiceImpl looks up
	 * "com.brasarix.iam.service.impl.AppTypeServiceImpl_save".
	 */
	protected void writerLog(String method, Long oid, Serializable srcObj,
			Map<String, Object> changeAttr, Long appId) {
		// Runs before any filter, so the id is logged even when no event is queued.
		log.info(oid);
		if ((changeAttr != null) && (changeAttr.size() == 0))
			return;
		String key = getClass().getName().concat("_").concat(method);

		if (!SysEventCache.exist(key))
			return;
		com.brasarix.iam.model.sys.Log modelLog = new com.brasarix.iam.model.sys.Log();
		// Each account-based field is null when no account is bound to the current call.
		modelLog
				.setUserName(CurrentAccount.getCurrentAccount() != null ? CurrentAccount
						.getCurrentAccount().getLoginName()
						: null);
		modelLog.setOid(oid);
		modelLog.setClazz(getClass().getName());
		modelLog.setSrcObject(srcObj);
		modelLog.setMethod(method);
		modelLog.setChangeAttr(changeAttr);
		modelLog.setCreateTime(new Date());
		modelLog.setStatus(1);
		modelLog
				.setIp(CurrentAccount.getCurrentAccount() != null ? CurrentAccount
						.getCurrentAccount().getRemoteHost() : null);
		modelLog
				.setCompanySn(CurrentAccount.getCurrentAccount() != null ? CurrentAccount
						.getCurrentAccount().getCompanySn() : null);
		modelLog.setSyncDestAppId(appId);
		// With no sender, the built entry is dropped without notice.
		if (queueSender != null)
			queueSender.add(modelLog);
	}

	@Override
	public String getSeqId() {
		return baseDao.getSeqId();
	}

	@Override
	public void restSync(PK[] ids) {
		for (PK id : ids)
			if (id.toString().matches("[0-9]+"))
				writerLog("save", Long.valueOf(id.toString()), findById(id),
						null);
	}

	@Override
	public void updateSync(PK[] ids) {
		// Same as restSync, but the event is sent as "edit".
		for (PK id : ids)
			if (id.toString().matches("[0-9]+"))
				writerLog("edit", Long.valueOf(id.toString()), findById(id),
						null);
	}
}
