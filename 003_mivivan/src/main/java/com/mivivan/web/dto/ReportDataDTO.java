/*
 * Carries chart data for a report, either as one series of named values or as several datasets
 * keyed by category index, along with unit, precision and a maximum value. getMaxNum rounds the
 * maximum up to a scale top, getLineNum derives a grid line count from that top, and the total
 * methods sum the values of each series.
 */
package com.mivivan.web.dto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

/**
 * 报表数据
 */
public class ReportDataDTO {
	/** 精确度 **/
	private int decimalPrecision=0;
	/* 单位 */
	private String unit;
	/* 是否相加 */
	private boolean total=true;
	/* 最大值 */
	private BigDecimal maxValue;
	/* 原始数据 */
	private List<Object[]> sourceData;
	/*是否为多维数据*/
	private boolean multi;
	/*多维数据*/
	private MultiData multiData;
	/*单维数据*/
	private List<SingleData> singleDataList;
	/**
	 * 获取最大数字，以1,2,5，10,20,50,100...的方式分割
	 * @return 最大数字
	 */
	public int getMaxNum(){
		// Only the integer part counts, and maxValue must be set: 347.8 becomes "347".
		String maxStr=maxValue.intValue()+"";
		// The leading digit plus one: "347" gives 4, while a leading 9 gives 10, so 950 becomes
		// 1000.
		int nextLeadingDigit=Integer.parseInt(maxStr.substring(0, 1))+1;
		// One zero for each remaining digit, "00" for "347", so the result is 400.
		maxStr=StringUtils.rightPad("", maxStr.length()-1, '0');
		return Integer.parseInt(nextLeadingDigit+maxStr);
	}
	/**
	 * 获取线的条数
	 * @return 线的条数
	 */
	public int getLineNum(){
		// The scale top's leading digit minus one: 400 gives 3 lines, and a top of 1000 or 20
		// gives 1.
		int lineNum=Integer.parseInt((getMaxNum()+"").substring(0, 1))-1;
		return lineNum>0?lineNum:0;
	}
	
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public BigDecimal getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(BigDecimal maxValue) {
		this.maxValue = maxValue;
	}
	public List<Object[]> getSourceData() {
		return sourceData;
	}
	public void setSourceData(List<Object[]> sourceData) {
		this.sourceData = sourceData;
	}
	public boolean isMulti() {
		return multi;
	}
	public void setMulti(boolean multi) {
		this.multi = multi;
	}
	public MultiData getMultiData() {
		return multiData;
	}
	public void setMultiData(MultiData multiData) {
		this.multiData = multiData;
	}
	public List<SingleData> getSingleDataList() {
		return singleDataList;
	}
	public void setSingleDataList(List<SingleData> singleDataList) {
		this.singleDataList = singleDataList;
	}
	/**
	 * 获取单数据总和
	 * @return 总和
	 */
	public BigDecimal getSingleDataTotal(){
		// A null list gives null rather than zero, and an empty list gives zero. Every value must
		// be non-null or add throws.
		if(singleDataList==null){
			return null;
		}
		BigDecimal total=BigDecimal.ZERO;
		for(SingleData sd:singleDataList){
			total=total.add(sd.getValue());
		}
		return total;
	}
	public int getDecimalPrecision() {
		return decimalPrecision;
	}
	public void setDecimalPrecision(int decimalPrecision) {
		this.decimalPrecision = decimalPrecision;
	}
	public boolean isTotal() {
		return total;
	}
	public void setTotal(boolean total) {
		this.total = total;
	}
	/**
	 * One named, colored value in a single-series chart.
	 */
	public static class SingleData{
		private Object name;
		private BigDecimal value;
		private String color;
		public Object getName() {
			return name;
		}
		public void setName(Object name) {
			this.name = name;
		}
		public String getColor() {
			return color;
		}
		public void setColor(String color) {
			this.color = color;
		}
		public BigDecimal getValue() {
			return value;
		}
		public void setValue(BigDecimal value) {
			this.value = value;
		}
		
	}
	/**
	 * Category labels and datasets, each created empty so callers can add to them directly.
	 */
	public static class MultiData{
		private List<Object> categories=new ArrayList<Object>();
		private List<MultiData.Dataset> datasetList=new ArrayList<MultiData.Dataset>();
		
		public List<Object> getCategories() {
			return categories;
		}
		public List<Dataset> getDatasetList() {
			return datasetList;
		}
		/**
		 * 获取数据集的总和
		 * @return 总和
		 */
		public BigDecimal[] getDataTotal(){
			// A null or empty dataset list gives null, not an empty array.
			if(datasetList==null||datasetList.size()<1){
				return null;
			}
			// One total per dataset in list order, each summing every value in that dataset's map
			// whatever its index.
			BigDecimal[] result=new BigDecimal[datasetList.size()];
			for(int i=0;i<result.length;i++){
				result[i]=BigDecimal.ZERO;
			}
			for(int i=0;i<result.length;i++){
				for(BigDecimal value:this.datasetList.get(i).getValueMap().values()){
					result[i]=result[i].add(value);
				}
			}
			return result;
		}
		public static class Dataset{
			private Object name;
			/**
			 * Maps category index to value; the TreeMap keeps the indexes sorted.
			 */
			private TreeMap<Integer, BigDecimal> valueMap;
			private String color;
			/**
			 * Only its size, the number of categories, is used, in getValues.
			 */
			private Map<Object, Integer> indexMap;
			
			public Dataset(Object name,String color,Map<Object, Integer> indexMap){
				this.name=name;
				this.color=color;
				this.indexMap=indexMap;
				valueMap=new TreeMap<Integer, BigDecimal>();
			}
			
			public Object getName() {
				return name;
			}
			public String getColor() {
				return color;
			}
			/**
			 * One value for each index from 0 to indexMap.size()-1, with gaps filled by zero. With
			 * three categories and values only at 0 and 2 this gives [v0, 0, v2]; entries at
			 * indexes outside that range are left out.
			 */
			public List<BigDecimal> getValues() {
				List<BigDecimal> values=new ArrayList<BigDecimal>();
				for(int i=0;i<this.indexMap.size();i++){
					BigDecimal value=valueMap.get(i);
					values.add(value==null?BigDecimal.ZERO:value);
				}
				return values;
			}
			public TreeMap<Integer, BigDecimal> getValueMap() {
				return valueMap;
			}
		}
	}

}
