package com.brasarix.iam.model.sys;

import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;

import java.util.List;

/**
 * 用户组和组织机构关联
 *
 */
@DBTable(value = "SYS_USER_GROUP_ORG")
public class UserGroupOrg extends BaseModel{
	
	/**
	 * 组织机构ID
	 */
	private Long orgId;
	/**
	 * 用户组ID
	 */
	private Long userGroupId;
    /**
     * 组织机构ID数组
     */
    private List<Long> orgIdList;
    /**
     * 用户组ID数组
     */
    private List<Long> userGroupIdList;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 编号
	 */
	private String sn;
	/**
	 * 获取组织机构ID
	 * @return 组织机构ID
	 */
	public Long getOrgId() {
		// orgId and orgIdList are set separately, and setting one never changes the other.
		return orgId;
	}
	/**
	 * 获取用户组ID
	 * @return 用户组ID
	 */
	public Long getUserGroupId() {
		return userGroupId;
	}
	/**
	 * 组织机构ID数组
	 * @return 组织机构ID数组
	 */
	public List<Long> getOrgIdList() {
		// Returns the stored list itself, so changes by the caller reach this object; it stays
		// null until setOrgIdList is called.
		return orgIdList;
	}
	/**
	 * 设置组织机构ID
	 * @param orgId 组织机构ID
	 */
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	/**
	 * 设置用户组ID
	 * @param userGroupId 用户组ID
	 */
	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}
	/**
	 * 设置组织机构ID数组
	 * @param orgIdList 组织机构ID数组
	 */
	public void setOrgIdList(List<Long> orgIdList) {
		this.orgIdList = orgIdList;
	}
	/**
	 * 用户组ID数组
	 * @return 用户组ID数组
	 */
	public List<Long> getUserGroupIdList() {
		return userGroupIdList;
	}
	/**
	 * 设置用户组ID数组
	 * @param userGroupIdList 用户组ID数组
	 */
	public void setUserGroupIdList(List<Long> userGroupIdList) {
		this.userGroupIdList = userGroupIdList;
	}
	/**
	 * 获取名称
	 * @return 名称
	 */
	public String getName() {
		// No field in this class carries @DBField, name and sn included.
		return name;
	}
	/**
	 * 设置名称
	 * @param name 名称
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 获取编号
	 * @return 编号
	 */
	public String getSn() {
		return sn;
	}
	/**
	 * 设置编号
	 * @param sn 编号
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}
	
}
