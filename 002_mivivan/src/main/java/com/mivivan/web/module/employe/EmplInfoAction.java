/*
 * Struts2-style action behind the employee pages, handling on-job and off-job lists with Excel
 * export, a two-step Excel import, batch photo upload, add, edit, detail and delete, plus two
 * plain-text lookups. Each public method chooses a branch from a request parameter equal to "1" or
 * from getOper(), calls the EmplInfoService returned by getService(), stores results in fields
 * that the getters expose to the view, and returns a result name. The import depends on call
 * order. The preview request fills excelData and columnSelectedArray. The import request then
 * relies on the setters to bind those values again from the submitted form.
 */
package com.mivivan.web.module.employe;

import com.mivivan.ConfigException;
import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantEmplInfo.EmplInfoColumn;
import com.mivivan.web.dto.EmplPhoto;
import com.mivivan.web.pojo.EmplContract;
import com.mivivan.web.pojo.EmplEducation;
import com.mivivan.web.pojo.EmplHealth;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplInfoExtconf;
import com.mivivan.web.pojo.EmplLeave;
import com.mivivan.web.pojo.EmplQualification;
import com.mivivan.web.pojo.EmplRelation;
import com.mivivan.web.pojo.EmplResume;
import com.mivivan.web.pojo.EmplReward;
import com.mivivan.web.pojo.EmplTrain;
import com.mivivan.web.pojo.EmplTransfer;
import com.mivivan.web.pojo.EmplWorkHistory;

import commons.excel.ExcelParser;
import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.xwork.StringUtils;
import org.springframework.dao.DataIntegrityViolationException;

public class EmplInfoAction extends BaseAction {
	private static final long serialVersionUID = 3229301040434811429L;

	/**
	 * Upload fields bound by setters using the Struts2 naming pattern, where ContentType and
	 * FileName are suffixes of the file property. add() and edit() pass all three to the service.
	 */
	private File photoFile;
	private String photoFileContentType;
	private String photoFileFileName;

	private EmplInfo emplInfo;

	/**
	 * Search range bounds. The list methods pass this action into service.list, so these bounds
	 * reach the query only through their getters.
	 */
	private String birthBegin;
	private String birthEnd;
	private Date firstBegin;
	private Date firstEnd;
	private Date regularBegin;
	private Date regularEnd;
	private Date incompBegin;
	private Date incompEnd;
	private Date terminateBegin;
	private Date terminateEnd;
	private List<EmplInfo> emplInfoList;
	/**
	 * Rows from the uploaded spreadsheet. Preview fills this field and a successful import clears
	 * it to null.
	 */
	private List<String[]> excelData;
	private List<EmplInfoColumn> columnHeaderList;
	/**
	 * Holds one chosen target column for each spreadsheet column. Preview sizes it from the first
	 * normalized row, and the import step reads it back through the setter.
	 */
	private String[] columnSelectedArray;
	private File excelFile;
	/**
	 * Holds the date pattern used to read date cells on import. It defaults to "yyyy-MM-dd" and
	 * can be replaced through setDateFormat.
	 */
	private String dateFormat = STRINGS[38];
	/**
	 * When this equals "update", the import updates existing employees instead of treating them as
	 * new.
	 */
	private String importType;
	/**
	 * Download payload for the "excel" result. The export branches always set the stream, its
	 * length and the header file name together.
	 */
	private InputStream inputStream;
	private Integer contentLength;
	private String fileName;
	private List<EmplInfoExtconf[]> extconfList;
	private Map<Integer, String> extData;
	private List<EmplWorkHistory> workHistoryList;
	private List<EmplEducation> educationList;
	private List<EmplTrain> trainList;
	private List<EmplRelation> relationList;
	private List<EmplQualification> qualiList;
	private List<EmplResume> resumeList;
	private List<EmplLeave> leaveList;
	private List<EmplContract> contractList;
	private List<EmplTransfer> transferList;
	private List<EmplReward> rewardList;
	private List<EmplHealth> healthList;

	/**
	 * Batch of photos that uploadPhotos sends to service.batchPic.
	 */
	private List<EmplPhoto> photoFiles;

	/**
	 * Holds literals shared by every action method, each referenced by its index. Inserting or
	 * reordering entries silently changes which parameter, result name or message a method uses.
	 * For example, index 2 is the flag value "1" and index 6 is "success".
	 */
	private static final String[] STRINGS;

	// Strings are stored XOR-encoded and decoded once when the class is loaded.
	static {
		STRINGS = new String[] {
				"query", "search", "1", "message", "export",
				"excel", "success", "离职员工.xls", "delete", "离职员工",
				"ISO-8859-1", "UTF-8", "photo", "张", "成功上传照片",
				"upload", "plaintext", "add", "在职员工", "在职员工.xls",
				"added", "，请继续填写其他资料", "已添加员工：", "员工编号已存在", "update",
				"名员工", "preview", "成功导入", "文件已读入，请为各列选择对应的字段", "文件中没有可读取的数据，请上传Excel文件",
				"解析员工导入文件出错", "import", "读取文件出错，请上传Excel文件", "detail", "id",
				"checkDate", "certDate", "beginDate", "yyyy-MM-dd"
		};
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 56;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 59;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 50;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Returns the service answer as the text body. Concatenating it with "" turns it into a
	 * String.
	 */
	public String emplNoExists() {
		EmplInfoService service = (EmplInfoService) getService();
		plaintext = service.emplNoExists(emplInfo.getEmplNo()) + ""; //$NON-NLS-1$
		return STRINGS[16];
	}

	/**
	 * Writes "id,name" of the manager of emplInfo's organization, or an empty body when there is
	 * none. emplInfo and its emplOrg must be bound, or the call fails on null.
	 */
	public String emplManager() {
		EmplInfoService service = (EmplInfoService) getService();
		EmplInfo manager = service.getManager(emplInfo.getEmplOrg().getId());
		if (manager == null) {
			plaintext = ""; //$NON-NLS-1$
		} else {
			plaintext = manager.getId() + "," + manager.getName(); //$NON-NLS-1$
		}

		return STRINGS[16];
	}

	/**
	 * When upload=1, this stores photoFiles and reports the stored count in a message. Otherwise
	 * it loads the on-job list without export so the photo page can be shown.
	 */
	private String uploadPhotos() {
		EmplInfoService service = (EmplInfoService) getService();
		if (STRINGS[2].equals(getParam(STRINGS[15]))) {
			int num = service.batchPic(photoFiles);
			setMessage(new Message(STRINGS[14] + num + STRINGS[13], true));
			return STRINGS[3];
		} else {
			emplInfoList = service.list(this, EmplInfoStatus.ON_JOB, false);
			return STRINGS[12];
		}
	}

	/**
	 * A photo=1 request is diverted to uploadPhotos before any oper handling. "preview" and
	 * "import" are checked in turn, and since getOper() can match only one of them, a request runs
	 * at most one step. Both steps end on the "success" result.
	 */
	public String emplImport() {
		EmplInfoService service = (EmplInfoService) getService();
		if (STRINGS[2].equals(getParam(STRINGS[12]))) {
			return uploadPhotos();
		}

		if (STRINGS[26].equals(getOper())) {
			FileInputStream fis = null;
			try {
				// If parsing throws, the catch below logs the error and shows the read-failure
				// message instead of the preview.
				fis = new FileInputStream(excelFile);
				excelData = ExcelParser.parse(fis);
				// A null or empty parse result sets a failure message, and no column mapping is
				// prepared.
				if (excelData == null || excelData.size() < 1) {
					setMessage(new Message(STRINGS[29], false));
				} else {
					setMessage(new Message(STRINGS[28], true));
					excelData = ExcelParser.normal(excelData, 0);
					// The width comes from the first row after normalization. For example, a
					// 7-column sheet yields 7 slots, all null until the user picks their targets.
					columnSelectedArray = new String[excelData.get(0).length];

					columnHeaderList = service.listAllColumn();
				}
			} catch (Exception e) {
				log.error(STRINGS[30], e);
				setMessage(STRINGS[32], false);
			} finally {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}

		if (STRINGS[31].equals(getOper())) {
			try {
				// Any other importType value, including null, gives updateWhenExists=false.
				boolean updateWhenExists = STRINGS[24].equals(importType);
				int num = service.importEmpl(columnSelectedArray, excelData, dateFormat, updateWhenExists);
				setMessage(new Message(STRINGS[27] + num + STRINGS[25], true));
				// Clearing the rows keeps the page from showing the preview table again after a
				// successful import.
				excelData = null;
			} catch (ConfigException e) {
				setMessage(e.getErrorMessage());
				// On a ConfigException, excelData is kept and the column list is reloaded so the
				// mapping page can be shown again with the error.
				columnHeaderList = service.listAllColumn();
			}
		}

		return STRINGS[6];
	}

	/**
	 * With query=1 this returns the on-job list. Otherwise it returns the "search" result.
	 */
	public String listOnQuery() {
		EmplInfoService service = (EmplInfoService) getService();
		if (STRINGS[2].equals(getParam(STRINGS[0]))) {
			emplInfoList = service.list(this, EmplInfoStatus.ON_JOB, false);
			return STRINGS[6];
		} else {
			return STRINGS[1];
		}
	}
	
	public String listOn() throws UnsupportedEncodingException {
		EmplInfoService service = (EmplInfoService) getService();
		// Export takes precedence over query. The third argument to service.list is true here and
		// false for the page list below.
		if (STRINGS[2].equals(getParam(STRINGS[4]))) {
			emplInfoList = service.list(this, EmplInfoStatus.ON_JOB, true);
			byte[] bytes = service.export(emplInfoList, STRINGS[18]);
			// The file name's UTF-8 bytes are read as ISO-8859-1 characters. A header written in
			// ISO-8859-1 then carries the raw UTF-8 bytes of the non-ASCII name.
			this.fileName = new String(STRINGS[19].getBytes(STRINGS[11]), STRINGS[10]);
			contentLength = bytes.length;
			this.inputStream = new ByteArrayInputStream(bytes);
			return STRINGS[5];
		} else {
			if (STRINGS[2].equals(getParam(STRINGS[0]))) {
				emplInfoList = service.list(this, EmplInfoStatus.ON_JOB, false);
				return STRINGS[6];
			} else {
				return STRINGS[1];
			}
		}
	}

	/**
	 * Parameters are checked in fixed precedence: delete, then export, then query, and the
	 * "search" result when none of them is "1".
	 */
	public String listOff() throws UnsupportedEncodingException {
		EmplInfoService service = (EmplInfoService) getService();
		if (STRINGS[2].equals(getParam(STRINGS[8]))) {
			setMessage(service.delete(emplInfo));

			return STRINGS[3];
		} else {
			if (STRINGS[2].equals(getParam(STRINGS[4]))) {
				emplInfoList = service.list(this, EmplInfoStatus.OFF_JOB, true);
				byte[] bytes = service.export(emplInfoList, STRINGS[9]);
				contentLength = bytes.length;
				this.inputStream = new ByteArrayInputStream(bytes);
				this.fileName = new String(STRINGS[7].getBytes(STRINGS[11]), STRINGS[10]);
				return STRINGS[5];
			} else {
				if (STRINGS[2].equals(getParam(STRINGS[0]))) {
					emplInfoList = service.list(this, EmplInfoStatus.OFF_JOB, false);
					return STRINGS[6];
				} else {
					return STRINGS[1];
				}
			}
		}
	}

	/**
	 * With no bound employee or a blank name, this opens the form pre-filled with the next
	 * employee number. A failed save clears the upload fields so the form shown again does not
	 * carry the old file, then shows the service's message.
	 */
	public String add() {
		EmplInfoService service = (EmplInfoService) getService();
		if (emplInfo == null || StringUtils.isBlank(emplInfo.getName())) {
			emplInfo = new EmplInfo();
			emplInfo.setEmplNo(service.getNextEmplNo());
			return STRINGS[17];
		}
		Message message = service.add(emplInfo, photoFile, photoFileFileName, photoFileContentType);
		if (message.isSuccess()) {
			return STRINGS[6];
		} else {
			// 出错
			photoFile = null;
			photoFileContentType = null;
			photoFileFileName = null;
			setMessage(message);
			return STRINGS[17];
		}
	}

	/**
	 * With detail=1, the employee is reloaded by id before the other calls, so the extension data
	 * and every related list are fetched for the stored entity rather than the request-bound one
	 * that holds only an id. Each list call passes a property name that depends on the record
	 * type: "id" for most, "checkDate" for health, "certDate" for qualifications, and "beginDate"
	 * for work history, education and training.
	 */
	public String detail() {
		if (STRINGS[2].equals(getParam(STRINGS[33]))) {
			EmplInfoService service = (EmplInfoService) getService();
			emplInfo = (EmplInfo) service.getObject(EmplInfo.class, emplInfo.getId());
			extconfList = service.getExtconfList();
			extData = service.getExtData(emplInfo);
			leaveList = (List<EmplLeave>) service.list(EmplLeave.class, STRINGS[34], emplInfo);
			contractList = (List<EmplContract>) service.list(EmplContract.class, STRINGS[34], emplInfo);
			transferList = (List<EmplTransfer>) service.list(EmplTransfer.class, STRINGS[34], emplInfo);
			rewardList = (List<EmplReward>) service.list(EmplReward.class, STRINGS[34], emplInfo);
			healthList = (List<EmplHealth>) service.list(EmplHealth.class, STRINGS[35], emplInfo);

			workHistoryList = (List<EmplWorkHistory>) service.list(EmplWorkHistory.class, STRINGS[37], emplInfo);
			educationList = (List<EmplEducation>) service.list(EmplEducation.class, STRINGS[37], emplInfo);
			trainList = (List<EmplTrain>) service.list(EmplTrain.class, STRINGS[37], emplInfo);
			relationList = (List<EmplRelation>) service.list(EmplRelation.class, STRINGS[34], emplInfo);
			qualiList = (List<EmplQualification>) service.list(EmplQualification.class, STRINGS[36], emplInfo);
			resumeList = (List<EmplResume>) service.list(EmplResume.class, STRINGS[34], emplInfo);

			return STRINGS[33];
		} else {
			return STRINGS[6];
		}
	}

	/**
	 * A blank name means the edit form is being opened. The employee is loaded by id, and added=1
	 * adds a message naming the employee just created. A non-blank name saves through the service.
	 * A DataIntegrityViolationException is reported as "employee number already exists" and logged
	 * as a warning.
	 */
	public String edit() {
		EmplInfoService service = (EmplInfoService) getService();
		if (StringUtils.isBlank(emplInfo.getName())) {
			emplInfo = (EmplInfo) service.getObject(EmplInfo.class, emplInfo.getId());
			if (STRINGS[2].equals(getParam(STRINGS[20]))) {
				setMessage(new Message(STRINGS[22] + emplInfo.getName() + STRINGS[21], true));
			}
		} else {
			try {
				setMessage(service.edit(emplInfo, photoFile, photoFileFileName, photoFileContentType));
			} catch (DataIntegrityViolationException e) {
				setMessage(new Message(STRINGS[23], false));
				log.warn("", e); //$NON-NLS-1$
			}
		}
		return STRINGS[6];
	}

	/**
	 * Does the same as the delete branch of listOff and returns the "message" result.
	 */
	public String delete() {
		EmplInfoService service = (EmplInfoService) getService();
		setMessage(service.delete(emplInfo));

		return STRINGS[3];
	}

	public EmplInfo getEmplInfo() {
		return this.emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	public List<EmplInfo> getEmplInfoList() {
		return emplInfoList;
	}

	public void setPhotoFile(File photoFile) {
		this.photoFile = photoFile;
	}

	public void setPhotoFileContentType(String photoFileContentType) {
		this.photoFileContentType = photoFileContentType;
	}

	public void setPhotoFileFileName(String photoFileFileName) {
		this.photoFileFileName = photoFileFileName;
	}

	public String getBirthBegin() {
		return birthBegin;
	}

	public void setBirthBegin(String birthBegin) {
		this.birthBegin = birthBegin;
	}

	public String getBirthEnd() {
		return birthEnd;
	}

	public void setBirthEnd(String birthEnd) {
		this.birthEnd = birthEnd;
	}

	public Date getFirstBegin() {
		return firstBegin;
	}

	public void setFirstBegin(Date firstBegin) {
		this.firstBegin = firstBegin;
	}

	public Date getFirstEnd() {
		return firstEnd;
	}

	public void setFirstEnd(Date firstEnd) {
		this.firstEnd = firstEnd;
	}

	public Date getRegularBegin() {
		return regularBegin;
	}

	public void setRegularBegin(Date regularBegin) {
		this.regularBegin = regularBegin;
	}

	public Date getRegularEnd() {
		return regularEnd;
	}

	public void setRegularEnd(Date regularEnd) {
		this.regularEnd = regularEnd;
	}

	public Date getIncompBegin() {
		return incompBegin;
	}

	public void setIncompBegin(Date incompBegin) {
		this.incompBegin = incompBegin;
	}

	public Date getIncompEnd() {
		return incompEnd;
	}

	public void setIncompEnd(Date incompEnd) {
		this.incompEnd = incompEnd;
	}

	public Date getTerminateBegin() {
		return terminateBegin;
	}

	public void setTerminateBegin(Date terminateBegin) {
		this.terminateBegin = terminateBegin;
	}

	public Date getTerminateEnd() {
		return terminateEnd;
	}

	public void setTerminateEnd(Date terminateEnd) {
		this.terminateEnd = terminateEnd;
	}

	public File getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(File excelFile) {
		this.excelFile = excelFile;
	}

	public List<String[]> getExcelData() {
		return excelData;
	}

	public void setExcelData(List<String[]> excelData) {
		this.excelData = excelData;
	}

	public List<EmplInfoColumn> getColumnHeaderList() {
		return columnHeaderList;
	}

	public void setColumnHeaderList(List<EmplInfoColumn> columnHeaderList) {
		this.columnHeaderList = columnHeaderList;
	}

	public String[] getColumnSelectedArray() {
		return columnSelectedArray;
	}

	public List<EmplInfoExtconf[]> getExtconfList() {
		return extconfList;
	}

	public Map<Integer, String> getExtData() {
		return extData;
	}

	public List<EmplWorkHistory> getWorkHistoryList() {
		return workHistoryList;
	}

	public List<EmplEducation> getEducationList() {
		return educationList;
	}

	public List<EmplTrain> getTrainList() {
		return trainList;
	}

	public List<EmplRelation> getRelationList() {
		return relationList;
	}

	public List<EmplQualification> getQualiList() {
		return qualiList;
	}

	public List<EmplResume> getResumeList() {
		return resumeList;
	}

	public List<EmplLeave> getLeaveList() {
		return leaveList;
	}

	public List<EmplContract> getContractList() {
		return contractList;
	}

	public List<EmplTransfer> getTransferList() {
		return transferList;
	}

	public List<EmplReward> getRewardList() {
		return rewardList;
	}

	/**
	 * Bound from the mapping form submitted in the import step and read by service.importEmpl.
	 */
	public void setColumnSelectedArray(String[] columnSelectedArray) {
		this.columnSelectedArray = columnSelectedArray;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * Replaces the "yyyy-MM-dd" default before the import step parses date cells.
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public Integer getContentLength() {
		return contentLength;
	}

	public String getFileName() {
		return fileName;
	}

	public String getImportType() {
		return importType;
	}

	public void setImportType(String importType) {
		this.importType = importType;
	}

	/**
	 * Bound from the batch photo upload form and used only when upload=1.
	 */
	public List<EmplPhoto> getPhotoFiles() {
		return photoFiles;
	}

	public void setPhotoFiles(List<EmplPhoto> photoFiles) {
		this.photoFiles = photoFiles;
	}

	public List<EmplHealth> getHealthList() {
		return healthList;
	}

}
