package commons.hibernate;

/** 
 * 标识：数据日志
 */ 
public interface DBLog {

}
