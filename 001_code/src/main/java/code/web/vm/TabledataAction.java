package code.web.vm;

/**
 * table数据源
 * 
 *
 */
public class TabledataAction extends TableAction
{

}
