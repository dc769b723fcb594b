/*
 * Stores and reads an employee's linked records (work history, education, training, family
 * relations, qualifications and résumés) through the session helpers inherited from DBService, and
 * every add, edit and delete method is marked @Transactional. Each change to a record is paired
 * with an AuditLogs call, keyed by a SysConstants type and the record id, and returns a successful
 * Message built from an operation word plus a text for that record type, both taken from TEXT.
 * Four of the types carry an attachment: education, training, qualification and résumé. For those,
 * an uploaded file is stored through SysFileService after the record has been saved, and edit or
 * delete removes the attachment stored before. The list method serves reads of any of these types
 * for one employee.
 */
package com.mivivan.web.module.employe;

import com.mivivan.AuditLogs;
import com.mivivan.MessageException;
import com.mivivan.SysConstants;
import com.mivivan.SysFileService;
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

/**
 * 员工信息友联系信息，包括：
 *      教育背景               EmplEducation
 *      管理与专业研修         EmplTrain
 *      工作经历               EmplWorkHistory
 *      家庭成员               EmplRelation
 *      专业资格及证书         EmplQualification
 *      简历                   EmplResume
 * 
 * 
 */
public class EmplInfoLinkService extends DBService {

    /** Texts, stored XOR-encoded and decoded on class load. */
    private static final String[] TEXT;

    static {
        // Each entry is decoded into the TEXT slot at the same index, so TEXT holds exactly as
        // many entries as this array, and every index used below (0 to 13) must stay inside it.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        int[] key = {3, 41, 55, 81, 94};
        TEXT = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                // XORs each character with the key value at position j mod 5, so the key repeats
                // along the string; for example the character at position 6 uses key[1], which is
                // 41, and XORing again with the same value restores the stored form.
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            }
            // intern() lets equal decoded texts share one pooled String instance.
            TEXT[i] = new String(chars).intern();
        }
    }

    // ---------------------------------------------------------------
    // 查询
    // ---------------------------------------------------------------

    public List<?> list(Class<?> clazz, String queryPart, EmplInfo info) {
        // Builds the HQL text by joining TEXT pieces around the entity's short class name
        // (EmplTrain for com.mivivan.web.pojo.EmplTrain) and the caller's queryPart. It then binds
        // info's id to the named parameter held in TEXT[11]. queryPart is pasted into the query as
        // it is, so it is parsed as HQL. info must not be null, because its id is read without a
        // check.
        return getSession().createQuery(
                TEXT[10] + ClassUtils.getShortClassName(clazz) + TEXT[9] + queryPart + TEXT[8])
                .setInteger(TEXT[11], info.getId())
                .list();
    }


    // ---------------------------------------------------------------
    // 增加
    // ---------------------------------------------------------------

    @Transactional
    public Message add(EmplWorkHistory bean) {
        // TEXT[0] is the operation word shared by every add method; it goes into the audit entry
        // and is the prefix of the result message.
        final String oper = TEXT[0];
        // The record is saved before bean.getId() is read for its audit entry.
        saveObject(bean);

        Object log = AuditLogs.newLog(SysConstants.EMPL_WORK_HISTORY, bean.getId(), oper);
        saveObject(log);
        
        // TEXT[12] names the work-history type; edit and delete for this type reuse it with their
        // own operation word.
        return new Message(oper + TEXT[12], true);
    }

    
    /**
     * Saves the education record, then stores the upload only when imageFile is non-null and
     * exists on disk. The file is kept under EmplEducation and the record's id and linked as its
     * attachment. A null or missing file leaves the attachment as the caller sent it. The audit
     * entry is saved and the record updated last, after setAttach, so the link is written with the
     * record.
     */
    @Transactional
    public Message add(EmplEducation bean, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[0];
        boolean replaceImg = false;
        
        try {
            saveObject(bean);
            
            // A null or no-longer-present file skips the upload without raising an error.
            if (null != imageFile && imageFile.exists()) {
                replaceImg = true;
            }
        } catch (MessageException e) {
            throw e;
        }
        
        if (replaceImg) {
            // Runs after saveObject so that bean.getId() can tie the stored file to this record.
            SysFileItemMini attach = SysFileService.saveFile(imageFile, 
                       imageFileContentType, imageFileFileName, getSession(), 
                       EmplEducation.class, bean.getId());
            bean.setAttach(attach);
        }

        saveObject(AuditLogs.newLog(SysConstants.EMPL_EDUCATION, bean.getId(), oper));
        // The update after setAttach makes the new attachment reference part of the stored record.
        updateObject(bean);
        
        return new Message(oper + TEXT[1], true);
    }

    
    /**
     * Follows the same save, then optional upload, then attach steps as the education add, for a
     * training record.
     */
    @Transactional
    public Message add(EmplTrain train, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[0];
        boolean replaceImg = false;
        
        try {
            saveObject(train);
            if (null != imageFile && imageFile.exists()) {
                replaceImg = true;
            }
        } catch (MessageException e) {
            throw e;
        }

        if (replaceImg) {
            SysFileItemMini attach = SysFileService.saveFile(imageFile, imageFileContentType, 
                    imageFileFileName, getSession(), EmplTrain.class, train.getId());
            train.setAttach(attach);
        }

        // Here the audit entry and the training record are passed together to updateObject, rather
        // than saving the log and updating the record in two calls.
        updateObject(AuditLogs.newLog(SysConstants.EMPL_TRAIN, train.getId(), oper), train);
        return new Message(oper + TEXT[4], true);
    }

    
    /**
     * Relations carry no attachment, so only the record and its audit entry are saved.
     */
    @Transactional
    public Message add(EmplRelation bean) {
        final String oper = TEXT[0];
        
        saveObject(bean);
        saveObject(AuditLogs.newLog(SysConstants.EMPL_RELATION, bean.getId(), oper));
        return new Message(oper + TEXT[3], true);
    }

    
    /**
     * Follows the same save, then optional upload, then attach steps as the education add, keyed
     * by EmplQualification and the new qualification id.
     */
    @Transactional
    public Message add(EmplQualification qualification, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[0];
        boolean replaceImg = false;
        
        try {
            saveObject(qualification);
            
            if (null != imageFile && imageFile.exists()) {
                replaceImg = true;
            }
        } catch (MessageException e) {
            throw e;
        }
        
        if (replaceImg) {
            SysFileItemMini attach = SysFileService.saveFile(
                        imageFile, imageFileContentType, imageFileFileName,
                        getSession(), EmplQualification.class, qualification.getId());
            qualification.setAttach(attach);
        }

        saveObject(AuditLogs.newLog(SysConstants.EMPL_QUALIFICATION, qualification.getId(), oper));
        updateObject(qualification);
        
        return new Message(oper + TEXT[7], true);
    }

    
    /**
     * Follows the same save, then optional upload, then attach steps for a résumé; its result
     * message uses TEXT[5].
     */
    @Transactional
    public Message add(EmplResume resume, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[0];
        boolean replaceImg = false;
        
        try {
            saveObject(resume);
            
            if (null != imageFile && imageFile.exists()) {
                replaceImg = true;
            }
        } catch (MessageException e) {
            throw e;
        }
        
        if (replaceImg) {
            SysFileItemMini attach = SysFileService.saveFile(
                        imageFile, imageFileContentType, imageFileFileName,
                        getSession(), EmplResume.class, resume.getId());
            resume.setAttach(attach);
        }

        saveObject(AuditLogs.newLog(SysConstants.EMPL_RESUME, resume.getId(), oper));
        updateObject(resume);
        
        return new Message(oper + TEXT[5], true);
    }
    
    

    // ---------------------------------------------------------------
    // 修改
    // ---------------------------------------------------------------

    @Transactional
    public Message edit(EmplWorkHistory bean) {
        // TEXT[2] is the operation word shared by every edit method.
        final String oper = TEXT[2];

        // The id comes from the caller's bean, so the audit entry can be written before the
        // update.
        saveObject(AuditLogs.newLog(SysConstants.EMPL_WORK_HISTORY, bean.getId(), oper));
        updateObject(bean);

        return new Message(oper + TEXT[12], true);
    }

    
    /**
     * Edits an education record sent by the caller. The stored copy is loaded only to carry its
     * current attachment over to the incoming object, and is then evicted. When a new file is
     * present, it is stored first, the old attachment is removed by id, and the new one is linked.
     * Otherwise the old attachment stays. The audit entry and the update come last.
     */
    @Transactional
    public Message edit(EmplEducation education, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[2];
        
        EmplEducation bean = (EmplEducation) getObject(EmplEducation.class,
                                                               education.getId());
        boolean replaceImg = false;
        
        try {
            // Carries over the stored attachment so an incoming form without one keeps the
            // existing link; if getObject returns null for this id, this line throws a
            // NullPointerException.
            education.setAttach(bean.getAttach());
            // Evicting drops the loaded copy from the session, so the incoming object with the
            // same id is the only one for this id when updateObject runs below.
            getSession().evict(bean);
            
            if (null != imageFile && imageFile.exists()) {
                replaceImg = true;
            }
        } catch (MessageException e) {
            throw e;
        }
        
        if (replaceImg) {
            SysFileItemMini attach = SysFileService.saveFile(imageFile, 
                       imageFileContentType, imageFileFileName, getSession(), 
                       EmplEducation.class, education.getId());

            try {
                // The old file is deleted only when an attachment existed and had an id, so a
                // first upload on a record without one just links the new file.
                if (null != education.getAttach() && null != education.getAttach().getId()) {
                    SysFileService.deleteByName(education.getAttach().getId(), 
                                    getSession());
                }
            } catch (MessageException e) {
                throw e;
            }
            
            // Replaces the carried-over attachment with the one just stored, so the update below
            // points at the new file.
            education.setAttach(attach);
        }

        saveObject(AuditLogs.newLog(SysConstants.EMPL_EDUCATION, education.getId(), oper));
        updateObject(education);
        
        return new Message(oper + TEXT[1], true);
    }

    
    /**
     * Same carry-over, evict and replace steps as the education edit, for a training record; the
     * new file is stored before the old one is deleted.
     */
    @Transactional
    public Message edit(EmplTrain train, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[2];
        
        EmplTrain bean = (EmplTrain) getObject(EmplTrain.class, train.getId());
        boolean replaceImg = false;
        
        try {
            train.setAttach(bean.getAttach());
            getSession().evict(bean);
            
            if (null != imageFile && imageFile.exists()) {
                replaceImg = true;
            }
        } catch (MessageException e) {
            throw e;
        }
        
        if (replaceImg) {
            SysFileItemMini attach = SysFileService.saveFile(imageFile, 
                       imageFileContentType, imageFileFileName, getSession(), 
                       EmplTrain.class, train.getId());
            
            try {
                if (null != train.getAttach() && null != train.getAttach().getId()) {
                    SysFileService.deleteByName(train.getAttach().getId(), 
                                    getSession());
                }
            } catch (MessageException e) {
                throw e;
            }
            
            train.setAttach(attach);
        }

        // The audit entry uses the incoming id, which is the same id used to load and evict the
        // stored copy.
        saveObject(AuditLogs.newLog(SysConstants.EMPL_TRAIN, train.getId(), oper));
        updateObject(train);
        
        return new Message(oper + TEXT[4], true);
    }

    
    /**
     * Relations have no attachment to carry over, so the incoming object is updated directly after
     * its audit entry.
     */
    @Transactional
    public Message edit(EmplRelation bean) {
        final String oper = TEXT[2];

        saveObject(AuditLogs.newLog(SysConstants.EMPL_RELATION, bean.getId(), oper));
        updateObject(bean);
        
        return new Message(oper + TEXT[3], true);
    }

    
    /**
     * Same carry-over, evict and replace steps as the education edit, keyed by EmplQualification.
     */
    @Transactional
    public Message edit(EmplQualification qualification, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[2];
        
        EmplQualification bean = (EmplQualification) getObject(EmplQualification.class,
                                                               qualification.getId());
        boolean replaceImg = false;
        
        try {
            qualification.setAttach(bean.getAttach());
            getSession().evict(bean);
            
            if (null != imageFile && imageFile.exists()) {
                replaceImg = true;
            }
        } catch (MessageException e) {
            throw e;
        }
        
        if (replaceImg) {
            SysFileItemMini attach = SysFileService.saveFile(imageFile, 
                       imageFileContentType, imageFileFileName, getSession(), 
                       EmplQualification.class, qualification.getId());
            
            try {
                if (null != qualification.getAttach() && null != qualification.getAttach().getId()) {
                    SysFileService.deleteByName(qualification.getAttach().getId(), 
                                    getSession());
                }
            } catch (MessageException e) {
                throw e;
            }
            
            qualification.setAttach(attach);
        }

        saveObject(AuditLogs.newLog(SysConstants.EMPL_QUALIFICATION, qualification.getId(), oper));
        updateObject(qualification);
        
        return new Message(oper + TEXT[7], true);
    }

    
    /**
     * Same carry-over, evict and replace steps as the education edit, for a résumé; the message
     * again uses TEXT[5].
     */
    @Transactional
    public Message edit(EmplResume resume, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[2];
        
        EmplResume bean = (EmplResume) getObject(EmplResume.class,
                                                               resume.getId());
        boolean replaceImg = false;
        
        try {
            resume.setAttach(bean.getAttach());
            getSession().evict(bean);
            
            if (null != imageFile && imageFile.exists()) {
                replaceImg = true;
            }
        } catch (MessageException e) {
            throw e;
        }
        
        if (replaceImg) {
            SysFileItemMini attach = SysFileService.saveFile(imageFile, 
                       imageFileContentType, imageFileFileName, getSession(), 
                       EmplResume.class, resume.getId());
            
            try {
                if (null != resume.getAttach() && null != resume.getAttach().getId()) {
                    SysFileService.deleteByName(resume.getAttach().getId(), 
                                    getSession());
                }
            } catch (MessageException e) {
                throw e;
            }
            
            resume.setAttach(attach);
        }

        saveObject(AuditLogs.newLog(SysConstants.EMPL_RESUME, resume.getId(), oper));
        updateObject(resume);
        
        return new Message(oper + TEXT[5], true);
    }
    
    

    // ---------------------------------------------------------------
    // 删除
    // ---------------------------------------------------------------

    @Transactional
    public Message delete(EmplWorkHistory bean) {
        // TEXT[6] is the operation word shared by every delete method.
        final String oper = TEXT[6];
        
        // AuditLogs.deleteLog is called with the record's type and id before the record itself is
        // deleted.
        AuditLogs.deleteLog(SysConstants.EMPL_WORK_HISTORY, bean.getId(), getSession());
        deleteObject(bean);
        
        return new Message(oper + TEXT[12], true);
    }


    /**
     * Loads the stored record by the caller's id, so the attachment and id used come from the
     * database and not from the submitted object. Any attachment is deleted first, then the audit
     * entries for the record, then the record.
     */
    @Transactional
    public Message delete(EmplEducation education, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[6];

        EmplEducation bean = (EmplEducation) getObject(EmplEducation.class,
                                                               education.getId());
        try {
            // A record without an attachment goes straight to the audit and record deletion.
            if (null != bean.getAttach()) {
                SysFileService.deleteByName(bean.getAttach().getId(), 
                           getSession());
            }
        } catch (MessageException e) {
            throw e;
        }

        AuditLogs.deleteLog(SysConstants.EMPL_EDUCATION, bean.getId(), getSession());
        deleteObject(bean);
        
        return new Message(oper + TEXT[1], true);
    }


    @Transactional
    public Message delete(EmplTrain train, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[6];

        // Same order as the education delete: the stored training record is loaded, then its
        // attachment, its audit entries and the record are removed in turn.
        EmplTrain bean = (EmplTrain) getObject(EmplTrain.class, train.getId());
        try {
            if (null != bean.getAttach()) {
                SysFileService.deleteByName(bean.getAttach().getId(), 
                           getSession());
            }
        } catch (MessageException e) {
            throw e;
        }
        
        AuditLogs.deleteLog(SysConstants.EMPL_TRAIN, bean.getId(), getSession());
        deleteObject(bean);
        return new Message(oper + TEXT[4], true);
    }

    
    @Transactional
    public Message delete(EmplRelation bean) {
        final String oper = TEXT[6];

        // Reloads the relation by id, so the object deleted is the stored one and only the
        // caller's id matters.
        bean = (EmplRelation) getObject(EmplRelation.class, bean.getId());
        AuditLogs.deleteLog(SysConstants.EMPL_RELATION, bean.getId(), getSession());
        deleteObject(bean);
        
        return new Message(oper + TEXT[3], true);
    }


    @Transactional
    public Message delete(EmplQualification qualification, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[6];

        // Same load, then remove attachment, audit entries and record order as the education
        // delete, for a qualification.
        EmplQualification bean = (EmplQualification) getObject(EmplQualification.class,
                                                               qualification.getId());
        try {
            if (null != bean.getAttach()) {
                SysFileService.deleteByName(bean.getAttach().getId(), 
                           getSession());
            }
        } catch (MessageException e) {
            throw e;
        }

        AuditLogs.deleteLog(SysConstants.EMPL_QUALIFICATION, bean.getId(), getSession());
        deleteObject(bean);
        
        return new Message(oper + TEXT[7], true);
    }
    
        
    @Transactional
    public Message delete(EmplResume resume, File imageFile,
            String imageFileFileName, String imageFileContentType)  {
        final String oper = TEXT[6];

        EmplResume bean = (EmplResume) getObject(EmplResume.class,
                                                               resume.getId());
        try {
            if (null != bean.getAttach()) {
                SysFileService.deleteByName(bean.getAttach().getId(), 
                           getSession());
            }
        } catch (MessageException e) {
            throw e;
        }

        AuditLogs.deleteLog(SysConstants.EMPL_RESUME, bean.getId(), getSession());
        deleteObject(bean);
        
        // The résumé delete message uses TEXT[13], where add and edit for résumés use TEXT[5].
        return new Message(oper + TEXT[13], true);
    }
}
