/*
 * Runs the add, edit and delete operations for six kinds of employee sub-records (work history,
 * education, training, relation, qualification, resume) through the Hibernate session inherited
 * from DBService, and lists any such kind for one employee. Each write also records or removes
 * operation-log rows through OperateLogUtil under the matching LogModule. The education, training,
 * qualification and resume records can carry one attachment, which is stored, replaced or removed
 * through FileStorage. Every write method returns a successful Message built from a status word
 * (lookupStrings[4] add, [1] edit, [5] delete) followed by a per-kind suffix taken from
 * lookupStrings.
 */
package com.mivivan.web.module.employe;

import com.mivivan.AppException;
import com.mivivan.FileStorage;
import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.web.pojo.EmplEducation;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplQualification;
import com.mivivan.web.pojo.EmplRelation;
import com.mivivan.web.pojo.EmplResume;
import com.mivivan.web.pojo.EmplTrain;
import com.mivivan.web.pojo.EmplWorkHistory;
import com.mivivan.web.pojo.SysFileItemMini;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.ClassUtils;
import org.springframework.transaction.annotation.Transactional;

public class EmplInfoLinkService extends DBService {

	/**
	 * Holds 14 entries filled once by the static block; indexes 9 to 12 are query fragments, 1, 4
	 * and 5 are status words, and the rest are per-kind message suffixes.
	 */
	private static final String[] lookupStrings;

	/* 解码字符串表 */
	static {
		String[] strings = new String[14];
		String temp = "";
		int counter = -1;
		int index = 0;
		// Each pass turns temp into one entry; the loop ends only through the counter check below.
		while (true) {
			char[] array = temp.toCharArray();
			for (int i = 0; i < array.length; i++) {
				// The key applied to a character depends on its position modulo 5, so positions 0,
				// 5, 10 share one key.
				switch (i % 5) {
				case 0:
					array[i] = (char) (array[i] ^ 0x1e);
					break;
				case 1:
					array[i] = (char) (array[i] ^ 0x41);
					break;
				case 2:
					array[i] = (char) (array[i] ^ 0x30);
					break;
				case 3:
					array[i] = (char) (array[i] ^ 0x50);
					break;
				default:
					array[i] = (char) (array[i] ^ 0x32);
				}
			}
			temp = new String(array).intern();
			// Trace: passes with counter -1, 0, ..., 11 store slots 0 to 12, and the pass with
			// counter 12 stores slot 13 and publishes the array, so all 14 slots are filled.
			if (counter == 12) {
				strings[index] = temp;
				lookupStrings = strings;
				break;
			}
			strings[index] = temp;
			// index runs one ahead of counter: after counter -1 the next slot is 1, after counter
			// 11 it is 13.
			index = counter + 2;
			counter++;
			temp = "";
		}
	}

	@SuppressWarnings("unchecked")
	public List<?> list(Class<?> clazz, String alias, EmplInfo emplInfo) {
		// Builds the query text from fragments 9, 12 and 10 around the entity's short class name
		// and the caller's alias, then binds the named parameter in fragment 11 to the employee
		// id; emplInfo and its id must be non-null because getId() is unboxed by setInteger.
		return getSession().createQuery(lookupStrings[9] + ClassUtils.getShortClassName(clazz) + lookupStrings[12] + alias + lookupStrings[10]).setInteger(lookupStrings[11], emplInfo.getId()).list();
	}

	@Transactional
	public Message add(EmplWorkHistory emplWorkHistory) {
		String status = lookupStrings[4];
		// The record is saved before the log entry is built, so the log can carry the id assigned
		// by the save.
		saveObject(emplWorkHistory);
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_WORK_HISTORY, emplWorkHistory.getId(), status));
		return new Message(status + lookupStrings[8], true);
	}

	@Transactional
	public Message add(EmplEducation emplEducation, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[4];
		try {
			// Saving first gives the record an id, which FileStorage.saveFile needs to tie the
			// stored file to its owner.
			saveObject(emplEducation);
			// A null or missing file skips storage, leaving the record without an attachment.
			if (file != null && file.exists()) {
				SysFileItemMini attach = FileStorage.saveFile(file, saveDir, fileFileName, getSession(), EmplEducation.class, emplEducation.getId());
				emplEducation.setAttach(attach);
			}
		} catch (AppException e) {
			// An AppException from storage propagates unchanged, so the log and update steps below
			// are not reached.
			throw e;
		}

		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_EDUCATION, emplEducation.getId(), status));
		// The attachment was set after the first save, so this update is what persists the link to
		// the stored file.
		updateObject(emplEducation);
		return new Message(status + lookupStrings[7], true);
	}

	@Transactional
	public Message add(EmplTrain emplTrain, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[4];
		try {
			saveObject(emplTrain);
			if (file != null && file.exists()) {
				SysFileItemMini attach = FileStorage.saveFile(file, saveDir, fileFileName, getSession(), EmplTrain.class, emplTrain.getId());
				emplTrain.setAttach(attach);
			}
		} catch (AppException e) {
			throw e;
		}
		// Here the new log entry and the training record are passed together to one updateObject
		// call instead of a saveObject followed by an updateObject.
		updateObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_TRAIN, emplTrain.getId(), status), emplTrain);
		return new Message(status + lookupStrings[3], true);
	}

	@Transactional
	public Message add(EmplRelation emplRelation) {
		String status = lookupStrings[4];
		saveObject(emplRelation);
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_RELATION, emplRelation.getId(), status));
		return new Message(status + lookupStrings[2], true);
	}

	@Transactional
	public Message add(EmplQualification emplQualification, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[4];
		try {
			saveObject(emplQualification);
			if (file != null && file.exists()) {
				SysFileItemMini attach = FileStorage.saveFile(file, saveDir, fileFileName, getSession(), EmplQualification.class, emplQualification.getId());
				emplQualification.setAttach(attach);
			}
		} catch (AppException e) {
			throw e;
		}
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_QUALIFICATION, emplQualification.getId(), status));
		updateObject(emplQualification);
		return new Message(status + lookupStrings[0], true);
	}

	@Transactional
	public Message add(EmplResume emplResume, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[4];
		try {
			saveObject(emplResume);
			if (file != null && file.exists()) {
				SysFileItemMini attach = FileStorage.saveFile(file, saveDir, fileFileName, getSession(), EmplResume.class, emplResume.getId());
				emplResume.setAttach(attach);
			}
		} catch (AppException e) {
			throw e;
		}
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_RESUME, emplResume.getId(), status));
		updateObject(emplResume);
		return new Message(status + lookupStrings[13], true);
	}

	@Transactional
	public Message edit(EmplWorkHistory emplWorkHistory) {
		// No lookup of the stored row happens here; the caller's object is written as given, with
		// the log entry saved first.
		String status = lookupStrings[1];
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_WORK_HISTORY, emplWorkHistory.getId(), status));
		updateObject(emplWorkHistory);
		return new Message(status + lookupStrings[8], true);
	}

	/**
	 * 
	 * @param emplEducation
	 * @param file
	 *            文件
	 * @param fileFileName
	 *            文件名
	 * @param saveDir
	 *            相对保存目标目录
	 * @return
	 */
	@Transactional
	public Message edit(EmplEducation emplEducation, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[1];
		// The id must match an existing row, because the loaded object is dereferenced with no
		// null check.
		EmplEducation oldEmplEducation = (EmplEducation) getObject(EmplEducation.class, emplEducation.getId());
		try {
			// 先给新对象赋附件(可能是无附件，或者原有附件)
			emplEducation.setAttach(oldEmplEducation.getAttach());
			// Evicting the loaded instance lets the caller's detached object with the same id be
			// updated later without the session holding two instances of one row.
			getSession().evict(oldEmplEducation);
			if (file != null && file.exists()) {
				// The new file is stored before the old one is removed, so a failure while saving
				// leaves the previous attachment in place.
				SysFileItemMini attach = FileStorage.saveFile(file, saveDir, fileFileName, getSession(), EmplEducation.class, emplEducation.getId());
				try {
					// The id check skips deletion when the carried-over attachment was never
					// persisted.
					if (emplEducation.getAttach() != null && emplEducation.getAttach().getId() != null) {
						FileStorage.deleteByTarget(emplEducation.getAttach().getId(), getSession());
					}
				} catch (AppException e) {
					throw e;
				}
				// With no new file this line is not reached and the record keeps the attachment
				// copied from the stored row.
				emplEducation.setAttach(attach);
			}
		} catch (AppException e) {
			throw e;
		}
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_EDUCATION, emplEducation.getId(), status));
		updateObject(emplEducation);

		return new Message(status + lookupStrings[7], true);
	}

	/**
	 * 
	 * @param emplTrain
	 * @param file
	 *            文件
	 * @param fileFileName
	 *            文件名
	 * @param saveDir
	 *            相对保存目标目录
	 * @return
	 */
	@Transactional
	public Message edit(EmplTrain emplTrain, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[1];
		// Same flow as the education edit: load, copy the old attachment, evict, then optionally
		// replace the file.
		EmplTrain oldEmplTrain = (EmplTrain) getObject(EmplTrain.class, emplTrain.getId());
		try {
			emplTrain.setAttach(oldEmplTrain.getAttach());
			getSession().evict(oldEmplTrain);
			if (file != null && file.exists()) {
				SysFileItemMini attach = FileStorage.saveFile(file, saveDir, fileFileName, getSession(), EmplTrain.class, emplTrain.getId());
				try {
					if (emplTrain.getAttach() != null && emplTrain.getAttach().getId() != null) {
						FileStorage.deleteByTarget(emplTrain.getAttach().getId(), getSession());
					}
				} catch (AppException e) {
					throw e;
				}
				emplTrain.setAttach(attach);
			}
		} catch (AppException e) {
			throw e;
		}
		// The log entry is saved before the record update, matching the other edit methods.
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_TRAIN, emplTrain.getId(), status));
		updateObject(emplTrain);

		return new Message(status + lookupStrings[3], true);
	}

	@Transactional
	public Message edit(EmplRelation emplRelation) {
		String status = lookupStrings[1];
		// Like the work-history edit, the relation is updated from the caller's object without
		// loading the stored row.
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_RELATION, emplRelation.getId(), status));
		updateObject(emplRelation);

		return new Message(status + lookupStrings[2], true);
	}

	/**
	 * 
	 * @param emplQualification
	 * @param file
	 *            文件
	 * @param fileFileName
	 *            文件名
	 * @param saveDir
	 *            相对保存目标目录
	 * @return
	 */
	@Transactional
	public Message edit(EmplQualification emplQualification, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[1];
		// The loaded row supplies the current attachment; a missing row fails on the next line.
		EmplQualification oldEmplQualification = (EmplQualification) getObject(EmplQualification.class, emplQualification.getId());
		try {
			emplQualification.setAttach(oldEmplQualification.getAttach());
			getSession().evict(oldEmplQualification);
			if (file != null && file.exists()) {
				SysFileItemMini attach = FileStorage.saveFile(file, saveDir, fileFileName, getSession(), EmplQualification.class, emplQualification.getId());
				try {
					if (emplQualification.getAttach() != null && emplQualification.getAttach().getId() != null) {
						FileStorage.deleteByTarget(emplQualification.getAttach().getId(), getSession());
					}
				} catch (AppException e) {
					throw e;
				}
				emplQualification.setAttach(attach);
			}
		} catch (AppException e) {
			throw e;
		}
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_QUALIFICATION, emplQualification.getId(), status));
		updateObject(emplQualification);

		return new Message(status + lookupStrings[0], true);
	}

	/**
	 * 
	 * @param emplResume
	 * @param file
	 *            文件
	 * @param fileFileName
	 *            文件名
	 * @param saveDir
	 *            相对保存目标目录
	 * @return
	 */
	@Transactional
	public Message edit(EmplResume emplResume, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[1];
		// Follows the same replace-then-delete attachment order as the other attachment edits.
		EmplResume oldEmplResume = (EmplResume) getObject(EmplResume.class, emplResume.getId());
		try {
			emplResume.setAttach(oldEmplResume.getAttach());
			getSession().evict(oldEmplResume);
			if (file != null && file.exists()) {
				SysFileItemMini attach = FileStorage.saveFile(file, saveDir, fileFileName, getSession(), EmplResume.class, emplResume.getId());
				try {
					if (emplResume.getAttach() != null && emplResume.getAttach().getId() != null) {
						FileStorage.deleteByTarget(emplResume.getAttach().getId(), getSession());
					}
				} catch (AppException e) {
					throw e;
				}
				emplResume.setAttach(attach);
			}
		} catch (AppException e) {
			throw e;
		}
		saveObject(OperateLogUtil.buildOperateLog(LogModule.EMPL_RESUME, emplResume.getId(), status));
		updateObject(emplResume);

		return new Message(status + lookupStrings[13], true);
	}

	@Transactional
	public Message delete(EmplWorkHistory emplWorkHistory) {
		String status = lookupStrings[5];
		// Log rows for the id are removed before the record itself is deleted.
		OperateLogUtil.deleteOperateLog(LogModule.EMPL_WORK_HISTORY, emplWorkHistory.getId(), getSession());
		deleteObject(emplWorkHistory);
		return new Message(status + lookupStrings[8], true);
	}

	@Transactional
	public Message delete(EmplEducation emplEducation, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[5];
		// The stored row is loaded so the attachment and deletion come from persisted state, not
		// from the caller's object.
		EmplEducation oldEmplEducation = (EmplEducation) getObject(EmplEducation.class, emplEducation.getId());

		try {
			/**
			 * 存在附件
			 */
			if (oldEmplEducation.getAttach() != null) {
				// Unlike edit, only a null attachment is checked here, and its id is passed to
				// deleteByTarget even when it is null.
				FileStorage.deleteByTarget(oldEmplEducation.getAttach().getId(), getSession());
			}
		} catch (AppException e) {
			throw e;
		}
		// Removes the operation-log rows and then the row itself, the same order as the other
		// deletes.
		OperateLogUtil.deleteOperateLog(LogModule.EMPL_EDUCATION, oldEmplEducation.getId(), getSession());
		deleteObject(oldEmplEducation);
		return new Message(status + lookupStrings[7], true);
	}

	@Transactional
	public Message delete(EmplTrain emplTrain, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[5];
		EmplTrain oldEmplTrain = (EmplTrain) getObject(EmplTrain.class, emplTrain.getId());

		try {
			/**
			 * 存在附件
			 */
			if (oldEmplTrain.getAttach() != null) {
				FileStorage.deleteByTarget(oldEmplTrain.getAttach().getId(), getSession());
			}
		} catch (AppException e) {
			throw e;
		}
		OperateLogUtil.deleteOperateLog(LogModule.EMPL_TRAIN, oldEmplTrain.getId(), getSession());
		deleteObject(oldEmplTrain);
		return new Message(status + lookupStrings[3], true);
	}

	@Transactional
	public Message delete(EmplRelation emplRelation) {
		String status = lookupStrings[5];
		// The relation has no attachment, so after loading only its log rows and the row are
		// removed.
		EmplRelation oldEmplRelation = (EmplRelation) getObject(EmplRelation.class, emplRelation.getId());
		OperateLogUtil.deleteOperateLog(LogModule.EMPL_RELATION, oldEmplRelation.getId(), getSession());
		deleteObject(oldEmplRelation);
		return new Message(status + lookupStrings[2], true);
	}

	@Transactional
	public Message delete(EmplQualification emplQualification, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[5];
		EmplQualification oldEmplQualification = (EmplQualification) getObject(EmplQualification.class, emplQualification.getId());

		try {
			/**
			 * 存在附件
			 */
			if (oldEmplQualification.getAttach() != null) {
				// The stored attachment is removed before the log rows and the record.
				FileStorage.deleteByTarget(oldEmplQualification.getAttach().getId(), getSession());
			}
		} catch (AppException e) {
			throw e;
		}
		OperateLogUtil.deleteOperateLog(LogModule.EMPL_QUALIFICATION, oldEmplQualification.getId(), getSession());
		deleteObject(oldEmplQualification);
		return new Message(status + lookupStrings[0], true);
	}

	@Transactional
	public Message delete(EmplResume emplResume, File file, String fileFileName, String saveDir) {
		String status = lookupStrings[5];
		EmplResume oldEmplResume = (EmplResume) getObject(EmplResume.class, emplResume.getId());

		try {
			/**
			 * 存在附件
			 */
			if (oldEmplResume.getAttach() != null) {
				FileStorage.deleteByTarget(oldEmplResume.getAttach().getId(), getSession());
			}
		} catch (AppException e) {
			throw e;
		}
		OperateLogUtil.deleteOperateLog(LogModule.EMPL_RESUME, oldEmplResume.getId(), getSession());
		deleteObject(oldEmplResume);
		// The resume delete message uses suffix index 6, while the resume add and edit messages
		// use index 13.
		return new Message(status + lookupStrings[6], true);
	}

}
