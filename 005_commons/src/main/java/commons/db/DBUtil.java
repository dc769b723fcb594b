/*
 * Holds one JDBC connection and hands out DBOperator instances that share it and the current
 * dialect. The connection comes from a DataSource, is passed in directly, or is opened by
 * instantiating a driver class. Transactions work by turning auto-commit off in beginTransaction;
 * commit and rollback turn it back on, so begin must come before the operators' updates and one of
 * those must end it. close releases the connection for all operators created from this instance.
 */
package commons.db;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DB操作工具类<br>
 * 自定义JavaBean类<br>
 * 通过JavaBean字段标注 @DBField 与DB字段映射<br>
 * 如果 @DBField 未指定字段名，则自动将类属性名驼峰部分前加"_"
 * 再小写后与DB字段进行映射， 如属性userCode映射user_code字段<br>
 * 
 * 例:<br>
 * public class Bar {<br>
 * &nbsp;@DBField private String barId;<br>
 * &nbsp;@DBField private Date barTime;<br>
 * }<br>
 * <br>
 * Bar(barId, barTime)能映射DB字段bar_id, bar_time<br>
 * 则select bar_id,bar_time from bar_table<br>
 * bar_id和bar_time能分别通过setter自动映射至JavaBean的barId与barTime字段
 */
public class DBUtil {
	protected Logger log = LoggerFactory.getLogger(this.getClass());
	private Connection connection = null;
	/**
	 * Used by operators created afterward; operators already created keep the dialect they were
	 * given.
	 */
	private DBDialect dialect = new DBDialectDefault();
	
	
	public static void main(String[] as) throws Exception{
		queryTest();
	}
	
	/**
	 * Runs three inserts in one transaction, rolls back if any of them throws, and always closes
	 * the connection.
	 */
	public static void queryTest() throws SQLException{
		String url = "jdbc:mysql://127.0.0.1:3306/auth?characterEncoding=utf8";
		String clazz = "com.mysql.jdbc.Driver";
		DBUtil dbu = new DBUtil(url, clazz, "root", "root");
		
		dbu.beginTransaction();
		try{
			dbu.createOperator("insert into htrans_jnl(local_serial,retcode) values('123','22')").update();
			dbu.createOperator("insert into charge_jnl(car_vin) values('11')").update();
			dbu.createOperator("insert into charge_jnl(car_vin) values('11')").update();
			dbu.commit();
		}catch(Exception ex){
			System.out.println(ex.getMessage());
			dbu.rollback();
			return;
		}finally{
			dbu.close();
		}
	}

	/**
	 * 从DataSource获取Connection
	 */
	public DBUtil(DataSource dataSource){
		try {
			connection = dataSource.getConnection();
			log.debug("DB connection opened.");
		} catch (Exception ex) {
			throw new RuntimeException("Get Connection from DataSource error!" ,ex);
		}
	}
	
	/**
	 * 直接通过Connection连接
	 */
	public DBUtil(Connection connection){
		this.connection = connection;
		log.debug("DB connection opened.");
	}
	
	/**
	 * 建立Connection连接
	 */
	public DBUtil(String url, String driver, String user, String pwd) {
		connection = openConnection(url, driver, user, pwd);
		log.debug("DB connection opened.");
	}

	/**
	 * The driver class is instantiated and connected directly, with the user and password passed
	 * as connection properties.
	 */
	private static Connection openConnection(String url, String driver, String user, String pwd) {
		try {
			Properties property = new Properties();
			property.put("user", user);
			property.put("password", pwd);

			Driver jdbcDriver = (Driver) Class.forName(driver).newInstance();
			return jdbcDriver.connect(url, property);
		} catch (Exception e) {
			throw new RuntimeException("Open connection error.", e);
		}
	}
	
	/**
	 * 开启事务
	 * @throws SQLException 
	 */
	public void beginTransaction() throws SQLException{
		// Auto-commit already off means a transaction is open, so nested begins are refused.
		if(!connection.getAutoCommit()){
			//connection is opened transaction
			throw new SQLException("Transaction is opened for connection:"+connection);
		}
		connection.setAutoCommit(false);
		log.debug("######### Transaction begin #########");
	}
	
	/**
	 * 事务提交
	 * @throws SQLException 
	 */
	public void commit() throws SQLException{
		connection.commit();
		// Restores auto-commit so beginTransaction can be called again.
		connection.setAutoCommit(true);
		log.debug("********* Transaction commit *********");
	}
	
	/**
	 * 事务回滚
	 */
	public void rollback(){
		// Failures are only logged, so rollback can be called from catch blocks without throwing;
		// auto-commit is restored even if the rollback fails.
		try{
			connection.rollback();
			log.debug("&&&&&&&&& Transaction rollback &&&&&&&&&");
		}catch (SQLException se) {
			log.warn(se.getMessage());
		}finally {
			try{
				connection.setAutoCommit(true);
			}catch (SQLException e) {
				log.warn(e.getMessage());
			}
		}
	}
	
	/**
	 * 创建使用当前数据库连接的DBOperator
	 */
	public DBOperator createOperator(){
		return new DBOperator(connection, dialect);
	}
	
	/**
	 * 创建使用当前数据库连接的DBOperator
	 */
	public DBOperator createOperator(String sql){
		return new DBOperator(connection, sql, dialect);
	}
	
	/**
	 * 关闭数据库连接
	 */
	public void close() {
		try {
			connection.close();
			if(log.isDebugEnabled())
				log.debug("DB connection closed.");
		} catch (SQLException e) {
			log.warn("Close DB connection error.", e.getMessage());
		}
	}
	
	public void setDialect(DBDialect dialect) {
		this.dialect = dialect;
	}
	
	public void setDialect(String dbName){
		// The class name is DBDialect's full name with dbName appended, e.g. "X" gives
		// "commons.db.DBDialectX"; on failure the previous dialect stays in use.
		String clazz = DBDialect.class.getName() + dbName;
		try{
			dialect = (DBDialect) Class.forName(clazz).newInstance();
		}catch(Exception ex){
			log.error(clazz+" is not a DBDialect class",ex);
		}
	}
}
