/*
 * Carries data for one chart or report, either single-series (name and value pairs) or
 * multi-series (categories with several datasets), together with unit, decimal precision, a raw
 * row source and a total-column switch. The isMulti flag marks which shape is in use. getMaxNum
 * and getLineNum round the maximum value up to a scale for the axis. The nested MultiData keeps
 * per-dataset values sparsely by category position and expands them into dense, zero-filled lists
 * on request.
 */
package com.mivivan.web.dto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

public class ReportDataDTO {
    private String unit;
    private int decimalPrecision = 0;
    private BigDecimal maxValue;
    private List<Object[]> sourceData; // 构建数据的数据源

    private boolean multi; // 标记为多维报表
    private MultiData multiData; // 多维报表数据

    private List<SingleData> singleDataList; //单维报表数据
    private boolean total = true; //添加合计值列

    /**
     * Uses the leading digit of the rounded axis maximum, minus one and floored at zero: 347
     * rounds to 400, giving 3, while 950 rounds to 1000, giving 0.
     */
    public int getLineNum() {
        int lineNum = Integer.parseInt((getMaxNum() + "").substring(0, 1)) - 1;
        lineNum = lineNum > 0 ? lineNum : 0;
        return lineNum;
    }

    /**
     * Raises the leading digit of the integer part by one and pads zeros back to the original
     * digit count. For example, 347 gives 4 followed by "00", so 400, and 950 gives 10 followed by
     * "00", so 1000. A value below 10, such as 5, gives 6, and 0.7 truncates to 0 and gives 1.
     * maxValue must be set and non-negative, since a leading '-' cannot be parsed as a digit.
     */
    public int getMaxNum() {
        int num = Integer.parseInt((maxValue.intValue() + "").substring(0, 1));
        num += 1;
        String isStr = Integer.parseInt(num + StringUtils.rightPad("", (maxValue.intValue() + "").length() - 1, '0')) + "";
        return Integer.parseInt(isStr);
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

    //单维合计
    public  BigDecimal getSingleDataTotal(){
        // A null list gives null, while an empty list gives zero.
        if(singleDataList == null) return null;
        BigDecimal total = BigDecimal.ZERO;
        for (SingleData sd : singleDataList) {
            total= total.add(sd.getValue());
        }
        return total;
    }

    public static class SingleData {
        private Object name;
        private BigDecimal value;

        public SingleData(Object name, BigDecimal value) {
            this.name = name;
            this.value = value;
        }

        public Object getName() {
            return name;
        }

        public BigDecimal getValue() {
            return value;
        }
    }

    public static class MultiData {
        private List<Object> categories; // 各刻度显示的标签文本
        private List<Dataset> datasetList;

        public MultiData() {
            this.categories = new ArrayList<Object>();
            this.datasetList = new ArrayList<Dataset>();
        }

        public List<Object> getCategories() {
            return categories;
        }

        public List<Dataset> getDatasetList() {
            return datasetList;
        }

        /**
         * Returns one sum per dataset, in dataset order, of every stored value, or null when there
         * are no datasets.
         */
        public BigDecimal[] getDataTotal() {
            if (datasetList == null || datasetList.size() < 1) {
                return null;
            }
            BigDecimal[] bds = new BigDecimal[datasetList.size()];
            for (int i = 0; i < bds.length; i++) {
                bds[i] = BigDecimal.ZERO;
            }
            for (int i = 0; i < bds.length; i++) {
                Dataset ds = datasetList.get(i);
                for(BigDecimal cur:ds.getValueMap().values()){
                    bds[i]=bds[i].add(cur);
                }
            }
            return bds;
        }

        public static class Dataset {

            private Object name;
            private String color; // 对应数据集的颜色

            // 值数据（数据不连续）。 key是对应刻度的位置， 如第1个刻度的key值为0,
            // 第2个刻度的key值为1 值单位为原单位
            private TreeMap<Integer, BigDecimal> valueMap;
            /**
             * Shared category-to-position map; its size sets how many entries getValues returns.
             */
            private Map<Object, Integer> categoryIndex; // 刻度名称及其对应key

            public Dataset(Object name, String color,
                    Map<Object, Integer> categoryIndex) {
                this.name = name;
                this.color = color;
                this.categoryIndex=categoryIndex;
                this.valueMap = new TreeMap<Integer, BigDecimal>();
            }

            public Object getName() {
                return name;
            }

            public String getColor() {
                return color;
            }

            // 获取值列表，返回的列表连续，按刻度顺序，空点值为0
            // 值单位为原单位
            public List<BigDecimal> getValues() {
                List<BigDecimal> list = new ArrayList<BigDecimal>();
                for (int i = 0; i < categoryIndex.size(); i++) {
                    BigDecimal num = valueMap.get(i);
                    list.add(num == null ? BigDecimal.ZERO : num);
                }
                return list;
            }

            public TreeMap<Integer, BigDecimal> getValueMap() {
                return valueMap;
            }
        }
    }

    public int getDecimalPrecision() {
        return decimalPrecision;
    }

    public void setDecimalPrecision(int decimalPrecision) {
        this.decimalPrecision = decimalPrecision;
    }

    /**
     * Defaults to true, so a total column is added unless it is switched off.
     */
    public boolean isTotal() {
        return total;
    }

    public void setTotal(boolean total) {
        this.total = total;
    }
}
