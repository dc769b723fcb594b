/*
 * Holds the data behind one report chart: a maximum value from which a rounded Y-axis top and
 * segment count are derived, plus either multi-dimension data (a shared category list with one
 * Dataset per series) or a single-dimension list, with totals summed on demand. getLineNum calls
 * getMaxNum, which reads maxValue. So maxValue must be set before either is read, or a
 * NullPointerException results.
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
    private List<Object[]> sourceData;
    private boolean multi;
    private MultiData multiData;
    private List<SingleData> singleDataList;
    private boolean total = true;

    /**
     * Y轴分成多少段
     */
    public int getLineNum() {
        // Takes the leading digit of the rounded maximum and subtracts one: 4000 gives 3, and 1000
        // gives 0.
        int n = Integer.parseInt((getMaxNum() + "").substring(0, 1));
        return n > 0 ? n - 1 : 0;
    }

    /**
     * Y轴最大的值
     */
    public int getMaxNum() {
        // Rounds the integer part up to the next leading digit: 3456.7 becomes "3456" with first
        // digit 3, so the result is 4 followed by three zeros, 4000. A leading 9 carries over: 950
        // gives 10 plus two zeros, 1000. Zero gives 1, and a negative value fails with
        // NumberFormatException because its first character is the minus sign.
        String s = maxValue.intValue() + "";
        int n = Integer.parseInt(s.substring(0, 1));
        return Integer.parseInt((n + 1) + StringUtils.rightPad("", s.length() - 1, '0'));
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
     * 单维度数据总计
     */
    public BigDecimal getSingleDataTotal() {
        // A missing list gives null rather than zero, while an empty list gives zero.
        if (singleDataList == null) {
            return null;
        }
        BigDecimal t = BigDecimal.ZERO;
        for (SingleData data : singleDataList) {
            t = t.add(data.getValue());
        }
        return t;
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
     * 多维度数据
     */
    public static class MultiData {
        private List<Object> categories = new ArrayList<Object>();
        private List<Dataset> datasetList = new ArrayList<Dataset>();

        public List<Object> getCategories() {
            return categories;
        }

        public List<Dataset> getDatasetList() {
            return datasetList;
        }

        /**
         * 纵向合计
         */
        public BigDecimal[] getDataTotal() {
            // Returns one sum per dataset, in datasetList order, adding every value stored in that
            // dataset's value map; with no datasets the result is null, not an empty array.
            if (datasetList == null || datasetList.size() < 1) {
                return null;
            }
            BigDecimal[] totalData = new BigDecimal[datasetList.size()];
            for (int i = 0; i < totalData.length; i++) {
                totalData[i] = BigDecimal.ZERO;
            }
            for (int i = 0; i < totalData.length; i++) {
                Dataset dataset = datasetList.get(i);
                for (BigDecimal d : dataset.getValueMap().values()) {
                    totalData[i] = totalData[i].add(d);
                }
            }
            return totalData;
        }

        public static class Dataset {
            private Object name;
            private String color;
            /**
             * Only the size of this map is read here, and it fixes how many values getValues
             * returns.
             */
            private Map<Object, Integer> categoryIndex;
            /**
             * Values keyed by category position; a position with no entry counts as zero.
             */
            private TreeMap<Integer, BigDecimal> valueMap;

            public Dataset(Object name, String color, Map<Object, Integer> categoryIndex) {
                this.name = name;
                this.color = color;
                this.categoryIndex = categoryIndex;
                this.valueMap = new TreeMap<Integer, BigDecimal>();
            }

            public Object getName() {
                return name;
            }

            public String getColor() {
                return color;
            }

            public List<BigDecimal> getValues() {
                List<BigDecimal> values = new ArrayList<BigDecimal>();
                // Walks positions 0 to size-1, filling gaps with zero and ignoring keys outside
                // that range: size 3 and entries {0=5, 2=7} give [5, 0, 7].
                for (int i = 0; i < categoryIndex.size(); i++) {
                    BigDecimal v = valueMap.get(i);
                    if (v == null) {
                        v = BigDecimal.ZERO;
                    }
                    values.add(v);
                }
                return values;
            }

            /**
             * Returns the live map, so callers add values through it.
             */
            public TreeMap<Integer, BigDecimal> getValueMap() {
                return valueMap;
            }
        }
    }
}
