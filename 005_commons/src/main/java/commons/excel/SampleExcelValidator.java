/*
 * Builds an ExcelValidator from two delimited strings. titles and patterns are set through
 * setters, then init splits each on the separator, compiles one Pattern per piece and rejects
 * mismatched counts. init must run after the setters, because the getters return only the arrays
 * it builds and are null before it runs.
 */
package commons.excel;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * ExcelValidator的一个简单实现类
 * 
 */
public class SampleExcelValidator implements ExcelValidator {

	private static Logger log = Logger.getLogger(SampleExcelValidator.class);

	/**
	 * String.split reads the separator as a regex, and it also drops trailing empty pieces, so
	 * "a;b;" gives two items.
	 */
	private String separator = ";";
	private String titles;
	private String patterns;
	 

	private Pattern[] patternArray;
	private String[] titleArray;

	public SampleExcelValidator() {
		super();
	}

	public void init() {
		if (titles != null) {
			titleArray = titles.split(separator);
		}
		if (patterns != null) {
			String[] ss = patterns.split(separator);
			patternArray = new Pattern[ss.length];
			for (int i = 0; i < ss.length; i++) {
				if (log.isDebugEnabled()) {
					log.debug(new StringBuilder("regex_").append(i).append(" -> [").append(ss[i]).append("]").toString());
				}
				patternArray[i] = java.util.regex.Pattern.compile(ss[i]);
			}
		}

		// Counts are compared only when both strings were set. For example, titles "a;b" with
		// patterns "x" throws, reporting patternArray.length=1 and titleArray.length=2.
		if (patternArray != null && titleArray != null && patternArray.length != titleArray.length) {
			throw new IllegalArgumentException(new StringBuilder("patternArray.length=").append(patternArray.length)
					.append(", titleArray.length=").append(titleArray.length).toString());
		}
	}

	@Override
	public Pattern[] getDataPattern() {
		return this.patternArray;
	}

	@Override
	public String[] getTitle() {
		return this.titleArray;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public String getPatterns() {
		return patterns;
	}

	public void setPatterns(String patterns) {
		this.patterns = patterns;
	} 

}
