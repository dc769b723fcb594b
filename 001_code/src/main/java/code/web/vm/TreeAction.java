/*
 * Builds tree nodes for a Velocity template: the request's key parameter picks a tree
 * configuration, its generated SQL is run, and each row becomes a node with string ids, a folder
 * flag and a clickable flag.
 */
package code.web.vm;

import code.CodeException;
import code.Config;
import code.tree.ClickMatcher;
import code.tree.TreeConfig;
import code.util.CodeUtil;
import code.util.JSEscapeUtil;
import code.util.SpringUtil;
import commons.db.DBUtil;
import commons.db.QueryResult;
import code.web.VmAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.VelocityContext;

/**
 * 树操作
 * 
 *
 */
public class TreeAction implements VmAction
{

	@Override
	public void execute(VelocityContext context, HttpServletRequest req)
	{
		TreeConfig config = (TreeConfig) SpringUtil.getBean(req.getParameter("key"));
		QueryResult qr = queryData(config);
		context.put("nodes", convert(qr, config));
		context.put("expandAll", config.isExpandAll());
	}

	/**
	 * 转换成树形结构
	 * @param qr
	 * @param config
	 * @return
	 */
	private List<TreeNode> convert(QueryResult qr, TreeConfig config)
	{
		// With no rows this returns null, not an empty list, so the template gets a null nodes
		// value.
		if (qr.data == null || qr.data.size() < 1)
		{
			return null;
		}
		
		// Column positions are found once from the head and reused for every row.
		final int idIndex = CodeUtil.getFieldIndex(config.getIdField(), qr.head);
		final int pidIndex = CodeUtil.getFieldIndex(config.getPidField(), qr.head);
		final int nameIndex = CodeUtil.getFieldIndex(config.getNameField(), qr.head);
		
		ArrayList<TreeNode> nodes = new ArrayList<TreeNode>();
		for (Object o : qr.data)
		{
			Object[]  oo = (Object[]) o;
			
			TreeNode node = new TreeNode();
			// Values become strings by concatenation, and the null check keeps a null column as
			// null instead of the text "null".
			node.setId(oo[idIndex] != null ? oo[idIndex] + "" : null);
			node.setPid(oo[pidIndex] != null ? oo[pidIndex] + "" : null);
			node.setName(JSEscapeUtil.escape(oo[nameIndex] != null ? oo[nameIndex] + "" : null));
			node.setParent(isParent(oo, config, qr));//是否是父节点
			node.setCanClick(canClick(oo, config, qr));
			nodes.add(node);
		}
		
		return nodes;
	}
	
	public boolean canClick(Object[] oo, TreeConfig config, QueryResult qr)
	{
		// With clickFilter true, the matchers exclude: a row is clickable unless one of them
		// matches. With it false, only a matching row is clickable. With no matchers, a row is
		// clickable exactly when clickFilter is true.
		boolean isFilter = !config.isClickFilter();
		if (config.getClickMatchers() != null)
		{
			for (ClickMatcher cm : config.getClickMatchers())
			{
				if (cm.isMatch(oo, qr.head))
				{
					isFilter = config.isClickFilter();
					break;
				}
			}
		}
		return !isFilter;
	}
	
	public boolean isParent(Object[] node, TreeConfig config, QueryResult qr)
	{
		// Without a folder-aware helper, every node is a leaf.
		if (config.getFolderAware() != null)
		{
			return config.getFolderAware().isFolder(node, qr.head);
		}
		
		return false;
	}
	
	/**
	 * 查询数据库获得列表
	 * @param config
	 * @return
	 */
	protected QueryResult queryData(TreeConfig config)
	{
		DBUtil dbu = (DBUtil) SpringUtil.getBean(SpringUtil.DBUTIL_NAME);
		try
		{
			Config.SqlData sd = config.generateSql();
			return dbu.createOperator(sd.sql).setParameter(sd.paramMap).query();
		}
		catch (Exception e)
		{
			// A CodeException passes through unchanged; any other exception is wrapped with a
			// database-query message.
			if (e instanceof CodeException)
			{
				throw (CodeException) e;
			}
			else
			{
				throw new CodeException("查询数据库发生异常！", e);
			}
		}
		finally
		{
			// Closes the DBUtil whether the query succeeded or failed.
			dbu.close();
		}
	}
}
