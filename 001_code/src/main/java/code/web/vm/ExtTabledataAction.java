package code.web.vm;

/**
 * 供ExtJS调用的table数据
 * 
 *
 */
public class ExtTabledataAction extends TabledataAction
{

}
