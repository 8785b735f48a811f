package com.brasarix.core.util;

import com.brasarix.core.model.BaseModel;

/**
 * Parameter of the paged statements: the filter entity plus the page (1-based) and its size.
 */
public class PageModel {

	private BaseModel entity;
	private Integer curPage;
	private Integer pageSize;

	/**
	 * Values are kept as given; only getOffset applies defaults.
	 */
	public PageModel(BaseModel entity, Integer curPage, Integer pageSize) {
		this.entity = entity;
		this.curPage = curPage;
		this.pageSize = pageSize;
	}

	public BaseModel getEntity() {
		return entity;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	/**
	 * Rows to skip; a missing or non-positive page counts as the first.
	 */
	public Integer getOffset() {
		int page = (curPage == null || curPage < 1) ? 1 : curPage;
		// Page 3 of 20 skips 40 rows; a null pageSize gives offset 0.
		return (page - 1) * (pageSize == null ? 0 : pageSize);
	}
}
