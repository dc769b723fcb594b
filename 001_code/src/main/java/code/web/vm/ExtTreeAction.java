package code.web.vm;

/**
 * 供Ext使用的树操作
 * 
 *
 */
public class ExtTreeAction extends TreeAction
{

	
	
}
