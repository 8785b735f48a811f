/*
 * Persists organisation units and their materialised paths. Each Org stores idPath, snPath and
 * namePath built from its parent's paths: setParentInfo fills them before save, edit and move, and
 * editChildOrgPath rewrites descendants when a prefix changes. findTreeNode feeds the org tree in
 * two modes: one level under a parent, or a name search whose hits are joined with their missing
 * ancestors and nested by loadTree. findById also attaches extra attributes and a portal template
 * id fetched through JdbcDao. The remaining methods link orgs to apps, app functions and positions
 * through fully qualified mapper ids.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.core.util.PageModel;
import com.brasarix.iam.cam.OrgTreeNode;
import com.brasarix.iam.dao.JdbcDao;
import com.brasarix.iam.dao.OrgDao;
import com.brasarix.iam.dao.OrgTypeDao;
import com.brasarix.iam.model.im.Org;
import com.brasarix.iam.model.im.OrgApp;
import com.brasarix.iam.model.im.OrgAppFunc;
import com.brasarix.iam.model.im.OrgPosition;
import com.brasarix.iam.model.im.OrgType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/*
 * 部门的持久实现类
 */
@Repository
public class OrgDaoImpl extends BaseDaoImpl<Org, Long> implements OrgDao {
	

	/**
	 * Injected as a lazy proxy; edit uses it to keep a top-level org's type name in step with the
	 * org.
	 */
	@Resource
	@Lazy
	private OrgTypeDao orgTypeDao;
	/**
	 * Runs raw SQL for child checks and portal template lookups.
	 */
	@Resource
	private JdbcDao jdbcDao;
	@Override
	public List findTreeNode(Org org) {
		// Search mode needs parentId set. It passes idPath "/<parentId>/" with the like flag and
		// clears parentId, so the query is not limited to direct children. It returns at most 1000
		// rows (PageModel 0, 1000).
		if (org.getName() != null && org.getName().trim().length() > 0) {
			// Captured before parentId is cleared; it becomes the root id of the rebuilt tree.
			String topId = org.getParentId().toString();
			org.setIsLikeQuery(true);
			org.setIdPath("/" + org.getParentId() + "/");
			org.setName(org.getName());
			org.setParentId(null);
			org.setIsControl(false);
			List<OrgTreeNode> resultList = super.getSqlSession().selectList(findName("findTreeNode"), new PageModel(org, 0, 1000));

			if (resultList.size() == 0) return new ArrayList();
			// Keyed by node id. Search hits are highlighted; ancestors added later by
			// checkParentNode are built without setting highlight, which selects the plain icon
			// classes below.
			Map map = new HashMap();
			for (OrgTreeNode node : resultList) {
				node.setHighlight(true);
				map.put(node.getId(), node);
			}
			// Hits not directly under the top get their ancestors added, so the nested result
			// connects back to topId.
			for (OrgTreeNode node : resultList) {
				if (!node.getParentId().equals(topId)) {
					checkParentNode(map, node, topId);
				}
			}
			// Map values hold each org once, even when several hits share ancestors.
			List<OrgTreeNode> list = new ArrayList<OrgTreeNode>();
			list.addAll(map.values());
			Iterator it = list.iterator();
			while (it.hasNext()) {
				OrgTreeNode node = (OrgTreeNode) it.next();
				if (node.getStatus() == null) {
					node.setStatus(2);
				}
				node.setLabel(node.getLabel());
				// One extra query per node decides leaf status: any row with this PARENT_ID makes
				// the node a folder.
				List<Map<String,Object>> maps=jdbcDao.findList("SELECT * FROM IM_ORG WHERE PARENT_ID="+node.getId());
				if(maps !=null && maps.size()>0){
					node.setIsLeaf(false);
					if (node.isHighlight()) {
						node.setClassName("icon-icon_folder1 orgSeachTxT");
					} else {
						node.setClassName("icon-icon_folder1");
					}
				}else{
					if (node.isHighlight()) {
						node.setClassName("icon-icon_nav_j orgSeachTxT");
					} else {
						node.setClassName("icon-icon_nav_j");
					}
					node.setIsLeaf(true);
				}
			}
			// loadTree nests the flat list. For example, hit 7 under 5 under top 1 yields a root 5
			// whose child is 7.
			return loadTree(list, Long.valueOf(topId));
		} else {
			// Browse mode: the mapper filters by the given org, and each row gets a default status
			// and a leaf or folder icon, with no highlighting or nesting.
			List<OrgTreeNode> list = super.getSqlSession().selectList(findName("findTreeNode"), org);
			for (OrgTreeNode node : list) {
				if (node.getStatus() == null) {
					node.setStatus(2);
				}
				List<Map<String,Object>> maps=jdbcDao.findList("SELECT * FROM IM_ORG WHERE PARENT_ID="+node.getId());
				if(maps !=null && maps.size()>0){
					node.setIsLeaf(false);
					node.setClassName("icon-icon_folder1");
				}else{
					node.setIsLeaf(true);
					node.setClassName("icon-icon_nav_j");
				}
			}
			return list;
		}
	}

	/**
	 * Nodes whose parent id matches topId become roots, each filled by loadTreeChild. Roots are
	 * removed from menu through the iterator, so the caller's list shrinks.
	 */
	public static List<OrgTreeNode> loadTree(List<OrgTreeNode> menu, long topId) {
		List<OrgTreeNode> list = new ArrayList<OrgTreeNode>();
		Iterator<OrgTreeNode> it = menu.iterator();
		while (it.hasNext()) {
			OrgTreeNode x = it.next();
			if (Long.valueOf(x.getParentId()) == topId) {
				x.setChildren(loadTreeChild(menu, x.getId()));
				list.add(x);
				it.remove();
			}
		}
		return list;
	}

	/**
	 * Collects each node in menu whose parent is id, recursing into it. Nodes are not removed, so
	 * parent links must form no cycle.
	 */
	private static List<OrgTreeNode> loadTreeChild(List<OrgTreeNode> menu, long id) {
		List<OrgTreeNode> lists = new ArrayList<OrgTreeNode>();
		Iterator<OrgTreeNode> it = menu.iterator();
		while (it.hasNext()) {
			OrgTreeNode child = it.next();
			if (Long.valueOf(child.getParentId()) == id) {
				child.setChildren(loadTreeChild(menu, child.getId()));
				lists.add(child);
			}
		}
		return lists;
	}

	/**
	 * Runs only when the hit's parent is not yet in map. It reloads the org and splits its idPath
	 * ("/1/5/" gives "", "1", "5"), then walks from the nearest ancestor upward. Each org not
	 * already in map is added, and the walk stops after adding one whose parent equals topId.
	 * Ancestors already present are skipped without ending the walk.
	 */
	private void checkParentNode(Map map, OrgTreeNode node, String topId) {
		if (map.get(node.getParentId()) == null) {
			Org org = super.findById(node.getId());
			if (org == null) return;
			String[] path = org.getIdPath().split("/");
			if (path.length > 0) {
				for (int i = path.length - 1; i >= 0; i--) {
					if (path[i] == null || path[i].trim().length() == 0) continue;
					Org topOrg = super.findById(Long.valueOf(path[i]));
					if (topOrg == null || map.get(topOrg.getId()) != null) continue;
					OrgTreeNode treeNode = new OrgTreeNode();
					treeNode.setId(topOrg.getId());
					treeNode.setLabel(topOrg.getName());
					treeNode.setTypeId(topOrg.getOrgTypeId());
					treeNode.setParentId(topOrg.getParentId());
					// Status becomes 2 when unset and 1 otherwise, so a stored status value is not
					// copied as is.
					treeNode.setStatus((topOrg.getStatus() == null) ? 2 : 1);
					map.put(treeNode.getId(), treeNode);
					if (topOrg.getParentId().equals(topId)) {
						return;
					}
				}
			} else {
				// An idPath of "/" splits to an empty array, so the org itself is added instead.
				OrgTreeNode treeNode = new OrgTreeNode();
				treeNode.setId(org.getId());
				treeNode.setLabel(org.getName());
				treeNode.setTypeId(org.getOrgTypeId());
				treeNode.setParentId(org.getParentId());
				treeNode.setStatus((org.getStatus() == null) ? 2 : 1);
				map.put(treeNode.getId(), treeNode);
				if (org.getParentId().equals(topId)) {
					return;
				}
			}
		}
	}

	@Override
	public void save(Org entity) {
		// Paths and org type are derived from the parent, overwriting whatever the entity carried.
		this.setParentInfo(entity);
		super.save(entity);
		// 保存部门的扩展属性
		Map<String, String> attrs = entity.getExtraAttrs();
		// Each extra attribute becomes its own row keyed by entity.getId() as it stands after
		// super.save.
		for (Map.Entry<String, String> entry : attrs.entrySet()) {
			Map attrMap = new HashMap();
			attrMap.put("orgId", entity.getId());
			attrMap.put("name", entry.getKey());
			attrMap.put("value", entry.getValue());
			super.getSqlSession().insert(findName("saveOrgExtraAttrs"), attrMap);
		}
	}

	@Override
	public void edit(Org entity) {
		// Read before the update so that name, sn or parent changes can be detected afterwards.
		Org oldOrg = super.findById(entity.getId());
		this.setParentInfo(entity);
		super.edit(entity);
		// Names are compared trimmed. Any of these changes alters the prefixes stored in every
		// descendant's paths, so moveOrg rewrites them.
		if (!oldOrg.getName().trim().equals(entity.getName().trim()) || !oldOrg.getSn().equals(entity.getSn())
				|| !oldOrg.getParentId().equals(entity.getParentId())) {// 修改路径
			moveOrg(entity, oldOrg);
		}
		// 保存部门的扩展属性
		Map extAttrMap = this.getExtAttrs(entity.getId());
		Map<String, String> attrs = entity.getExtraAttrs();
		for (Map.Entry<String, String> entry : attrs.entrySet()) {
			Map attrMap = new HashMap();
			attrMap.put("orgId", entity.getId());
			attrMap.put("name", entry.getKey());
			attrMap.put("value", entry.getValue());
			if (extAttrMap.containsKey(entry.getKey())) {
				super.getSqlSession().update(findName("editOrgExtraAttrs"), attrMap);
			} else {
				super.getSqlSession().insert(findName("saveOrgExtraAttrs"), attrMap);
			}
		}
		// 机构名称[外单位]名称改变，同步机构类型名称。
		if (entity.getParentId() == -1 && (entity.getOrgTypeId() != null && entity.getOrgTypeId() != 0)) {
			OrgType orgType = orgTypeDao.findById(entity.getOrgTypeId());
			if (orgType != null && !orgType.getName().equals(entity.getName())) {
				orgType.setRemark(entity.getName());
				orgType.setName(entity.getName());
				orgTypeDao.edit(orgType);
			}
		}
	}

	/**
	 * 编辑子部门路径
	 * 
	 * @param org
	 *            被修改的部门
	 * @param oldOrg
	 *            修改前的部门
	 */
	private void moveOrg(Org org, Org oldOrg) {
		// Old prefixes come from oldOrg and new ones from org after setParentInfo. For example,
		// org 9 with idPath /1/5/ moved under org 3 at / gives oldIdPath /1/5/9/ and newIdPath
		// /3/9/.
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("oldIdPath", oldOrg.getIdPath() + oldOrg.getId() + "/");
		content.put("oldSnPath", oldOrg.getSnPath() + oldOrg.getSn() + "/");
		content.put("oldNamePath", oldOrg.getNamePath() + oldOrg.getName() + "/");
		content.put("newIdPath", org.getIdPath() + org.getId() + "/");// 部门idPath
		content.put("newSnPath", org.getSnPath() + org.getSn() + "/");// 部门编码
		content.put("newNamePath", org.getNamePath() + org.getName() + "/");// 部门名称
		content.put("orgTypeId", org.getOrgTypeId() + "");
		content.put("updateTime", new Date());
		super.getSqlSession().update(this.findName("editChildOrgPath"), content);
	}

	/**
	 * 移动部门
	 * 
	 * @param org
	 *            部门
	 */
	@Override
	public void move(Org org) {
		// Unlike edit, the old prefixes are read from org itself before setParentInfo replaces its
		// paths. The org must therefore still carry its stored paths while already holding the new
		// parentId.
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("orgTypeId", org.getOrgTypeId() + "");
		content.put("oldIdPath", org.getIdPath() + org.getId() + "/");
		content.put("oldSnPath", org.getSnPath() + org.getSn() + "/");
		content.put("oldNamePath", org.getNamePath() + org.getName() + "/");
		this.setParentInfo(org);
		content.put("newIdPath", org.getIdPath() + org.getId() + "/");// 部门idPath
		content.put("newSnPath", org.getSnPath() + org.getSn() + "/");// 部门编码
		content.put("newNamePath", org.getNamePath() + org.getName() + "/");// 部门名称
		content.put("orgTypeId", org.getOrgTypeId() + "");
		content.put("updateTime", new Date());
		org.setUpdateTime(new Date());
		super.edit(org);
		super.getSqlSession().update(this.findName("editChildOrgPath"), content);

	}

	@Override
	public Org findById(Object id) {
		// This override is what setParentInfo calls, so parent lookups here also load attributes
		// and the template.
		Org org = super.findById(id);
		if (org != null) {
			org.setExtraAttrs(this.getExtAttrs(id));
		}
		try {
			// Accepts numeric ids or numeric strings. Any failure is printed, and the org is
			// returned without authPortalId.
			long orgId = (id instanceof Number) ? ((Number) id).longValue() : Long.parseLong(String.valueOf(id).trim());
			List<Map<String,Object>> maps=jdbcDao.findList("select TEMPLATE_ID from IM_ORG_PORTALTEMPLATE WHERE ORG_ID="+orgId);
			if(maps !=null && maps.size()>0){
				// Only the first template row is used.
				org.setAuthPortalId(Long.valueOf(maps.get(0).get("TEMPLATE_ID").toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return org;
	}

	/**
	 * 设置父部门信息
	 * 
	 * @param entity
	 *            添加或编辑的部门
	 */
	private void setParentInfo(Org entity) {
		Org parentOrg = this.findById(entity.getParentId());
		if (parentOrg != null) {
			// A parent without a type passes on the type stored for the entity itself, found by
			// reloading it by id.
			if(parentOrg.getOrgTypeId() ==null || parentOrg.getOrgTypeId()==0){
				parentOrg.setOrgTypeId(this.findById(entity.getId()).getOrgTypeId());//找原部门类型
			}
			entity.setIdPath(parentOrg.getIdPath() + parentOrg.getId() + "/");// 父部门idPath
			entity.setSnPath(parentOrg.getSnPath() + parentOrg.getSn() + "/");// 父部门编码
			entity.setNamePath(parentOrg.getNamePath() + parentOrg.getName() + "/");// 父部门名称
			entity.setOrgTypeId(parentOrg.getOrgTypeId());
		} else {
			// With no parent row, the paths become "/". A parentId of -1 also keeps the type
			// already stored for this org.
			if (entity.getParentId() == -1) {// 顶级部门，沿用原机构类型
				Org rootOrg = this.findById(entity.getId());
				if (rootOrg != null) {
					entity.setOrgTypeId(rootOrg.getOrgTypeId());
				}
			}
			entity.setIdPath("/");// 父部门idPath
			entity.setSnPath("/");// 父部门编码
			entity.setNamePath("/");// 父部门名称
		}
	}

	@Override
	public void bindApp(Long orgId, Long appId, Long isDefault) {
		OrgApp orgApp = new OrgApp();
		orgApp.setAppId(appId);
		orgApp.setOrgId(orgId);
		orgApp.setIsDefault(isDefault);
		// Delete-then-insert makes rebinding repeatable and lets isDefault change for an existing
		// pair.
		getSqlSession().delete("imOrgApp.remove", orgApp);
		getSqlSession().insert("imOrgApp.insert", orgApp);
	}

	@Override
	public void unBindApp(Long orgId, Long appId) {
		OrgApp orgApp = new OrgApp();
		orgApp.setAppId(appId);
		orgApp.setOrgId(orgId);
		getSqlSession().delete("imOrgApp.remove", orgApp);
	}

	@Override
	public List<Long> findAppIdsByOrgId(Long orgId) {
		return getSqlSession().selectList("imOrgApp.findAppIdsByOrgId", orgId);
	}

	@Override
	public List<Long> findDefaultAppIdsByOrgId(Long orgId) {
		return getSqlSession().selectList("imOrgApp.findDefaultAppIdsByOrgId", orgId);
	}

	public Map getExtAttrs(Object orgId) {
		// Builds a name-to-value map from NAME/VALUE rows. A repeated NAME keeps the last value; a
		// null NAME throws.
		List<Map> maps = super.getSqlSession().selectList(super.findName("findByOrgExtraAttrs"), orgId);
		Map attrMap = new HashMap();
		for (Map map : maps) {
			attrMap.put(map.get("NAME").toString(), map.get("VALUE"));
		}
		return attrMap;
	}

	@Override
	public void bindAppFunc(List<OrgAppFunc> adds) {
		// One insert per link; an empty list does nothing.
		for (OrgAppFunc oaf : adds) {
			getSqlSession().insert("imOrgAppFunc.insert", oaf);
		}
	}

	@Override
	public void unBindAppFunc(List<OrgAppFunc> dels) {
		for (OrgAppFunc oaf : dels) {
			getSqlSession().delete("imOrgAppFunc.remove", oaf);
		}
	}

	@Override
	public void bindPosition(Long orgId, Long positionId, Long isDefault) {
		OrgPosition op = new OrgPosition();
		op.setPositionId(positionId);
		op.setOrgId(orgId);
		op.setIsDefault(isDefault);
		// The existing link for the pair is cleared before the insert, as in bindApp.
		getSqlSession().insert("imOrgPosition.remove", op);
		getSqlSession().insert("imOrgPosition.insert", op);
	}

	@Override
	public void unBindPosition(Long orgId, Long positionId) {
		OrgPosition op = new OrgPosition();
		op.setPositionId(positionId);
		op.setOrgId(orgId);
		getSqlSession().delete("imOrgPosition.remove", op);

	}

	@Override
	public List export(Org org) {
		return getSqlSession().selectList("exportOrg", org);
	}

	@Override
	public List<Org> findListorgsn(String sn) {
		// The probe Org has only sn set, so the mapper filters on that field.
		Org org = new Org();
		org.setSn(sn);
		return getSqlSession().selectList("imOrg.findListorgsn", org);
	}

	@Override
	public void updateStatus(Org org) {
		// updateTime is stamped on the org before the status statement runs.
		org.setUpdateTime(new Date());
		super.getSqlSession().update(super.findName("updateStatus"), org);
	}
}
