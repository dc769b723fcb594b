/*
 * Config whose condition list is never null, so setWheres calls accumulate. Each setNameField call
 * also adds one more like condition on that column, using the named parameter :name.
 */
package code;

import java.util.ArrayList;
import java.util.List;

public class NameFilterConfig extends Config{

	public NameFilterConfig(){
		super();
		this.wheres=new ArrayList<Where>();
	}
	@Override
	public void setWheres(List<Where> wh) {
		this.wheres.addAll(wh);
	}
	@Override
	public void setNameField(String nameField) {
		this.nameField=nameField;
		RequestParamWhere rrw=new RequestParamWhere(){
			@Override
			protected String reqParamSpecialProcess(String value) {
				// Surrounding the value with % turns the like into a substring match.
				return "%"+value+"%";
			}
		};
		rrw.setValueClass(String.class.getName());
		rrw.setTemplate(this.nameField+" like :name");
		this.wheres.add(rrw);
	}
	
	
}
