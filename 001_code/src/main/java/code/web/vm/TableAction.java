/*
 * Builds a paged table view: the request's key parameter picks a table configuration, one page is
 * queried, and each row is cut down to a map of its id, name and view fields, which is sent to the
 * Velocity context.
 */
package code.web.vm;

import code.CodeService;
import code.table.CodeTablePage;
import code.table.TableConfig;
import code.table.ViewField;
import code.util.SpringUtil;
import commons.db.Pager;
import commons.db.QueryResult;
import code.web.VmAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.VelocityContext;

/**
 * table数据查询
 * 
 *
 */
public class TableAction implements VmAction
{
	private static final CodeService codeService = new CodeService();
	public static final CodeTablePage codeTablePage = new CodeTablePage();

	
	
	@Override
	public void execute(VelocityContext ctx, HttpServletRequest req)
	{
		Pager pv = CodeTablePage.createPager();
		// The key parameter names the bean, and a bean that is not a TableConfig fails the cast.
		TableConfig config = (TableConfig) SpringUtil.getBean(req.getParameter("key"));
		QueryResult data = codeService.tableCreate(config, pv);
		// Maps head field names to array positions so each row's values can be read by name.
		Map<String, Integer> indexMap = codeService.getFieldIndexMap(data.getHead());
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object o : data.data)
		{
			Object[] oo = (Object[]) o;
			Map<String, Object> row = new HashMap<String, Object>();
			
			//增加id和name列
			row.put(config.getIdField(), oo[indexMap.get(config.getIdField())]);
			row.put(config.getNameField(), oo[indexMap.get(config.getNameField())]);
			
			//增加显示列
			if (config.getViewFields() != null && config.getViewFields().size() > 0)
			{
				for (ViewField vf : config.getViewFields())
				{
					// Every id, name and view field must appear in the result head; a missing one
					// gives a null index, which fails when it is unboxed.
					row.put(vf.getField(), oo[indexMap.get(vf.getField())]);
				}
			}
			
			list.add(row);
		}
		ctx.put("config", config);
		ctx.put("list", list);
		ctx.put("pageHtml", codeTablePage.generateHtml(pv));
		ctx.put("pageJs", codeTablePage.generateJs());
	}

}
