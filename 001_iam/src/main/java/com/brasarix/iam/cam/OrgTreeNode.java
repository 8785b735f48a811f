/*
 * One node of an organisation tree. A node points up through parentId and down through its
 * children list, so a caller can build a tree either way. It holds the display label, type, status
 * and flags that a tree view needs.
 */
package com.brasarix.iam.cam;

import java.util.List;

/**
 * 机构树节点
 */
public class OrgTreeNode {

	private Long id;
	private String label;
	private Long parentId;
	private Long typeId;
	private Integer status;
	private boolean highlight;
	private boolean isLeaf;
	private String className;
	/**
	 * Null until set, so a leaf may carry null rather than an empty list.
	 */
	private List<OrgTreeNode> children;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public boolean isHighlight() {
		return highlight;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}

	/**
	 * The getIsLeaf/setIsLeaf pair gives the bean property the name isLeaf, while highlight comes
	 * out as highlight through isHighlight.
	 */
	public boolean getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<OrgTreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<OrgTreeNode> children) {
		this.children = children;
	}
}
