/*
 * Base for Where conditions, storing whether each joins with and (the default) or or.
 */
package code;

public abstract class AbsWhere implements Where{
	private boolean isAnd=true;
	public void setAnd(boolean isAnd){
		this.isAnd=isAnd;
	}
	@Override
	public boolean isAnd(){
		return isAnd;
	}
}
