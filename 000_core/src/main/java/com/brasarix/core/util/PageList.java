/*
 * Holds one page of results: the rows plus the total row count, page size and current page, each a
 * plain settable value.
 */
package com.brasarix.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a query result.
 */
public class PageList<T> {

	private Integer totalcount;
	private Integer pageSize;
	private Integer currentPage;
	/**
	 * Starts as an empty list rather than null, so callers can add rows without setting a list
	 * first; the setter can still replace it with null.
	 */
	private List<T> dataList = new ArrayList<T>();

	public Integer getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(Integer totalcount) {
		this.totalcount = totalcount;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}
}
