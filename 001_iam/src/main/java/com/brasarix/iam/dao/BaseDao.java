package com.brasarix.iam.dao;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.PageList;

import java.util.List;

/**
 * 基础Dao
 * @param <T> 模型类
 * @param <PK> 主键类型
 */
public interface BaseDao<T extends BaseModel, PK> {
	
	/** 获取sequence生成的主键 */
	public String getSeqId();
	
	/** 保存 */
	public void save(T object);
	
	/** 按主键删除 */
	public void removeById(PK primaryKey);
	
	/** 修改  */
	public void edit(T object);
	
	/** 按主键查询 */
	public T findById(Object primaryKey);
	
	/** 根据模型对象查询 */
	public T findByObject(T object);
	
	/** 根据模型对象的条件查询列表 */
	public List<T> findList(T object);
	
	/** 条件查询列表 */
	public List<T> findList(T object, String mappingName);
	
	/** 查询所有列表 */
	public List<T> findAll();
	
	/** 分页查询 */
	public PageList<T> findPage(T object, Integer pageNumber, Integer pageSize);
}
