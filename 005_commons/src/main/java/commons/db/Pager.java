package commons.db;

/**
 * 分页类
 * 
 */
public class Pager {

	//每页大小
	private int recordPerPage = 15;

	//总记录数
	private int recordCount = 0;

	//当前页大小
	private int recordCountCurrentPage = 0;

	//总页数
	private int pageCount = 0;

	//当前页
	private int currentPage = 1;

	/**
	 * 构造器
	 */
	public Pager(){}

	/**
	 * 构造器
	 * @param pRecordPerPage int 每页记录数
	 * @param pCurrentPage int 当前页码
	 */
	public Pager(int pRecordPerPage, int pCurrentPage) {
		if (pRecordPerPage < 0) {
			throw new IllegalArgumentException("每页记录数不得小于0！");
		}
		if (pCurrentPage < 0) {
			throw new IllegalArgumentException("当前页不得小于0！");
		}
		recordPerPage = pRecordPerPage;
		currentPage = pCurrentPage;
	}

	/**
	 * 构造器
	 * @param pCurrentPage int 当前页码
	 */
	public Pager(int pCurrentPage) {
		if (pCurrentPage < 0) {
			throw new IllegalArgumentException("当前页不得小于0！");
		}
		currentPage = pCurrentPage;
	}

	/**
	 * 获取当前页记录数
	 * @return int
	 */
	public int getRecordCountCurrentPage() {
		return recordCountCurrentPage;
	}

	/**
	 * 设置当前页记录数
	 * @param pRecordCountCurrentPage int
	 */
	public void setRecordCountCurrentPage(int pRecordCountCurrentPage) {
		if (pRecordCountCurrentPage < 0) {
			throw new IllegalArgumentException("当前页记录数不得小于0！");
		}
		recordCountCurrentPage = pRecordCountCurrentPage;
	}

	/**
	 * 获取总记录数
	 * @return int
	 */
	public int getRecordCount() {
		return recordCount;
	}

	/**
	 * 设置总记录数
	 * @param recordCount int
	 */
	public void setRecordCount(int recordCount) {
		if (recordCount < 0) {
			throw new IllegalArgumentException("总记录数不得小于0！");
		}
		this.recordCount = recordCount;
	}

	/**
	 * 获取总页数
	 * @return int
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * 设置总页数
	 * @param pageCount int
	 */
	public void setPageCount(int pageCount) {
		if (pageCount < 0) {
			throw new IllegalArgumentException("总页数不得小于0！");
		}
		this.pageCount = pageCount;
	}

	/**
	 * 获取每页大小
	 * @return int
	 */
	public int getRecordPerPage() {
		return recordPerPage;
	}

	/**
	 * 设置每页大小
	 * @param pRecordPerPage int
	 */
	public void setRecordPerPage(int pRecordPerPage) {
		if (pRecordPerPage < 0) {
			throw new IllegalArgumentException("每页的记录数不得小于0！");
		}
		recordPerPage = pRecordPerPage;
	}

	/**
	 * 获取当前页
	 * @return int
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 设置当前页
	 * @param pCurrentPage int
	 */
	public void setCurrentPage(int pCurrentPage) {
		if (pCurrentPage < 0) {
			throw new IllegalArgumentException("当前页不得小于0！");
		}
		currentPage = pCurrentPage;
	}

	/**
	 * 是否有前置页
	 */
	public boolean getHasPre() {
		if (currentPage > 1) {
			return true;
		}
		return false;
	}

	/**
	 * 是否有后置页
	 */
	public boolean getHasNext() {
		if (currentPage < pageCount) {
			return true;
		}
		return false;
	}

	/**
	 * 获得前一页
	 */
	public int getPrePage() {
		if (getHasPre()) {
			return currentPage - 1;
		}
		return 0;
	}

	/**
	 * 获得后一页
	 */
	public int getNextPage() {
		if (getHasNext()) {
			return currentPage + 1;
		}
		return 0;
	}

	/**
	 * 字符串表示
	 * @return 表示字符串
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Pager stat : ").append("总记录数 =").append(recordCount);
		sb.append(", 总页数=").append(pageCount);
		sb.append(", 每页记录数=").append(recordPerPage);
		sb.append(", 当前页码=").append(currentPage);
		return sb.toString();
	}
}
